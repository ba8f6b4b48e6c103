/*
 * Carries volume changes from the vertical seek bar to the activity. Each change made by the user
 * stores the progress as the activity's volume level and restarts polling, interrupting any live
 * poll thread first. Releasing the bar stores the final progress and starts polling again. Changes
 * not made by the user are only logged.
 */
package com.nortalix.ui;

import android.util.Log;

final class RadioVolumeSeekBarListener implements OnVerticalSeekBarChangeListener {
  final RadioActivity activity;

  RadioVolumeSeekBarListener(RadioActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onProgressChanged(VerticalSeekBar seekBar, int progress, boolean fromUser) {
    Log.v("", "onProgressChanged==>" + progress);
    if (fromUser) {
      activity.volumeLevel = progress;
      if (activity.pollThread != null && activity.pollThread.isAlive())
        this.activity.pollThread.interrupt();
      activity.startPolling();
    }
  }

  @Override
  public void onStartTrackingTouch(VerticalSeekBar seekBar) {
  }

  @Override
  public void onStopTrackingTouch(VerticalSeekBar seekBar) {
    Log.v("", "onStopTrackingTouch");
    activity.volumeLevel = seekBar.getProgress();
    activity.startPolling();
  }
}
