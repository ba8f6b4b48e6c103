/*
 * Handles the back button on the digital speedometer. A press shows the selected image and a
 * cancel restores it. On release it opens the previous screen and finishes this activity. The
 * previous screen depends on the shared vehicle variant, and both targets are started without a
 * transition animation and with show_next_previous_bts set to true.
 */
package com.nortalix.ui;

import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;

import com.mahindraBlueSense.S101BlueSense.R;
import com.nortalix.util.AppState;

final class DigitalSpeedoBackTouchListener implements View.OnTouchListener {
  final Digital_Speedo_Activity activity;

  private Intent intent;

  DigitalSpeedoBackTouchListener(Digital_Speedo_Activity activity) {
    this.activity = activity;
  }

  @Override
  public boolean onTouch(View v, MotionEvent event) {
    switch (event.getAction()) {
    case MotionEvent.ACTION_DOWN:
      activity.prevIcon.setImageResource(R.drawable.back_btn_sel);
      break;
    case MotionEvent.ACTION_UP:
      activity.prevIcon.setImageResource(R.drawable.back_btn);
      // Example: vehicleVariant 1 leads to TPMSActivity, while 0, 2 or any other value leads to
      // LampWiperActivity.
      if (AppState.vehicleVariant == 1) {
        intent = new Intent(activity, TPMSActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        intent.putExtra("show_next_previous_bts", true);
        activity.startActivity(intent);
        activity.finish();
      } else {
        intent = new Intent(activity, LampWiperActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        intent.putExtra("show_next_previous_bts", true);
        activity.startActivity(intent);
        activity.finish();
      }
      break;
    case MotionEvent.ACTION_CANCEL:
      activity.prevIcon.setImageResource(R.drawable.back_btn);
      break;
    }

    // Consuming every event keeps the later up and cancel events coming to this listener.
    return true;
  }
}
