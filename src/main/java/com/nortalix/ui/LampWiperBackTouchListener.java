/*
 * Back button on the lamp and wiper screen: a press swaps in the selected icon, and the release
 * restores it, opens the digital speedometer screen with next and previous buttons asked for, then
 * closes this screen.
 */
package com.nortalix.ui;

import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;

import com.mahindraBlueSense.S101BlueSense.R;

final class LampWiperBackTouchListener implements View.OnTouchListener {

	LampWiperBackTouchListener(LampWiperActivity activity) {
		this.activity = activity;
	}

	public boolean onTouch(View view, MotionEvent motionEvent) {
		switch (motionEvent.getAction()) {
		case MotionEvent.ACTION_DOWN:
			activity.prevIcon.setImageResource(R.drawable.back_btn_sel);
			break;
		case MotionEvent.ACTION_UP:
			activity.prevIcon.setImageResource(R.drawable.back_btn);
			intent = new Intent(activity, Digital_Speedo_Activity.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
			intent.putExtra("show_next_previous_bts", true);
			activity.startActivity(intent);
			activity.finish();
			break;
		}
		// Consuming each event keeps the release coming after the press.
		return true;
	}

	private final LampWiperActivity activity;
	private Intent intent;
}
