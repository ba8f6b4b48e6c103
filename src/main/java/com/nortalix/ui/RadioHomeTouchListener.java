/*
 * Handles the home button on the radio screen. While it is pressed it shows the selected icon. On
 * release it resets the shared screen state to 0, finishes the radio activity, restores the icon
 * and starts the home activity with clear-top.
 */
package com.nortalix.ui;

import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;

import com.mahindraBlueSense.S101BlueSense.R;
import com.nortalix.util.AppState;

final class RadioHomeTouchListener implements View.OnTouchListener {
  final RadioActivity activity;

  RadioHomeTouchListener(RadioActivity activity) {
    this.activity = activity;
  }

  @Override
  public boolean onTouch(View v, MotionEvent event) {
    switch (event.getAction()) {
    case MotionEvent.ACTION_DOWN:
      activity.homeButton.setImageResource(R.drawable.home_icon_sel);
      break;
    case MotionEvent.ACTION_UP:
      AppState.screenState = 0;
      activity.finish();
      activity.homeButton.setImageResource(R.drawable.home_icon);
      activity.launchIntent = new Intent(activity, Nortalix_XUVActivity.class);
      activity.launchIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
      activity.startActivity(activity.launchIntent);
      break;
    }
    // Returning true for every event keeps the ACTION_UP that follows a press coming to this
    // listener.
    return true;
  }
}
