/*
 * Forwards "Online" and "Offline" notifications to the menu screen by posting the matching icon
 * runnable to the main looper, since notifications may arrive off the UI thread; other values are
 * ignored.
 */
package com.nortalix.ui;

import android.os.Handler;
import android.os.Looper;

import java.util.Observable;
import java.util.Observer;

class MenuStatusObserver implements Observer{
	final MenuActivity activity;
	
	MenuStatusObserver(MenuActivity activity) {
		super();
		this.activity=activity;
	}

	@Override
	public void update(Observable observable, Object obj) {
		final Handler handler = new Handler(Looper.getMainLooper()); 
		if(obj instanceof String)
		{
			String string  = (String)obj;
		
			if(string.equals("Online"))
				handler.post(new MenuOnlineIconRunnable(this));
			if(string.equals("Offline"))
				handler.post(new MenuOfflineIconRunnable(this));
		}

	}
}
