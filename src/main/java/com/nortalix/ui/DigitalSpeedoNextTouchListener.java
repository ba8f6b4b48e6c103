/*
 * Handles the next button on the digital speedometer. A press shows the selected image and a
 * cancel restores it. On release it restores the image, opens LampWiperActivity with
 * show_next_previous_bts set to true and finishes this activity. Unlike the back button, it adds
 * no no-animation flag, so the default transition applies.
 */
package com.nortalix.ui;

import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;

import com.mahindraBlueSense.S101BlueSense.R;

final class DigitalSpeedoNextTouchListener implements View.OnTouchListener {
  final Digital_Speedo_Activity activity;

  private Intent intent;

  DigitalSpeedoNextTouchListener(Digital_Speedo_Activity activity) {
    this.activity = activity;
  }

  @Override
  public boolean onTouch(View v, MotionEvent event) {
    switch (event.getAction()) {
    case MotionEvent.ACTION_DOWN:
      activity.nextIcon.setImageResource(R.drawable.next_btn_sel);
      break;
    case MotionEvent.ACTION_UP:
      activity.nextIcon.setImageResource(R.drawable.next_btn);
      intent = new Intent(activity, LampWiperActivity.class);
      intent.putExtra("show_next_previous_bts", true);
      activity.startActivity(intent);
      activity.finish();
      break;
    case MotionEvent.ACTION_CANCEL:
      activity.nextIcon.setImageResource(R.drawable.next_btn);
      break;
    }

    return true;
  }
}
