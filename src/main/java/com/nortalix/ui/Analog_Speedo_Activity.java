/*
 * Shows an analog speedometer whose needle is an image turned by a shared Matrix, with
 * distance-to-empty and average-fuel readouts drawn in a digital font. The screen registers an
 * observer on AppState.protocol in onCreate and removes it in onDestroy, and between those calls
 * rotateNeedle, setDte and updateFuel change what is shown. After building the views, onCreate
 * broadcasts the SpeedConverter and VehicleInfo objects to all observers, including this screen's
 * own.
 */
package com.nortalix.ui;

import android.app.Activity;
import android.content.res.Resources;
import android.graphics.Matrix;
import android.graphics.Typeface;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.mahindraBlueSense.S101BlueSense.R;
import com.nortalix.data.SpeedConverter;
import com.nortalix.data.VehicleInfo;
import com.nortalix.data.XuvDatabaseHelper;
import com.nortalix.util.AppState;
import com.nortalix.util.BluetoothClickListener;
import com.nortalix.util.BluetoothIconHelper;
import com.nortalix.util.ConnectionManager;

public class Analog_Speedo_Activity extends Activity {
	AnalogSpeedoObserver observer;

	private boolean[] warningFlags = new boolean[] {false, false, false, false, false};
	
	
	int centerX = 0;
	int centerY = 0;
	
	ImageView needle;
	private TextView tripText,  dteText, afeText;
	/**
	 * The matrix is static, so all instances share one; onCreate creates it the first time and
	 * resets it afterwards.
	 */
	private static Matrix rotationMatrix;
	private Typeface digitalFont;
	ImageView bluetoothIcon;

	/**
	 * The rotation pivots at half of centerX and centerY, using integer division, and is offset by
	 * 19 degrees, so an input of 100 turns the image 81 degrees.
	 */
	final void rotateNeedle(float rotation){

		rotationMatrix.reset();
		rotationMatrix.postRotate(rotation - 19.0f, centerX/2, centerY/2);
		needle.setImageMatrix(rotationMatrix);
	}
	void updateSpeed(final int speed){
		
	}

	/**
	 * Shows the value in red when it is positive and at or under the limit from getDteLimitUk, and
	 * in the normal colour otherwise, so zero stays normal. A missing colour resource is only
	 * logged, and the text is still updated.
	 */
	void setDte(int dteVal){
		XuvDatabaseHelper xh = new XuvDatabaseHelper(this);
		try {
			// highlight the distance to empty once it reaches the configured limit
			if(dteVal <= xh.getDteLimitUk() && dteVal != 0)
				dteText.setTextColor(getResources().getColor(R.color.red));
			else
				dteText.setTextColor(getResources().getColor(R.color.analog_speed_normal));
		} catch (Resources.NotFoundException e) {
			e.printStackTrace();
		}
		dteText.setText("DTE = "+dteVal);
	}

	void updateFuel(final int fuelVal){
		afeText.setText("AFE = "+fuelVal);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		observer = new AnalogSpeedoObserver(this);
		// AppState.protocol must already exist here, since this screen does no null check before
		// using it.
		AppState.protocol.addObserver(observer);

		setContentView(R.layout.analog_speedo);
		bluetoothIcon = (ImageView)findViewById(R.id.imageBlutoothIcon);
		BluetoothIconHelper.updateIcon(bluetoothIcon);
		bluetoothIcon.setOnClickListener(new BluetoothClickListener(Analog_Speedo_Activity.this));

		digitalFont = Typeface.createFromAsset(getAssets(), "DS_DIGIB.TTF");
		if(rotationMatrix == null){
			rotationMatrix = new Matrix();
		}
		else
			rotationMatrix.reset();

		needle = (ImageView) findViewById(R.id.needle);
		tripText = (TextView) findViewById(R.id.tripText);
		dteText = (TextView) findViewById(R.id.dteText);
		afeText = (TextView) findViewById(R.id.afeText);
		needle.bringToFront();

		needle.getViewTreeObserver().addOnGlobalLayoutListener(new DialerLayoutListener(this));
		tripText.setTypeface(digitalFont);
		dteText.setTypeface(digitalFont);
		afeText.setTypeface(digitalFont);
		
		// With connection state 0 and no vehicle data yet, placeholders replace both readouts.
		if(ConnectionManager.getInstance().getState() == 0 && VehicleInfo.getInstance() == null){
			afeText.setText("AFE = --");
			dteText.setText("DTE = --");
		}

		// The converter must already exist; it is marked not ready before it is broadcast.
		SpeedConverter.getInstance().setReady(false);
		AppState.protocol.markChanged();
		AppState.protocol.notifyObservers(SpeedConverter.getInstance());

		AppState.protocol.markChanged();
		// VehicleInfo is created if needed, so the broadcast has an object to carry.
		if(VehicleInfo.getInstance()==null) {
			VehicleInfo.createInstance();
		}
		VehicleInfo.getInstance().setFlag(false);
		AppState.protocol.notifyObservers(VehicleInfo.getInstance());
	}

	

	@Override
	protected void onResume() {
		super.onResume();

		AppState.currentActivity = this.getClass().toString();
	}	
	
	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		AppState.protocol.deleteObserver(observer);
	}
}
