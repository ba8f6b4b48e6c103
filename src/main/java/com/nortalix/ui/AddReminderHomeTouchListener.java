/*
 * Handles the home button on the add-reminder screen: a press shows the selected icon, and the
 * release restores it, resets AppState.screenState to 0, closes this screen and starts the home
 * activity.
 */
package com.nortalix.ui;

import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;

import com.mahindraBlueSense.S101BlueSense.R;
import com.nortalix.util.AppState;

final class AddReminderHomeTouchListener implements View.OnTouchListener {
	AddReminderHomeTouchListener(AddReminderActivity activity) {
		this.activity = activity;
	}

	public boolean onTouch(View view, MotionEvent motionEvent) {
		switch (motionEvent.getAction()) {
		case MotionEvent.ACTION_DOWN:
			activity.homeButton.setImageResource(R.drawable.home_icon_sel);
			break;
		case MotionEvent.ACTION_UP:
			activity.homeButton.setImageResource(R.drawable.home_icon);
			AppState.screenState = 0;
			activity.finish();
			activity.intent = new Intent(activity, Nortalix_XUVActivity.class);
			activity.intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			activity.startActivity(activity.intent);
			break;
		}
		// Returning true for every event consumes the gesture, which keeps the release reaching
		// this listener after the press.
		return true;
	}

	private final AddReminderActivity activity;
}
