package com.nortalix.ui;

import android.util.Log;

import com.nortalix.util.AppState;

/**
 * Fired after a forward button is held; the flag tells the release handler a long press already
 * happened.
 */
final class LongPressStartTask implements Runnable {
  final RadioActivity activity;

  LongPressStartTask(RadioActivity activity) {
    this.activity = activity;
  }

  @Override
  public void run() {
    Log.i("", "Long press!");
    AppState.isForwardLongPress = true;
    this.activity.sendForwardLongPress();
  }
}
