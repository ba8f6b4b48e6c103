/*
 * Home button touch handler for the settings screen. Touch down shows the pressed icon; release
 * resets the shared screen state, finishes settings, restores the icon and returns to the home
 * activity.
 */
package com.nortalix.ui;

import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;

import com.mahindraBlueSense.S101BlueSense.R;
import com.nortalix.util.AppState;

final class SettingsHomeTouchListener
	implements android.view.View.OnTouchListener
{

	private Intent intent;
	final SettingsActivity activity;

	SettingsHomeTouchListener(SettingsActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public boolean onTouch(View view, MotionEvent motionevent)
	{
		switch (motionevent.getAction())
		{
		// Moves and other actions leave the icon as it is.
		default:
			break;

		case MotionEvent.ACTION_DOWN:
			activity.homeIcon.setImageResource(R.drawable.home_icon_sel);
			break;

		case MotionEvent.ACTION_UP:
			AppState.screenState = 0;
			activity.finish();
			activity.homeIcon.setImageResource(R.drawable.home_icon);
			intent = new Intent(activity, Nortalix_XUVActivity.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			activity.startActivity(intent);
			break;
		}
		// Always returns true, so the view keeps receiving the gesture's later events, including
		// ACTION_UP.
		return true;
	}
}
