/*
 * Next button on the climate screen. Pressing shows the selected icon, and releasing restores it,
 * opens Digital_Speedo_Activity with show_next_previous_bts set to true and finishes this screen.
 */
package com.nortalix.ui;

import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;

import com.mahindraBlueSense.S101BlueSense.R;

final class ClimateNextTouchListener implements View.OnTouchListener {
	private Intent intent;
	final ClimateActivity activity;

	ClimateNextTouchListener(final ClimateActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			this.activity.nextIcon.setImageResource(R.drawable.next_btn_sel);
			break;
		case MotionEvent.ACTION_UP:
			this.activity.nextIcon.setImageResource(R.drawable.next_btn);
			this.intent = new Intent(this.activity, Digital_Speedo_Activity.class);
			this.intent.putExtra("show_next_previous_bts", true);
			// Unlike the back button, this adds no no-animation flag, so the default transition
			// plays.
			this.activity.startActivity(this.intent);
			this.activity.finish();
			break;
		}
		return true;
	}
}
