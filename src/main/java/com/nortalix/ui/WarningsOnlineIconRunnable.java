/*
 * Sets the warnings screen's Bluetooth icon to the online selector drawable; as a view update it
 * has to run on the UI thread.
 */
package com.nortalix.ui;

import com.mahindraBlueSense.S101BlueSense.R;

final class WarningsOnlineIconRunnable implements Runnable {
  final WarningsObserver host;

  WarningsOnlineIconRunnable(WarningsObserver host) {
    this.host = host;
  }

  @Override
  public void run() {
    host.activity.bluetoothIcon.setImageResource(R.drawable.onlineselector);
  }
}
