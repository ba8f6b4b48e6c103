/*
 * Handles the home icon on the digital speedometer. While the icon is pressed it shows the
 * selected image. On release it restores the image, resets the shared screen state to 0, finishes
 * this activity and starts the home activity with clear-top, which removes activities above it in
 * the task.
 */
package com.nortalix.ui;

import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;

import com.mahindraBlueSense.S101BlueSense.R;
import com.nortalix.util.AppState;

final class DigitalHomeTouchListener implements View.OnTouchListener {
  final Digital_Speedo_Activity activity;

  DigitalHomeTouchListener(Digital_Speedo_Activity activity) {
    this.activity = activity;
  }

  @Override
  public boolean onTouch(View v, MotionEvent event) {
    switch (event.getAction()) {
    case MotionEvent.ACTION_DOWN:
      activity.homeIcon.setImageResource(R.drawable.home_icon_sel);
      break;
    case MotionEvent.ACTION_UP:
      activity.homeIcon.setImageResource(R.drawable.home_icon);
      AppState.screenState = 0;
      activity.finish();
      activity.launchIntent = new Intent(activity, Nortalix_XUVActivity.class);
      activity.launchIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
      activity.startActivity(activity.launchIntent);
      break;
    }
    // Returns true for every event so this view keeps receiving the gesture through to ACTION_UP.
    return true;
  }
}
