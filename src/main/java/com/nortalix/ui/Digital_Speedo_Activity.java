/*
 * Runs the fuel info screen: updateDte fills a split progress bar and a distance figure, and
 * updateAfe shows an economy figure, both converted and labelled by the stored unit setting.
 * onCreate registers a DigitalSpeedoObserver on the shared protocol and pushes the SpeedConverter
 * and VehicleInfo instances to it. Back navigation depends on the arrows and on the
 * ConnectionManager state.
 */
package com.nortalix.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mahindraBlueSense.S101BlueSense.R;
import com.nortalix.data.SpeedConverter;
import com.nortalix.data.VehicleInfo;
import com.nortalix.accessory.AhuProtocol;
import com.nortalix.util.AppState;
import com.nortalix.util.BluetoothClickListener;
import com.nortalix.util.ConnectionManager;
import com.nortalix.util.ScreenUtils;


public class Digital_Speedo_Activity extends Activity{
	DigitalSpeedoObserver digitalSpeedoObserver;

	Typeface typeface; 
	TextView afeText, dteText, digitFour, dteValue, distanceUnitText, fuelUnitText;
	ProgressBar dteProgress;
	LinearLayout afeLayout;
	RelativeLayout dteLayout;
    ImageView prevIcon, nextIcon;
	ImageView bluetoothIcon,homeIcon;

    Intent launchIntent;
	private ImageView titleIcon;
	/**
	 * Built when the activity object is constructed, before onCreate; supplies the unit setting
	 * and the limit used below.
	 */
	com.nortalix.data.XuvDatabaseHelper dataStorage  = new com.nortalix.data.XuvDatabaseHelper(this); 
	
	
	private void bindTouchListeners(){
		homeIcon.setOnTouchListener(new DigitalHomeTouchListener(this));
		nextIcon.setOnTouchListener(new DigitalSpeedoNextTouchListener(this));
		prevIcon.setOnTouchListener(new DigitalSpeedoBackTouchListener(this));
	}

	//update dte bar for fuel consumption
	void updateDte(double value){
		
		// At or below the stored limit, the value shows only as secondary progress and primary is
		// 0; above it, the value is primary and the limit is secondary, so the bar is split at the
		// limit.
		if(value <= dataStorage.getDteLimitUk())
		{
			dteProgress.setProgress(0);
			dteProgress.setSecondaryProgress((int)value);
		}
		else
		{
			dteProgress.setProgress((int)value);
			dteProgress.setSecondaryProgress(dataStorage.getDteLimitUk());
		}
		
		// Values over 1022 and at or below zero show dashes. Values above 999 up to 1022 are
		// clamped to 999. In US units the value is scaled by 0.62 and truncated, so 500 shows as
		// 310.
		if(value>1022){
			dteValue.setText("---");
		}
		else if (value<=0d){
			dteValue.setText("---");
		}
		else{
			
			if (value<1023 && value>999)
				value=999;	
			
			if (dataStorage.getUnitStatus().equals("US")){
				System.out.println("dte when us");
				value = value * 0.62;//FOR MILES UNIT 
				dteValue.setText(""+(int) value);
			}
			else
			{
				dteValue.setText(""+(int) value); 
			}
		}

		// Only "UK" gives Kmpl and Km; any other setting gives Mpg and Miles.
		if (dataStorage.getUnitStatus().equals("UK")) {
			fuelUnitText.setText("Kmpl");
			distanceUnitText.setText("Km");

		} else {
			fuelUnitText.setText("Mpg");
			distanceUnitText.setText("Miles");
		}

	}

	
	//update afe fuel consumption
	void updateAfe(double value){
		
		Log.v("", "afe value received==>"+value);
		// Zero shows dashes. The value is divided by 10, and a result over 51 (raw over 510) shows
		// dashes. In US units the raw value times 2.35 is truncated and split into whole and
		// tenths, so 150 becomes 352.5, then 352, shown as 35.2; in other units 150 shows as 15.0.
		if (value==0){
			((TextView)findViewById(R.id.digit_four)).setText("---");
		}
		else{

			double afe=value/10;
			if(afe>51){
				((TextView)findViewById(R.id.digit_four)).setText("---");
			}
			else
			{	
					if (dataStorage.getUnitStatus().equals("US")){
						value = value * 2.35;
						int division =(int)value / 10;
						int remainder = (int)value % 10;
						((TextView)findViewById(R.id.digit_four)).setText(division+"."+remainder);
					}
					else {
						double temp = afe;				
						((TextView)findViewById(R.id.digit_four)).setText(""+ String.format("%.1f", temp));
					}
			}			
		}
		if (dataStorage.getUnitStatus().equals("UK")) {
			fuelUnitText.setText("Kmpl");
			distanceUnitText.setText("Km");

		} else {
			fuelUnitText.setText("Mpg");
			distanceUnitText.setText("Miles");
		}


	}

	@Override
	public void onBackPressed(){
		// super finishes this screen first. With the arrows visible, VehicleInfoActivity opens.
		// Otherwise ConnectionManager state 3 leads to WarningsActivity and any other state to
		// Nortalix_XUVActivity, both with CLEAR_TOP. Any exception is printed and ignored.
		super.onBackPressed();

		try{
		if (nextIcon.getVisibility()== View.VISIBLE && prevIcon.getVisibility()==View.VISIBLE)
		{
			Intent intent = new Intent(this,VehicleInfoActivity.class);
			startActivity(intent);
		}
		 else 
		 {	
			ConnectionManager con = ConnectionManager.getInstance();
			
		 	if(con.getState()==3)
		   		{
		   		Intent intent = new Intent(this, WarningsActivity.class);

					intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					startActivity(intent);
		   		}
		   	else 
		   		{
		   		Intent intent = new Intent(this, Nortalix_XUVActivity.class);
					intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					startActivity(intent);
		   		}
		 }
		}
		catch(Exception ex)
		{
			ex.printStackTrace();
		} 
	}
	
	
	@SuppressWarnings("deprecation")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fuel_info);
		
		
		// All setup is in one try block, so an exception skips the remaining steps and is only
		// printed.
		try{
			
			digitalSpeedoObserver = new DigitalSpeedoObserver(this);
					
			if(AppState.protocol == null)
				AppState.protocol = new AhuProtocol(this);
			
			// The observer is added before the views are looked up, but both pushes below come
			// after every view field is assigned.
			AppState.protocol.addObserver(digitalSpeedoObserver);
	
			dteProgress = (ProgressBar) findViewById(R.id.progressbardte);
			
			afeLayout = (LinearLayout) findViewById(R.id.aftlayout);
			dteLayout = (RelativeLayout) findViewById(R.id.dtelayout);
			afeText=(TextView)findViewById(R.id.afe);
			dteText=(TextView)findViewById(R.id.dte);		
			prevIcon  = (ImageView)findViewById(R.id.iv_prev);
			nextIcon = (ImageView)findViewById(R.id.iv_next);
			bluetoothIcon = (ImageView)findViewById(R.id.imageBlutoothIcon);		
			com.nortalix.util.BluetoothIconHelper.updateIcon(bluetoothIcon);	
			bluetoothIcon.setOnClickListener(new BluetoothClickListener(this)); 	
			
			// As on the climate screen, the launch intent must carry extras, and a missing key
			// hides the arrows.
			if(getIntent().getExtras().getBoolean("show_next_previous_bts"))
			{
				prevIcon.setVisibility(View.VISIBLE);
				nextIcon.setVisibility(View.VISIBLE);
			}		
			else
			{							
				prevIcon.setVisibility(View.GONE);
				nextIcon.setVisibility(View.GONE);
			}
			typeface = Typeface.createFromAsset(getAssets(), "Century Gothic Bold.ttf");
			TextView titleText = (TextView) findViewById(R.id.textTitle);
			titleText.setText("FUEL INFO");
			titleText.setTypeface(typeface);
			
			titleIcon = (ImageView) findViewById(R.id.imageTitleIcon);
			titleIcon.setImageResource(R.drawable.fuel_icon);
			
			homeIcon = (ImageView) findViewById(R.id.imageHome);
			homeIcon.setImageResource(R.drawable.home_icon);	
			
			ScreenUtils.getDisplayMetrics(this);
	
			bindTouchListeners();
			// Replaces the field with the digital font; the title already holds the earlier font.
			typeface = Typeface.createFromAsset(getAssets(), "DS_DIGIB.TTF");
			dteValue=(TextView)findViewById(R.id.digital_speed_dte_value);
			digitFour=(TextView) findViewById(R.id.digit_four);
			distanceUnitText=(TextView) findViewById(R.id.kmpldte);
			fuelUnitText=(TextView) findViewById(R.id.kmpl);


		if (dataStorage.getUnitStatus().equals("UK")){ //if unit is UK i.e Km+Kmpl
			fuelUnitText.setText("Kmpl");
			distanceUnitText.setText("Km");

		}
		else {//otherwise Miles+Mpg
			fuelUnitText.setText("Mpg");
			distanceUnitText.setText("Miles");

		}
		
		// Two pushes follow, each preceded by markChanged: the SpeedConverter with ready cleared,
		// then the VehicleInfo, created if absent, with its flag cleared.
		AppState.protocol.markChanged();

		SpeedConverter.getInstance().setReady(false);
		
		AppState.protocol.notifyObservers( SpeedConverter.getInstance());
		
		AppState.protocol.markChanged();
		
		if(VehicleInfo.getInstance() == null)
			VehicleInfo.createInstance();
		
		VehicleInfo.getInstance().setFlag(false);			 
		AppState.protocol.notifyObservers( VehicleInfo.getInstance());	

		ScreenUtils.adjustFontSize(this);
		
		}
		catch (Exception ex) {
			
			ex.printStackTrace();
		}		
	}


@Override
protected void onStop() {
	super.onStop();
}

@Override
protected void onResume() {
	super.onResume();
	// Stores this class name as text in shared state, as the climate screen does.
	AppState.currentActivity = this.getClass().toString();
}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The null check covers an onCreate that failed before the protocol was set.
		if (AppState.protocol != null)
			AppState.protocol.deleteObserver(digitalSpeedoObserver);
	}
}
