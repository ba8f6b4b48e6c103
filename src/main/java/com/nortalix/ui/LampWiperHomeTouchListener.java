/*
 * Home button on the lamp and wiper screen: a press shows the selected icon; the release restores
 * it, sets AppState.screenState to 0, closes this screen and starts the home activity, clearing
 * those above it.
 */
package com.nortalix.ui;

import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;

import com.mahindraBlueSense.S101BlueSense.R;
import com.nortalix.util.AppState;

final class LampWiperHomeTouchListener implements View.OnTouchListener {
	LampWiperHomeTouchListener(LampWiperActivity activity) {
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
			activity.launchIntent = new Intent(activity,Nortalix_XUVActivity.class);
			activity.launchIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			activity.startActivity(activity.launchIntent);
			break;
		}
		// Returning true consumes the press, so the release is delivered here too.
		return true;
	}

	private final LampWiperActivity activity;
}
