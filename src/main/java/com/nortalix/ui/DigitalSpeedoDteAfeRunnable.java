package com.nortalix.ui;

import com.nortalix.data.VehicleStatus2;

final class DigitalSpeedoDteAfeRunnable implements Runnable {
  final DigitalSpeedoObserver host;

  DigitalSpeedoDteAfeRunnable(DigitalSpeedoObserver host) {
    this.host = host;
  }

  @Override
  public void run() {
    // Does nothing until vehicle status exists, then refreshes DTE and AFE from it.
    if (VehicleStatus2.getInstance() == null)
      return;
    host.activity.updateDte(VehicleStatus2.getInstance().getDteLow());
    host.activity.updateAfe(VehicleStatus2.getInstance().getMileageLow());
  }
}
