package com.nortalix.ui;

import android.view.View;

/**
 * Click on this view switches the source to BT audio.
 */
final class ToggleModeClickListener implements View.OnClickListener {
  final RadioActivity activity;

  ToggleModeClickListener(RadioActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View v) {
    activity.selectBtAudio();
  }
}
