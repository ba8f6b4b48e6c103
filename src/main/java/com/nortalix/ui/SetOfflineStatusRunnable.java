/*
 * Shows the offline state on the analog speedometer: offline icon, needle turned back to 0 and
 * speed value set to 0.
 */
package com.nortalix.ui;

import com.mahindraBlueSense.S101BlueSense.R;

final class SetOfflineStatusRunnable implements Runnable {
	SetOfflineStatusRunnable(AnalogSpeedoObserver owner) {
		this.owner = owner;
	}

	public void run() {
		owner.activity.bluetoothIcon.setImageResource(R.drawable.offlineselector);
		owner.activity.rotateNeedle(0.0F);
		owner.activity.updateSpeed(0);
	}

	private final AnalogSpeedoObserver owner;
}
