/*
 * Back button on the climate screen. Pressing shows the selected icon, and releasing restores it
 * and replaces this screen with the previous one: TPMSActivity for vehicle variant 1 and
 * LampWiperActivity otherwise, each launched without animation and with show_next_previous_bts set
 * to true.
 */
package com.nortalix.ui;

import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;

import com.mahindraBlueSense.S101BlueSense.R;
import com.nortalix.util.AppState;

final class ClimateBackTouchListener implements View.OnTouchListener {
	private Intent intent;
	final ClimateActivity activity;

	ClimateBackTouchListener(final ClimateActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			this.activity.prevIcon.setImageResource(R.drawable.back_btn_sel);
			break;
		case MotionEvent.ACTION_UP:
			this.activity.prevIcon.setImageResource(R.drawable.back_btn);
			if (AppState.vehicleVariant == 1) {
				this.intent = new Intent(this.activity, TPMSActivity.class);
				this.intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
				this.intent.putExtra("show_next_previous_bts", true);
				this.activity.startActivity(this.intent);
				this.activity.finish();
				break;
			} else {
				this.intent = new Intent(this.activity, LampWiperActivity.class);
				this.intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
				this.intent.putExtra("show_next_previous_bts", true);
				this.activity.startActivity(this.intent);
				this.activity.finish();
				break;
			}
		}
		// Returning true for every event consumes the gesture, and doing so on ACTION_DOWN is what
		// lets the view receive the later ACTION_UP.
		return true;
	}
}
