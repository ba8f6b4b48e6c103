/*
 * Handles the TPMS screen's home button. A press shows the selected image; the release restores
 * it, resets AppState.screenState, finishes this screen and starts the home activity.
 */
package com.nortalix.ui;

import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;

import com.mahindraBlueSense.S101BlueSense.R;
import com.nortalix.util.AppState;

/**
 * To handle touch on Home button.
 */
final class TpmsHomeTouchListener implements View.OnTouchListener {
	
	final TPMSActivity activity;
	private Intent intent;

	TpmsHomeTouchListener(final TPMSActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onTouch(View view, MotionEvent event) {
		switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN: {
					activity.homeButton.setImageResource(R.drawable.home_icon_sel);
					break;
			}
	
			case MotionEvent.ACTION_UP: {
					activity.homeButton.setImageResource(R.drawable.home_icon);
					// reset the screen state before leaving for the home screen
					AppState.screenState = 0;
	
					// Start home activity
					activity.finish();
					
					intent = new Intent(activity, Nortalix_XUVActivity.class);
					// CLEAR_TOP finishes any activities above an existing home instance in the
					// task; without SINGLE_TOP, that home instance is recreated as well.
					intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					activity.startActivity(intent);
					break;
			}
		}
		// Consuming every event, ACTION_DOWN included, keeps the later ACTION_UP of the same
		// gesture coming to this listener.
		return true;

	}

}
