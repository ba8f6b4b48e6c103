package com.nortalix.ui;

import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;

import com.mahindraBlueSense.S101BlueSense.R;
import com.nortalix.util.AppState;

/**
 * To handle touch on Next Button.
 */
final class TpmsNextTouchListener implements View.OnTouchListener {
	/**
	 * The TPMS screen whose next image this listener changes and which it closes on release.
	 */
	final TPMSActivity activity;
	private Intent intent;

	TpmsNextTouchListener(final TPMSActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onTouch(View view, MotionEvent event) {

		// Only press and release are handled; other actions are consumed without change.
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN: {
			// Shows the pressed image while the finger is down.
			activity.nextButton.setImageResource(R.drawable.next_btn_sel);
			break;
		}

		// Any nonzero speedoOption leads to the speedometer screen.
		case MotionEvent.ACTION_UP: {
			// Restores the normal image before leaving the screen.
			activity.nextButton.setImageResource(R.drawable.next_btn);
			// go to the next screen: Speedo Meter if the option is set,
			// else Lamp/Wiper.
			if (AppState.featureStatus != 0) {
				// speedo
				intent = new Intent(activity, Digital_Speedo_Activity.class);
				// The extra tells the target screen to show its next and previous buttons.
				intent.putExtra("show_next_previous_bts", true);
			} else {// lamp wiper
				// The lamp and wiper screen also gets the extra, so it shows its next and previous
				// buttons.
				intent = new Intent(activity, LampWiperActivity.class);
				intent.putExtra("show_next_previous_bts", true);
			}
			// Started before finish so this screen is removed only once the next one is launched.
			activity.startActivity(intent);
			// close the current screen
			activity.finish();
			break;
		}
		}
		// Returning true consumes every event, so no click listener on this view will fire.
		return true;
	}
}
