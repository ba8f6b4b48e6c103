/*
 * Forwards notifications to the settings screen on the main looper. "Online" and "Offline" post
 * status runnables, and "conversion_sync" posts a refresh runnable; any other value or non-String
 * is ignored.
 */
package com.nortalix.ui;

import android.os.Handler;
import android.os.Looper;

import java.util.Observable;
import java.util.Observer;

class SettingsObserver implements Observer{
	final SettingsActivity activity;
	
	SettingsObserver(SettingsActivity activity) {
		super();
		this.activity=activity;
	}

	@Override
	public void update(Observable observable, Object obj) {
		final Handler handler = new Handler(Looper.getMainLooper());
		
		if(obj instanceof String)
		{
			String string=(String)obj;
			if(string.equals("Online"))
				handler.post(new SettingsOnlineRunnable(this));
			
			if(string.equals("Offline"))
				handler.post(new SettingsOfflineRunnable(this));
			
			if(string.equals("conversion_sync"))
				handler.post(new SettingsRefreshRunnable(this));
		}
	}

}
