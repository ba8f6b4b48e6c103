/*
 * Relays Observable notifications to the lamp and wiper screen on the main thread. Status strings
 * post icon runnables, and "SWITCH TO ACC MODE" posts a return-home check. A VehicleInfo value is
 * stored on the activity before a list refresh is posted.
 */
package com.nortalix.ui;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.nortalix.data.VehicleInfo;

import java.util.Observable;
import java.util.Observer;

class LampWiperObserver implements Observer {
	final LampWiperActivity activity;

	public LampWiperObserver(final LampWiperActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void update(Observable observable, Object value1) {

		final Handler handler = new Handler(Looper.getMainLooper());
		if (value1 instanceof String) {

			String string = (String) value1;
			if (string.equals("Online"))
				handler.post(new SetOnlineSelectorRunnable(this));

			if (string.equals("Offline"))
				handler.post(new SetOfflineSelectorRunnable(this));
			
			if(string.equals("SWITCH TO ACC MODE"))
			{
				Log.v("", "AHU IS IN ACC MODE");
				handler.post(new NavigateHomeIfNotListedRunnable(this));
			}
		}

		if (value1 instanceof VehicleInfo) {
			activity.statusData = (VehicleInfo) value1;
			// The flag is cleared on the VehicleInfo singleton before the refresh is queued, so it
			// is already false when the posted task runs.
			VehicleInfo.getInstance().setFlag(false);

			handler.post(new RefreshListRunnable(this));
		}

	}

}
