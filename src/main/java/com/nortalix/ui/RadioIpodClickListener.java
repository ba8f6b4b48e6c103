/*
 * Passes a click on the iPod control to the radio activity's selectIpod and keeps no state of its
 * own.
 */
package com.nortalix.ui;

import android.view.View;

final class RadioIpodClickListener implements View.OnClickListener {
  final RadioActivity activity;

  RadioIpodClickListener(RadioActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View v) {
    activity.selectIpod();
  }
}
