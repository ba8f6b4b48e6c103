/*
 * Starts the home activity with clear-top unless the shared currentActivity string equals,
 * ignoring case, one of five listed class descriptions. On those screens the run does nothing.
 */
package com.nortalix.ui;

import android.content.Intent;

import com.nortalix.util.AppState;

final class WarningsReturnHomeRunnable implements Runnable {
  final WarningsObserver host;

  WarningsReturnHomeRunnable(WarningsObserver host) {
    this.host = host;
  }

  @Override
  public void run() {
    // The strings use the "class " prefix that Class.toString gives, so currentActivity must be
    // stored in that form for a match to occur.
    if (!AppState.currentActivity.equalsIgnoreCase("class com.nortalix.ui.Nortalix_XUVActivity")
        && !AppState.currentActivity.equalsIgnoreCase("class com.nortalix.ui.RadioActivity")
        && !AppState.currentActivity.equalsIgnoreCase("class com.nortalix.ui.RemindersActivity") && !AppState.currentActivity.equalsIgnoreCase("class com.nortalix.ui.PersonalInfoActivity")
        && !AppState.currentActivity.equalsIgnoreCase("class com.nortalix.ui.AddReminderActivity")) {
      Intent i = new Intent(host.activity, Nortalix_XUVActivity.class);
      i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
      host.activity.startActivity(i);
    }
  }
}
