/*
 * Fills the optimum front and rear tire-pressure labels of the observer's activity based on the
 * region unit status, compared case-insensitively. "UK" shows kPa values and "US" shows PSI
 * values. Any other value leaves both labels unchanged.
 */
package com.nortalix.ui;

final class TirePressureUpdater implements Runnable
{
	final TpmsObserver observer;
	
	TirePressureUpdater(final TpmsObserver observer)
	{
		this.observer = observer;
	}
	
	@Override
	public void run()
	{
		if(this.observer.activity.regionInfo.getUnitStatus().equalsIgnoreCase("UK"))
		{
			this.observer.activity.frontOptimumText.setText("Optimum Front Tire Pressure = 206 KPa");
			this.observer.activity.rearOptimumText.setText("Optimum Rear Tire Pressure = 220 KPa");
		}

		if(this.observer.activity.regionInfo.getUnitStatus().equalsIgnoreCase("US"))
		{
			this.observer.activity.frontOptimumText.setText("Optimum Front Tire Pressure = 32 PSI");
			this.observer.activity.rearOptimumText.setText("Optimum Rear Tire Pressure = 30 PSI");
		}

	}
}
