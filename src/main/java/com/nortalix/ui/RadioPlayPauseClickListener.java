/*
 * Passes a click on the play/pause control to the radio activity's sendPlayPausePress and keeps no
 * state of its own.
 */
package com.nortalix.ui;

import android.view.View;

final class RadioPlayPauseClickListener implements View.OnClickListener {
  final RadioActivity activity;

  RadioPlayPauseClickListener(RadioActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View v) {
    activity.sendPlayPausePress();
  }
}
