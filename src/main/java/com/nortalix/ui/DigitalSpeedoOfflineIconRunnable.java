/*
 * Sets the speedometer's Bluetooth icon to the offline selector drawable; as a view update it has
 * to run on the UI thread.
 */
package com.nortalix.ui;

import com.mahindraBlueSense.S101BlueSense.R;

final class DigitalSpeedoOfflineIconRunnable implements Runnable {
  final DigitalSpeedoObserver host;

  DigitalSpeedoOfflineIconRunnable(DigitalSpeedoObserver host) {
    this.host = host;
  }

  @Override
  public void run() {
    host.activity.bluetoothIcon.setImageResource(R.drawable.offlineselector);
  }
}
