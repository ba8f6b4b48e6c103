/*
 * Runs once the backward button has been held long enough. It sets the shared backward long-press
 * flag, which the touch listener checks on release, then asks the activity to send the backward
 * long press.
 */
package com.nortalix.ui;

import android.util.Log;

import com.nortalix.util.AppState;

final class RadioBackwardLongPressTask implements Runnable {
  final RadioActivity activity;

  RadioBackwardLongPressTask(RadioActivity activity) {
    this.activity = activity;
  }

  @Override
  public void run() {
    Log.i("", "Long press!");
    AppState.isBackwardLongPress = true;
    this.activity.sendBackwardLongPress();
  }
}
