package com.nortalix.util;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.nortalix.service.InfotainmentClientService;
import com.nortalix.ui.ConnectingActivity;

/**
 * Tap on the header's Bluetooth icon: while the link is not connected it opens the connecting
 * screen and asks the service to connect; while connected it does nothing.
 */
public class BluetoothClickListener implements View.OnClickListener {

	private final Activity activity;

	public BluetoothClickListener(Activity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// A missing manager counts as not connected; only state 3 skips the reconnect.
		if (ConnectionManager.getInstance() == null || ConnectionManager.getInstance().getState() != 3) {
			activity.startActivity(new Intent(activity, ConnectingActivity.class));
			Intent serviceIntent = new Intent(activity, InfotainmentClientService.class);
			// Asks the service to start connecting, not only to run.
			serviceIntent.putExtra("startService", true);
			activity.startService(serviceIntent);
		}
	}
}
