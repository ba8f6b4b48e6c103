/*
 * Sets the add-reminder screen's bluetoothIcon to the online image; since it changes a view, it
 * must run on the UI thread.
 */
package com.nortalix.ui;

import com.mahindraBlueSense.S101BlueSense.R;

final class SetOnlineIndicatorRunnable implements Runnable {
	SetOnlineIndicatorRunnable(AddReminderObserver owner) {
		this.owner = owner;
	}

	public void run() {
		owner.activity.bluetoothIcon.setImageResource(R.drawable.onlineselector);
	}

	private final AddReminderObserver owner;
}
