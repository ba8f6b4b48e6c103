/*
 * Posts main-thread runnables for the door screen. "Online" and "Offline" strings change the
 * status icon, "SWITCH TO ACC MODE" is logged and posts a return-home runnable, and any
 * ControlState payload posts a refresh.
 */
package com.nortalix.ui;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.nortalix.data.ControlState;

import java.util.Observable;
import java.util.Observer;

class DoorObserver implements Observer {

	final DoorActivity activity;
	DoorObserver(DoorActivity doorActivity) {
		activity = doorActivity;
	}

	@Override
	public void update(Observable observable, Object data) {
		Handler mainHandler = new Handler(Looper.getMainLooper());
		if (data instanceof String) {
			if (((String) data).equals("Online")) {
				mainHandler.post(new DoorOnlineIconRunnable(this));
			}
			if (((String) data).equals("Offline")) {
				mainHandler.post(new DoorOfflineIconRunnable(this));
			}
			if (((String) data).equals("SWITCH TO ACC MODE")) {
				Log.v("", "AHU IS IN ACC MODE");
				mainHandler.post(new DoorReturnHomeRunnable(this));
			}
		}

		// Only the type is checked; the ControlState's contents are not read here.
		if (data instanceof ControlState) {
			mainHandler.post(new DoorRefreshRunnable(this));
		}

	}

}
