/*
 * Makes the vehicle info screen's home button act as a press-and-release control back to the home
 * screen, consuming every touch event.
 */
package com.nortalix.ui;

import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;

import com.mahindraBlueSense.S101BlueSense.R;
import com.nortalix.util.AppState;

final class VehicleInfoHomeTouchListener implements View.OnTouchListener {
    final VehicleInfoActivity activity;

    VehicleInfoHomeTouchListener(final VehicleInfoActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                activity.homeButton.setImageResource(R.drawable.home_icon_sel);
                break;

            // Release restores the icon and resets screen state to 0, then finishes this screen.
            // It then starts the home activity with CLEAR_TOP, so an existing home instance is
            // reused and the screens above it are closed.
            case MotionEvent.ACTION_UP:
                activity.homeButton.setImageResource(R.drawable.home_icon);
                AppState.screenState = 0;
                activity.finish();
                final Intent intentvisteon = new Intent(activity, Nortalix_XUVActivity.class);
                intentvisteon.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                activity.startActivity(intentvisteon);
                break;
            default:
                break;
        }
        return true;
    }
}
