package com.nortalix.ui;

import android.view.View;

/**
 * Click on this view switches the source to USB.
 */
final class RootClickListener implements View.OnClickListener {
  final RadioActivity activity;

  RootClickListener(RadioActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View v) {
    activity.selectUsb();
  }
}
