/*
 * Posts a main-thread runnable for each of three exact strings on the vehicle info screen:
 * "Online", "Offline" and "SWITCH TO ACC MODE". The last is also logged verbosely with an empty
 * tag. Payloads of any other kind are ignored.
 */
package com.nortalix.ui;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.Observable;
import java.util.Observer;

class VehicleInfoObserver implements Observer {

	final VehicleInfoActivity activity;
	VehicleInfoObserver(VehicleInfoActivity vehicleInfoActivity) {
		activity = vehicleInfoActivity;
	}

	@Override
	public void update(Observable observable, Object data) {
		Handler handler = new Handler(Looper.getMainLooper());
		if (data instanceof String) {
			if (((String) data).equals("Online")) {
				handler.post(new VehicleInfoOnlineIconRunnable(this));
			}
			if (((String) data).equals("Offline")) {
				handler.post(new VehicleInfoOfflineIconRunnable(this));
			}
			if (((String) data).equals("SWITCH TO ACC MODE")) {
				Log.v("", "AHU IS IN ACC MODE");
				handler.post(new VehicleInfoReturnHomeRunnable(this));
			}
		}
	}
}
