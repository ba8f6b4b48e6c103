/*
 * Relays Observable notifications to the climate screen on the main thread. "Online" and "Offline"
 * each post a status runnable. A ScaleTables value is stored on the activity before a refresh
 * runnable is posted. It also renders the outside temperature in the unit saved in the database.
 */
package com.nortalix.ui;

import android.os.Handler;
import android.os.Looper;
import android.widget.TextView;

import com.mahindraBlueSense.S101BlueSense.R;
import com.nortalix.data.ScaleTables;
import com.nortalix.data.XuvDatabaseHelper;

import java.util.Observable;
import java.util.Observer;

class ClimateObserver implements Observer {
	final ClimateActivity activity;

	public ClimateObserver(final ClimateActivity activity) {
		super();
		this.activity = activity;
	}

	/**
	 * "US" selects Fahrenheit as 9*d/5+32, truncated by the int cast, so 25 gives 77°F and 21.7
	 * gives 71°F; any other unit prints d truncated in Celsius.
	 */
	final void updateOutsideTemperature(final double d) {
		TextView textview = (TextView) activity.findViewById(R.id.tv_out_degree_celcius);
		XuvDatabaseHelper xdhelper = new XuvDatabaseHelper(activity);
		System.out.println("db.getUnitStatus()=>"+xdhelper.getUnitStatus());
		if (xdhelper.getUnitStatus().equals("US")) {
			// As in Celsius, 0 and -40 are treated as no reading and shown as dashes.
			if (d == 0 || d == -40.0)
				textview.setText("--\u00B0F");
			else
				textview.setText((int) (9 * d / 5 + 32)
						+ "\u00B0F");
		} else {
			if (d == 0 || d == -40.0)
				textview.setText("--\u00B0C");
			else
				textview.setText((int) d + "\u00B0C");
		}
	}

	@Override
	public void update(Observable observable, Object value) {

		// Notifications may arrive off the UI thread, so view work goes through a Handler on the
		// main looper.
		final Handler handler = new Handler(Looper.getMainLooper());

		if (value instanceof String) {
			String string = (String) value;
			if (string.equals("Online"))
				handler.post(new ClimateOnlineRunnable(this));

			if (string.equals("Offline"))
				handler.post(new ClimateOfflineRunnable(this));
		}
		if (value instanceof ScaleTables) {

			activity.vehicleData = (ScaleTables) value;

			handler.post(new ClimateUpdateRunnable(this));
		}
	}

}
