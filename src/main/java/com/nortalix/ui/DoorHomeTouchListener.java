/*
 * Makes the door screen's home icon behave as a press-and-release button that returns to the home
 * screen.
 */
package com.nortalix.ui;

import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;

import com.mahindraBlueSense.S101BlueSense.R;
import com.nortalix.util.AppState;

final class DoorHomeTouchListener implements View.OnTouchListener {
	private Intent intent;
	final DoorActivity activity;

	DoorHomeTouchListener(DoorActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public final boolean onTouch(View view, MotionEvent motionevent) {

		// Press shows the selected icon. Release resets the screen state to 0 and restores the
		// icon, then finishes this screen and starts the home activity with CLEAR_TOP, which
		// closes any screens above an existing home instance.
		switch (motionevent.getAction()) {
		case MotionEvent.ACTION_DOWN:
			activity.homeIcon.setImageResource(R.drawable.home_icon_sel);
			break;

		case MotionEvent.ACTION_UP:
			AppState.screenState = 0;
			activity.homeIcon.setImageResource(R.drawable.home_icon);
			activity.finish();
			intent = new Intent(activity, Nortalix_XUVActivity.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			activity.startActivity(intent);
			break;
		default:
			break;
		}

		return true;
	}
}
