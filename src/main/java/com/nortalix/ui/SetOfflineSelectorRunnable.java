/*
 * Sets the activity's bluetoothIcon to the offline image; as it changes a view, it must run on the
 * UI thread.
 */
package com.nortalix.ui;

import com.mahindraBlueSense.S101BlueSense.R;

final class SetOfflineSelectorRunnable implements Runnable {
	SetOfflineSelectorRunnable(LampWiperObserver owner) {
		this.owner = owner;
	}

	public void run() {
		owner.activity.bluetoothIcon
				.setImageResource(R.drawable.offlineselector);
	}

	private final LampWiperObserver owner;
}
