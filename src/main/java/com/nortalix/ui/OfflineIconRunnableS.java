package com.nortalix.ui;

import com.mahindraBlueSense.S101BlueSense.R;

/**
 * Sets the Bluetooth icon to the offline image.
 */
final class OfflineIconRunnableS implements Runnable {
  final DigitalSpeedoObserver host;

  OfflineIconRunnableS(DigitalSpeedoObserver host) {
    this.host = host;
  }

  @Override
  public void run() {
    host.activity.bluetoothIcon.setImageResource(R.drawable.offlineselector);
  }
}
