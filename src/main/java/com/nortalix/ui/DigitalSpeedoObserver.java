/*
 * Routes notifications to the digital speedometer screen. Status strings, the "SWITCH TO ACC MODE"
 * string, "conversion_sync", SpeedConverter payloads and VehicleInfo payloads each post their own
 * runnable to the main thread. After that dispatch, every call, whatever its payload, also sets
 * the visibility of five feature views from AppState.featureStatus. That visibility work runs on
 * the calling thread, not through the handler.
 */
package com.nortalix.ui;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;

import com.nortalix.util.AppState;

import java.util.Observable;
import java.util.Observer;

class DigitalSpeedoObserver implements Observer {

	final Digital_Speedo_Activity activity;
	
	DigitalSpeedoObserver(Digital_Speedo_Activity digital_Speedo_Activity) {
		activity =digital_Speedo_Activity;
	}

	@Override
	public void update(Observable observable, Object data) {
		// Runnables posted to this main-looper handler run after update returns, in the order they
		// were posted.
		Handler mainHandler = new Handler(Looper.getMainLooper());
		if (data instanceof String) {
			if (((String) data).equals("Online")) {
				mainHandler.post(new DigitalSpeedoOnlineIconRunnable(this));
			}
			if (((String) data).equals("Offline")) {
				mainHandler.post(new DigitalSpeedoOfflineIconRunnable(this));
			}
			// The literals are compared one by one, and a string equals at most one of them, so
			// each String posts at most one runnable here.
			if (((String) data).equals("SWITCH TO ACC MODE")) {
				Log.v("", "AHU IS IN ACC MODE");
				mainHandler.post(new DigitalSpeedoReturnHomeRunnable(this));
			}
		}

		if (data instanceof com.nortalix.data.SpeedConverter) {
			mainHandler.post(new DigitalSpeedoClearReadyRunnable(this));
		}
		if (data instanceof com.nortalix.data.VehicleInfo) {
			mainHandler.post(new DigitalSpeedoDteAfeRunnable(this));
		}
		
		// This is a second, separate String check; "conversion_sync" matches none of the literals
		// above, so it can only post this runnable.
		if(data instanceof String){
			if(((String) data).equals("conversion_sync"))
				mainHandler.post(new DigitalSpeedoDteAfeSyncRunnable(this));
		}
		
		// mode 1 shows the first feature views, mode 2 the second, mode 3 both
		if(AppState.featureStatus==0){
			 activity.afeLayout.setVisibility(View.GONE);
			 activity.dteLayout.setVisibility(View.GONE);
			 activity.afeText.setVisibility(View.GONE);
			 activity.dteText.setVisibility(View.GONE);
			 activity.dteProgress.setVisibility(View.GONE);
		 }
		 
		 // dteProgress is always shown or hidden together with dteLayout and dteText.
		 if(AppState.featureStatus==1){
			 activity.afeLayout.setVisibility(View.GONE);
			 activity.dteLayout.setVisibility(View.VISIBLE);
			 activity.afeText.setVisibility(View.GONE);
			 activity.dteText.setVisibility(View.VISIBLE);
			 activity.dteProgress.setVisibility(View.VISIBLE);
		 }
		 
		 if(AppState.featureStatus==2){
			 activity.afeLayout.setVisibility(View.VISIBLE);
			 activity.dteLayout.setVisibility(View.GONE);
			 activity.afeText.setVisibility(View.VISIBLE);
			 activity.dteText.setVisibility(View.GONE);
			 activity.dteProgress.setVisibility(View.GONE);
		 }
		 
		 // A featureStatus outside 0 to 3 matches none of these blocks, so the views keep whatever
		 // visibility they already had.
		 if(AppState.featureStatus==3){
			 activity.afeLayout.setVisibility(View.VISIBLE);
			 activity.dteLayout.setVisibility(View.VISIBLE);
			 activity.afeText.setVisibility(View.VISIBLE);
			 activity.dteText.setVisibility(View.VISIBLE);
			 activity.dteProgress.setVisibility(View.VISIBLE);
		 }
		
		 
	}

}
