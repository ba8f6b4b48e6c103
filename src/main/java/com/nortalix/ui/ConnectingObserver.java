/*
 * Closes the connecting screen when its Observable sends "Finish_Connecting_Activity", by posting
 * a finish task to the activity's own handler; any other value is ignored.
 */
package com.nortalix.ui;

import java.util.Observable;
import java.util.Observer;

class ConnectingObserver implements Observer{
	final ConnectingActivity activity;
	
	ConnectingObserver(ConnectingActivity activity) {
		super();
		this.activity=activity;
	}

	@Override
	public void update(Observable observable, Object data) {
		if(data instanceof String)
		{
			String string = (String)data;
			if(string.equals("Finish_Connecting_Activity"))
				activity.handler.post(new FinishActivityTask(this));
		}
	}
}
