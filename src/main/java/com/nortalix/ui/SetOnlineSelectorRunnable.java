/*
 * Sets the activity's bluetoothIcon to the online image, the counterpart of the offline selector
 * runnable for the same observer.
 */
package com.nortalix.ui;

import com.mahindraBlueSense.S101BlueSense.R;

final class SetOnlineSelectorRunnable implements Runnable {
	SetOnlineSelectorRunnable(LampWiperObserver owner) {
		this.owner = owner;
	}

	public void run() {
		owner.activity.bluetoothIcon.setImageResource(R.drawable.onlineselector);
	}

	private final LampWiperObserver owner;
}
