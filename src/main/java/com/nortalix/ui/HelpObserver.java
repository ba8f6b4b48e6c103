/*
 * Turns the exact strings "Online" and "Offline" into main-thread runnables for the help screen;
 * every other payload is ignored, and comparisons are case-sensitive.
 */
package com.nortalix.ui;

import android.os.Handler;
import android.os.Looper;

import java.util.Observable;
import java.util.Observer;

class HelpObserver implements Observer {

	final HelpActivity activity;
	
	HelpObserver(HelpActivity helpActivity) {
		activity =helpActivity;
	}

	@Override
	public void update(Observable observable, Object data) {
		Handler mainHandler = new Handler(Looper.getMainLooper());
		if(data instanceof String)
		{
			
			if(((String)data).equals("Online")){
				mainHandler.post(new HelpOnlineIconRunnable(this));
			}
			
			if(((String)data).equals("Offline")){
				mainHandler.post(new HelpOfflineIconRunnable(this));
			}

		}
	}
}
