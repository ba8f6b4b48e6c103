/*
 * Switches the climate screen's Bluetooth icon to the online selector, a view change that belongs
 * on the UI thread.
 */
package com.nortalix.ui;

import com.mahindraBlueSense.S101BlueSense.R;

final class ClimateOnlineRunnable implements Runnable {
	final ClimateObserver host;

	ClimateOnlineRunnable(ClimateObserver observer) {
		this.host = observer;
	}

	public void run() {
		this.host.activity.bluetoothIcon.setImageResource(R.drawable.onlineselector);
	}
}
