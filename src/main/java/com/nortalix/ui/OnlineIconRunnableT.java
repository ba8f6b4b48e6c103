package com.nortalix.ui;

import com.mahindraBlueSense.S101BlueSense.R;

/**
 * Sets the Bluetooth icon to the online image.
 */
final class OnlineIconRunnableT implements Runnable {
  final WarningsObserver host;

  OnlineIconRunnableT(WarningsObserver host) {
    this.host = host;
  }

  @Override
  public void run() {
    host.activity.bluetoothIcon.setImageResource(R.drawable.onlineselector);
  }
}
