/*
 * Passes a click on the Aux control to the radio activity's selectAux and keeps no state of its
 * own.
 */
package com.nortalix.ui;

import android.view.View;

final class RadioAuxClickListener implements View.OnClickListener {
  final RadioActivity activity;

  RadioAuxClickListener(RadioActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View v) {
    activity.selectAux();
  }
}
