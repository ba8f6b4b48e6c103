/*
 * Home button on the reminders list screen: a press shows the selected icon, and the release
 * restores it, sets AppState.screenState to 0, closes this screen and starts the home activity.
 */
package com.nortalix.ui;

import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;

import com.mahindraBlueSense.S101BlueSense.R;
import com.nortalix.util.AppState;

final class RemindersHomeTouchListener implements View.OnTouchListener {
	RemindersHomeTouchListener(RemindersActivity activity) {
		this.activity = activity;
	}

	public boolean onTouch(View view, MotionEvent motionEvent) {
		switch (motionEvent.getAction()) {
		case MotionEvent.ACTION_DOWN:
			activity.homeIcon.setImageResource(R.drawable.home_icon_sel);
			break;
		case MotionEvent.ACTION_UP:
			activity.homeIcon.setImageResource(R.drawable.home_icon);
			AppState.screenState = 0;
			activity.finish();
			activity.launchIntent = new Intent(activity, Nortalix_XUVActivity.class);
			// Intent.FLAG_ACTIVITY_CLEAR_TOP, so an existing home activity is reused
			// and those above it are closed.
			activity.launchIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			activity.startActivity(activity.launchIntent);
			break;
		}
		// Consuming every event keeps the release arriving after the press, which is where
		// navigation happens.
		return true;
	}

	private final RemindersActivity activity;
}
