package com.nortalix.ui;

import android.view.View;

/**
 * Click on this view switches the source to the tuner.
 */
final class ScanClickListener implements View.OnClickListener {
  final RadioActivity activity;

  ScanClickListener(RadioActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View v) {
    activity.selectTuner();
  }
}
