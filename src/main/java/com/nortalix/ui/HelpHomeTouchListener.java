/*
 * Makes the help screen's home icon act as a press-and-release button back to the home screen,
 * consuming every touch event.
 */
package com.nortalix.ui;

import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;

import com.mahindraBlueSense.S101BlueSense.R;
import com.nortalix.util.AppState;

final class HelpHomeTouchListener implements View.OnTouchListener {
    private Intent intent;
    final HelpActivity activity;

    HelpHomeTouchListener(final HelpActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionevent) {

        switch (motionevent.getAction()) {
        case MotionEvent.ACTION_DOWN:
            activity.homeIcon.setImageResource(R.drawable.home_icon_sel);
            break;

        // finish() only schedules closing, so the icon reset and the CLEAR_TOP start of the home
        // activity still run in this call. Screen state is set to 0 first.
        case MotionEvent.ACTION_UP:
            AppState.screenState = 0;
            activity.finish();
            
            activity.homeIcon.setImageResource(R.drawable.home_icon);
            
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
