/*
 * Runs once the forward button has been held long enough. It sets the shared forward long-press
 * flag, which the touch listener checks on release, then asks the activity to send the forward
 * long press.
 */
package com.nortalix.ui;

import android.util.Log;

import com.nortalix.util.AppState;

final class RadioForwardLongPressTask implements Runnable {
  final RadioActivity activity;

  RadioForwardLongPressTask(RadioActivity activity) {
    this.activity = activity;
  }

  @Override
  public void run() {
    Log.i("", "Long press!");
    AppState.isForwardLongPress = true;
    this.activity.sendForwardLongPress();
  }
}
