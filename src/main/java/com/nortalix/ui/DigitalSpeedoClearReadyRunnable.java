/*
 * Clears the ready flag on the shared SpeedConverter instance when one exists. With no instance it
 * does nothing, and any exception is printed rather than thrown.
 */
package com.nortalix.ui;

import com.nortalix.data.SpeedConverter;

final class DigitalSpeedoClearReadyRunnable implements Runnable {
  final DigitalSpeedoObserver host;

  DigitalSpeedoClearReadyRunnable(DigitalSpeedoObserver host) {
    this.host = host;
  }

  @Override
  public void run() {
    try {
      if (SpeedConverter.getInstance() == null)
        return;
      SpeedConverter.getInstance().setReady(false);
      return;
    } catch (Exception e) {
      e.printStackTrace();
    }
  }
}
