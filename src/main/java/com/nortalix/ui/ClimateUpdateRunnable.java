/*
 * Copies the latest vehicleData values into the climate screen's controls, then calls
 * ScaleTables.setActive(false).
 */
package com.nortalix.ui;

import com.nortalix.data.ScaleTables;

final class ClimateUpdateRunnable implements Runnable {
	final ClimateObserver host;

	ClimateUpdateRunnable(final ClimateObserver climateObserver) {
		this.host = climateObserver;
	}

	/**
	 * The getters feed the controls as written: getMaxValue to AC, getThreshold to mode,
	 * getLowValue to econ, getMidValue to auto, getPeak to recirculation, getHighValue to fan
	 * speed, getBaseValue to the temperature text, and getMinValue to outside temperature through
	 * the observer. setActive(false) runs only after all eight.
	 */
	public void run() {
		System.out.println("in climate update...");
		this.host.activity.setAcButton(this.host.activity.vehicleData.getMaxValue());
		this.host.activity.setMode(this.host.activity.vehicleData.getThreshold());
		this.host.activity.setEconButton(this.host.activity.vehicleData.getLowValue());
		this.host.activity.setAutoButton(this.host.activity.vehicleData.getMidValue());
		this.host.activity.setRecirculate(this.host.activity.vehicleData.getPeak());
		this.host.activity.setFanSpeed(this.host.activity.vehicleData.getHighValue());
		this.host.activity.updateTemperatureText(this.host.activity.vehicleData.getBaseValue());
		this.host.updateOutsideTemperature(this.host.activity.vehicleData.getMinValue());
		ScaleTables.getInstance().setActive(false);
	}
}
