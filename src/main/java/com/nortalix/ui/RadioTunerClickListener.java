/*
 * Passes a click on the tuner control to the radio activity's selectTuner and keeps no state of
 * its own.
 */
package com.nortalix.ui;

import android.view.View;

final class RadioTunerClickListener implements View.OnClickListener {
  final RadioActivity activity;

  RadioTunerClickListener(RadioActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View v) {
    activity.selectTuner();
  }
}
