/*
 * Home button on the climate screen. Pressing swaps in the selected icon, and releasing resets it,
 * sets AppState.screenState to 0, finishes this screen and returns to Nortalix_XUVActivity.
 */
package com.nortalix.ui;

import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;

import com.mahindraBlueSense.S101BlueSense.R;
import com.nortalix.util.AppState;

final class ClimateHomeTouchListener implements View.OnTouchListener {
	private Intent intent;
	final ClimateActivity activity;

	ClimateHomeTouchListener(final ClimateActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			this.activity.homeIcon.setImageResource(R.drawable.home_icon_sel);
			break;
		case MotionEvent.ACTION_UP:
			this.activity.homeIcon.setImageResource(R.drawable.home_icon);
			AppState.screenState = 0;
			this.activity.finish();
			this.intent = new Intent(this.activity, Nortalix_XUVActivity.class);
			// If Nortalix_XUVActivity is already in the task, CLEAR_TOP finishes every activity
			// above it rather than stacking another copy on top.
			this.intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			this.activity.startActivity(this.intent);
			break;
		}
		return true;
	}
}
