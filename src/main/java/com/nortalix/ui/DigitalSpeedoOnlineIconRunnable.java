/*
 * Sets the speedometer's Bluetooth icon to the online selector drawable; as a view update it has
 * to run on the UI thread.
 */
package com.nortalix.ui;

import com.mahindraBlueSense.S101BlueSense.R;

final class DigitalSpeedoOnlineIconRunnable implements Runnable {
  final DigitalSpeedoObserver host;

  DigitalSpeedoOnlineIconRunnable(DigitalSpeedoObserver host) {
    this.host = host;
  }

  @Override
  public void run() {
    host.activity.bluetoothIcon.setImageResource(R.drawable.onlineselector);
  }
}
