/*
 * Switches the analog speedometer's bluetoothIcon to the online image; needle and speed are left
 * as they are.
 */
package com.nortalix.ui;

import com.mahindraBlueSense.S101BlueSense.R;

final class SetOnlineStatusRunnable implements Runnable {
	SetOnlineStatusRunnable(AnalogSpeedoObserver owner) {
		this.owner = owner;
	}

	public void run() {
		owner.activity.bluetoothIcon.setImageResource(R.drawable.onlineselector);
	}

	private final AnalogSpeedoObserver owner;
}
