/*
 * Relays connection-status notifications to the reminder screen: the exact strings "Online" and
 * "Offline" each post their own runnable to the main thread.
 */
package com.nortalix.ui;

import android.os.Handler;
import android.os.Looper;

import java.util.Observable;
import java.util.Observer;

class AddReminderObserver implements Observer {

	final AddReminderActivity activity;
	
	AddReminderObserver(AddReminderActivity addReminderActivity) {
		activity =addReminderActivity;
	}

	@Override
	public void update(Observable observable, Object data) {
		Handler mainHandler = new Handler(Looper
				.getMainLooper());
		// Non-String payloads, null included, and any other string post nothing.
		if (data instanceof String) {
			if (((String) data).equals("Online")) {
				mainHandler.post(new SetOnlineIndicatorRunnable(this));
			}

			if (((String) data).equals("Offline")) {
				mainHandler.post(new SetOfflineIndicatorAndNavigateRunnable(this));
			}
			
			}
}
}
