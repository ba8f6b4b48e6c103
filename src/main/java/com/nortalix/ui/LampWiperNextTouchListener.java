package com.nortalix.ui;

import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;

import com.mahindraBlueSense.S101BlueSense.R;
import com.nortalix.util.AppState;

/**
 * Next button on the lamp and wiper screen; which screen follows depends on AppState.vehicleVariant.
 */
final class LampWiperNextTouchListener implements View.OnTouchListener {

	LampWiperNextTouchListener(LampWiperActivity activity) {
		this.activity = activity;
	}

	public boolean onTouch(View view, MotionEvent motionEvent) {
		switch (motionEvent.getAction()) {
		case MotionEvent.ACTION_DOWN:
			activity.nextIcon.setImageResource(R.drawable.next_btn_sel);
			break;
		case MotionEvent.ACTION_UP:
			activity.nextIcon.setImageResource(R.drawable.next_btn);
			// When AppState.vehicleVariant is 1 the tyre pressure screen comes next, otherwise the digital speedometer.
			if(AppState.vehicleVariant == 1)
			{
				intent = new Intent(activity, TPMSActivity.class);
				// Asks the next screen to show its own next and previous buttons.
				intent.putExtra("show_next_previous_bts", true);
				activity.startActivity(intent);
				// Finished after starting, so the back stack does not grow as the user pages
				// through screens.
				activity.finish();
			}
			else
			{
				intent = new Intent(activity, Digital_Speedo_Activity.class);
				intent.putExtra("show_next_previous_bts", true);
				activity.startActivity(intent);
				activity.finish();
			}
			break;
		}
		return true;
	}

	private final LampWiperActivity activity;
	private Intent intent;
}
