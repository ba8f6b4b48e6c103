/*
 * Forwards status notifications to the home screen on the main looper. "Online" and "Offline" post
 * connection-state runnables. "AHU STATUS CHANGE" logs and posts a button-alpha runnable, and
 * other values are ignored.
 */
package com.nortalix.ui;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.Observable;
import java.util.Observer;

class XuvStatusObserver implements Observer{
	final Nortalix_XUVActivity activity;
	
	XuvStatusObserver(Nortalix_XUVActivity activity) {
		super();
		this.activity=activity;
	}

	@Override
	public void update(Observable observable, Object obj) {
		final Handler handler = new Handler(Looper.getMainLooper());
		
		if(obj instanceof String)
		{
			String string= (String)obj;
			if(string.equals("Online"))
				
				handler.post(new ConnectedStatusRunnable(this));
			
			if(string.equals("Offline"))
				handler.post(new OfflineStatusRunnable(this));
			
			if(string.equals("AHU STATUS CHANGE"))
			{
				Log.v("","AHU IS IN ACC MODE Nortalix XUV");
				handler.post(new ButtonAlphaRunnable(this));
			}
		}
	}
}
