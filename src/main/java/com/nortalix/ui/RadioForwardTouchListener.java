/*
 * Splits forward button touches into a tap and a hold. Down schedules the long-press task on the
 * poll handler and records the press time. Up cancels the task and measures the press. A press
 * under 500 ms sends the short command; if the task already fired, up clears its flag and sends
 * the rewind press.
 */
package com.nortalix.ui;

import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import com.nortalix.util.AppState;

final class RadioForwardTouchListener implements View.OnTouchListener {
  final RadioActivity activity;

  RadioForwardTouchListener(RadioActivity activity) {
    this.activity = activity;
  }

  @Override
  public boolean onTouch(View v, MotionEvent event) {
    switch (event.getAction()) {
    case MotionEvent.ACTION_DOWN:
      // Posts forwardLongPressTask to fire after 500 ms; release before then cancels it, so only a
      // hold runs it.
      activity.pollHandler.postDelayed(activity.forwardLongPressTask, 500);
      activity.lastCommandTime = 0;
      activity.lastCommandTime = System.currentTimeMillis();
      break;
    case MotionEvent.ACTION_UP:
      activity.pollHandler.removeCallbacks(activity.forwardLongPressTask);
      activity.lastPollTime = 0;
      // Example: a 650 ms hold gives 650, which is not below 500, so no short command is sent; the
      // task fired at 500 and set the flag handled below.
      activity.lastPollTime = System.currentTimeMillis() - activity.lastCommandTime;
      Log.d(RadioActivity.class.getSimpleName(), "Last Duration" + activity.lastPollTime);
      if (activity.lastPollTime < 500)
        activity.sendCommandTwoAndRefresh();
      if (AppState.isForwardLongPress) {
        AppState.isForwardLongPress = false;
        activity.sendRewindPress();
      }
      break;
    }
    return true;
  }
}
