/*
 * Makes the warnings screen's home icon act as a press-and-release button back to the home screen,
 * consuming every touch event.
 */
package com.nortalix.ui;

import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;

import com.mahindraBlueSense.S101BlueSense.R;
import com.nortalix.util.AppState;

final class WarningsHomeTouchListener implements View.OnTouchListener {
    final WarningsActivity activity;

    WarningsHomeTouchListener(final WarningsActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                activity.homeIcon.setImageResource(R.drawable.home_icon_sel);
                break;

            // Release restores the icon, sets screen state to 0 and finishes the screen. The home
            // intent is kept in the activity's own intent field and started with CLEAR_TOP, which
            // reuses an existing home instance.
            case MotionEvent.ACTION_UP:
                activity.homeIcon.setImageResource(R.drawable.home_icon);
                AppState.screenState = 0;
                activity.finish();
                activity.intent = new Intent(activity, Nortalix_XUVActivity.class);
                activity.intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                activity.startActivity(activity.intent);

                break;
			default:
                break;
        }
        return true;
    }
}
