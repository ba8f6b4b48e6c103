/*
 * Marks the radio screen offline: shows the offline icon, resets AppState.screenState to 0 and,
 * when AppState.currentActivity contains the radio class text, returns to the home activity with
 * those above it cleared.
 */
package com.nortalix.ui;

import android.content.Intent;
import android.util.Log;

import com.mahindraBlueSense.S101BlueSense.R;
import com.nortalix.util.AppState;

final class SetRadioOfflineIconRunnable implements Runnable {
	SetRadioOfflineIconRunnable(RadioObserver owner) {
		this.owner = owner;
	}

	public void run() {
		owner.activity.bluetoothIcon
				.setImageResource(R.drawable.offlineselector);

		AppState.screenState = 0;

		Log.v("", "current path in radio--" + AppState.currentActivity);

		// Uses contains rather than an exact match, so any value holding that text counts.
		if (AppState.currentActivity
				.contains("class com.nortalix.ui.RadioActivity")) {
			Log.v("", "in Radio offline---");

			AppState.screenState = 0;

			Intent activitySwitch = new Intent(owner.activity,
					Nortalix_XUVActivity.class);
			activitySwitch.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			owner.activity.startActivity(activitySwitch);
		}
	}

	private final RadioObserver owner;

}
