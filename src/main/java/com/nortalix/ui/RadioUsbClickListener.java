/*
 * Passes a click on the USB control to the radio activity's selectUsb and keeps no state of its
 * own.
 */
package com.nortalix.ui;

import android.view.View;

final class RadioUsbClickListener implements View.OnClickListener {
  final RadioActivity activity;

  RadioUsbClickListener(RadioActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View v) {
    activity.selectUsb();
  }
}
