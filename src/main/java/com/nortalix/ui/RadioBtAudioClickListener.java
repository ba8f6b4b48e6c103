/*
 * Passes a click on the BT Audio control to the radio activity's selectBtAudio and keeps no state
 * of its own.
 */
package com.nortalix.ui;

import android.view.View;

final class RadioBtAudioClickListener implements View.OnClickListener {
  final RadioActivity activity;

  RadioBtAudioClickListener(RadioActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View v) {
    activity.selectBtAudio();
  }
}
