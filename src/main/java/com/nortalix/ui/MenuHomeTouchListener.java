/*
 * Home button on the menu screen. Pressing shows the selected icon, and releasing sets
 * AppState.screenState to 0, finishes the menu, restores the icon and starts Nortalix_XUVActivity
 * with CLEAR_TOP.
 */
package com.nortalix.ui;

import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;

import com.mahindraBlueSense.S101BlueSense.R;
import com.nortalix.util.AppState;

final class MenuHomeTouchListener implements View.OnTouchListener {
	private Intent intent;
	final MenuActivity activity;

	MenuHomeTouchListener(final MenuActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			this.activity.homeIcon.setImageResource(R.drawable.home_icon_sel);
			break;
		case MotionEvent.ACTION_UP:
			AppState.screenState = 0;
			// The icon is reset after finish() is requested; finishing is not immediate, so the
			// view still exists to take the new image.
			this.activity.finish();
			this.activity.homeIcon.setImageResource(R.drawable.home_icon);
			this.intent = new Intent(this.activity, Nortalix_XUVActivity.class);
			this.intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			this.activity.startActivity(this.intent);
			break;
		}
		return true;
	}
}
