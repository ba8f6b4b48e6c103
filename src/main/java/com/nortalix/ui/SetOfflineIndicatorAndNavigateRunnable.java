package com.nortalix.ui;

import android.content.Intent;

import com.mahindraBlueSense.S101BlueSense.R;

/**
 * On disconnect, shows the offline icon and leaves the add reminder screen for home.
 */
final class SetOfflineIndicatorAndNavigateRunnable implements Runnable {
	SetOfflineIndicatorAndNavigateRunnable(AddReminderObserver owner) {
		this.owner = owner;
	}

	public void run() {
		owner.activity.bluetoothIcon.setImageResource(R.drawable.offlineselector);

		Intent activitySwitch = new Intent(owner.activity, Nortalix_XUVActivity.class);
		activitySwitch.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		// With FLAG_ACTIVITY_SINGLE_TOP together with CLEAR_TOP, the existing home
		// instance receives the intent instead of a new one being created.
		activitySwitch.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);

		owner.activity.startActivity(activitySwitch);
	}

	private final AddReminderObserver owner;
}
