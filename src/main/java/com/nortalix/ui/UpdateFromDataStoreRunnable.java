/*
 * Copies the latest speed to the analog needle and speed text and, when vehicle data exists, the
 * DTE and fuel values, then clears the converter's ready flag.
 */
package com.nortalix.ui;

import com.nortalix.data.SpeedConverter;
import com.nortalix.data.VehicleInfo;

final class UpdateFromDataStoreRunnable implements Runnable {
	UpdateFromDataStoreRunnable(AnalogSpeedoObserver owner) {
		this.owner = owner;
	}

	public void run() {
		try {
			if (SpeedConverter.getInstance() != null) {
				owner.activity
						.rotateNeedle(SpeedConverter.getInstance().getSpeed());
				owner.activity.updateSpeed(SpeedConverter.getInstance()
						.getSpeed());
				if (VehicleInfo.getInstance() != null) {
					owner.activity.setDte(VehicleInfo.getInstance()
							.getDteLow());
					owner.activity.updateFuel(VehicleInfo.getInstance()
							.getMileageLow());
				}
				// Reached only when every update above succeeded; an exception skips it, so the
				// ready flag stays set.
				SpeedConverter.getInstance().setReady(false);

			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private final AnalogSpeedoObserver owner;
}
