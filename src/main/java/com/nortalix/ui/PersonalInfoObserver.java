/*
 * Forwards "Online" and "Offline" notifications to the personal-info screen by posting the
 * matching runnable to the main looper, since notifications may arrive off the UI thread; other
 * values are ignored.
 */
package com.nortalix.ui;

import android.os.Handler;
import android.os.Looper;

import java.util.Observable;
import java.util.Observer;

class PersonalInfoObserver implements Observer{
	final PersonalInfoActivity activity;
	
	PersonalInfoObserver(final PersonalInfoActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void update(Observable arg0, Object arg1) 
	{
		final Handler handler = new Handler(Looper.getMainLooper());
		
		if(arg1 instanceof String)
		{
			String string= (String)arg1;
			if(string.equals("Online"))
				handler.post(new PersonalInfoOnlineIconRunnable(this));
			
			if(string.equals("Offline"))
				handler.post(new PersonalInfoOfflineRunnable(this));
		}
	}

}
