package com.nortalix.ui;

import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;

import com.mahindraBlueSense.S101BlueSense.R;

/**
 * To handle touch on Back Button.
 */
final class TpmsBackTouchListener implements View.OnTouchListener {
	/**
	 * Back always goes to LampWiperActivity, whichever screen came before.
	 */
	final TPMSActivity activity;
	private Intent intent;

	TpmsBackTouchListener(final TPMSActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onTouch(View view, MotionEvent event) {

		// Only press and release are handled; other actions are consumed without change.
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN: {
				// Shows the pressed image while the finger is down.
				activity.prevButton.setImageResource(R.drawable.back_btn_sel);
				break;
		}
		case MotionEvent.ACTION_UP: {
				// Restores the normal image before leaving the screen.
				activity.prevButton.setImageResource(R.drawable.back_btn);
				// go to previous activity
				intent = new Intent(activity,
						LampWiperActivity.class);
				// Suppresses the transition animation when moving back.
				intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
				// The extra tells the target screen to show its next and previous buttons.
				intent.putExtra("show_next_previous_bts", true);

				// start previous activity which is Lamps &
				// Wipers Screen.
				activity.startActivity(intent);
				// close the current Tyre pressure screen.
				activity.finish();
				break;
		}
		}
		// Returning true consumes every event, so no click listener on this view will fire.
		return true;
	}
}
