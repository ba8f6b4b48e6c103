/*
 * Forwards notifications to the analog speedometer screen by posting runnables to the main thread.
 * "Online" and "Offline" strings change the status display, and any SpeedConverter payload posts
 * an update runnable.
 */
package com.nortalix.ui;

import android.os.Handler;
import android.os.Looper;

import java.util.Observable;
import java.util.Observer;

class AnalogSpeedoObserver implements Observer {

	final Analog_Speedo_Activity activity;
	
	AnalogSpeedoObserver(Analog_Speedo_Activity analog_Speedo_Activity) {
		activity =analog_Speedo_Activity;
	}

	@Override
	public void update(Observable observable, Object data) {
		Handler mainHandler = new Handler(Looper.getMainLooper());
		if (data instanceof String) {
			if (((String) data).equals("Online")) {
				mainHandler.post(new SetOnlineStatusRunnable(this));

			}

			if (((String) data).equals("Offline")) {
				mainHandler.post(new SetOfflineStatusRunnable(this));

			}

		}
		// Only the payload's type is tested; the runnable is given this observer, not the payload.
		if (data instanceof com.nortalix.data.SpeedConverter) {
			mainHandler.post(new UpdateFromDataStoreRunnable(this));
		}
	}

}
