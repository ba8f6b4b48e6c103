/*
 * Reads the shared VehicleInfo and passes its getDteLow and getMileageLow values to the
 * speedometer activity's update methods. It returns early when no instance exists.
 */
package com.nortalix.ui;

import com.nortalix.data.VehicleInfo;

final class DigitalSpeedoDteAfeSyncRunnable implements Runnable {
  final DigitalSpeedoObserver host;

  DigitalSpeedoDteAfeSyncRunnable(DigitalSpeedoObserver host) {
    this.host = host;
  }

  @Override
  public void run() {
    if (VehicleInfo.getInstance() == null)
      return;
    host.activity.updateDte(VehicleInfo.getInstance().getDteLow());
    host.activity.updateAfe(VehicleInfo.getInstance().getMileageLow());
  }
}
