/*
 * Sets the radio screen's bluetoothIcon to the online image and changes nothing else; it must run
 * on the UI thread.
 */
package com.nortalix.ui;

import com.mahindraBlueSense.S101BlueSense.R;

final class SetRadioOnlineIconRunnable implements Runnable {
	SetRadioOnlineIconRunnable(RadioObserver owner) {
		this.owner = owner;
	}

	public void run() {
		owner.activity.bluetoothIcon
				.setImageResource(R.drawable.onlineselector);
	}

	private final RadioObserver owner;
}
