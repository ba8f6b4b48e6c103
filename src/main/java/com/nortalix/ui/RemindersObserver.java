/*
 * Forwards "Online" or "Offline" to the reminders screen by posting the matching icon runnable to
 * the main looper. The else-if means one string posts at most one runnable, and anything else is
 * ignored.
 */
package com.nortalix.ui;

import android.os.Handler;
import android.os.Looper;

import java.util.Observable;
import java.util.Observer;

class RemindersObserver implements Observer{
	final RemindersActivity activity;
	
	RemindersObserver(RemindersActivity activity) {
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
			{
				handler.post(new RemindersOnlineIconRunnable(this));
			}
			else if(string.equals("Offline"))
			{
				handler.post(new RemindersOfflineIconRunnable(this));
			}	
		}
	}
}
