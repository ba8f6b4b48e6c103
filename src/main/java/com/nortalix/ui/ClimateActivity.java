/*
 * Runs the climate screen: it builds the layout, scales text and margins for a few screen sizes,
 * and shows or hides the previous and next arrows from a launch extra. It registers a
 * ClimateObserver on the shared AppState.protocol and pushes the ScaleTables instance to it. The
 * public setters turn integer codes into button text, dot images, mode icons and temperature text.
 * initFanDotIds and fillTemperatureMap must run before the fan and temperature setters, and
 * onCreate calls both before it notifies observers. The observer is removed in onDestroy.
 */
package com.nortalix.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mahindraBlueSense.S101BlueSense.R;
import com.nortalix.data.ScaleTables;
import com.nortalix.accessory.AhuProtocol;
import com.nortalix.util.AppState;
import com.nortalix.util.BluetoothClickListener;
import com.nortalix.util.ScreenUtils;

import java.util.HashMap;

public class ClimateActivity extends Activity {
	/**
	 * Added to AppState.protocol in onCreate and removed in onDestroy; the same instance must be
	 * used for both calls so the removal matches.
	 */
	ClimateObserver climateObserver;
	private ImageView titleIcon;
	ImageView bluetoothIcon,prevIcon,nextIcon,modeIcon,homeIcon;
	/**
	 * Maps blower levels 1 to 8 to the view id of each dot. initFanDotIds fills it; resetFanDots
	 * and setFanSpeed read it, and unboxing a missing entry throws NullPointerException if the map
	 * is still empty.
	 */
	@SuppressLint("UseSparseArrays")
	HashMap<Integer, Integer> blowerDotIds = new HashMap<Integer, Integer>();
	HashMap<Integer, Integer> idMap = new HashMap<Integer, Integer>();
	/**
	 * Maps each Celsius set point to its whole Fahrenheit display value. fillTemperatureMap fills
	 * it with 29 entries, 17.5 to 31.5 in half-degree steps.
	 */
	HashMap<Float, Integer> temperatureMap = new HashMap<Float, Integer>();
	com.nortalix.data.ScaleTables vehicleData;
	private Typeface typeface;
	

	/**
	 * Codes 5, 1, 3, 2 and 4 select icon_1 through icon_5 in that order; any other code leaves the
	 * current icon unchanged. Needs modeIcon, which onCreate assigns.
	 */
	private void setModeIcon(int i) {

		System.out.println("mode   " + i);
if(i==5){
	modeIcon.setImageDrawable(getResources().getDrawable(R.drawable.icon_1));
}
		if (i == 1)
			modeIcon.setImageDrawable(getResources().getDrawable(
					R.drawable.icon_2));

		if (i == 3)
			modeIcon.setImageDrawable(getResources().getDrawable(
					R.drawable.icon_3));

		if (i == 2)
			modeIcon.setImageDrawable(getResources().getDrawable(
					R.drawable.icon_4));
		if (i == 4)
			modeIcon.setImageDrawable(getResources().getDrawable(
					R.drawable.icon_5));
	}

	/**
	 * Darkens all eight dots. setFanSpeed calls this first so dots lit for a higher earlier level
	 * do not stay lit.
	 */
	private void resetFanDots() {

		ImageView one = (ImageView) findViewById(blowerDotIds.get(1));
		ImageView two = (ImageView) findViewById(blowerDotIds.get(2));
		ImageView three = (ImageView) findViewById(blowerDotIds.get(3));
		ImageView four = (ImageView) findViewById(blowerDotIds.get(4));
		ImageView five = (ImageView) findViewById(blowerDotIds.get(5));
		ImageView six = (ImageView) findViewById(blowerDotIds.get(6));
		ImageView seven = (ImageView) findViewById(blowerDotIds.get(7));
		ImageView eight = (ImageView) findViewById(blowerDotIds.get(8));

		one.setImageDrawable(getResources().getDrawable(
				R.drawable.fan_dot_dark));
		two.setImageDrawable(getResources().getDrawable(
				R.drawable.fan_dot_dark));
		three.setImageDrawable(getResources().getDrawable(
				R.drawable.fan_dot_dark));
		four.setImageDrawable(getResources().getDrawable(R.drawable.fan_dot_dark));
		five.setImageDrawable(getResources().getDrawable(R.drawable.fan_dot_dark));
		six.setImageDrawable(getResources().getDrawable(R.drawable.fan_dot_dark));
		seven.setImageDrawable(getResources().getDrawable(
				R.drawable.fan_dot_dark));
		eight.setImageDrawable(getResources().getDrawable(
				R.drawable.fan_dot_dark));
	}

	private void initFanDotIds() {
		blowerDotIds.put(1, R.id.blower_level_one);
		blowerDotIds.put(2, R.id.blower_level_two);
		blowerDotIds.put(3, R.id.blower_level_three);
		blowerDotIds.put(4, R.id.blower_level_four);
		blowerDotIds.put(5, R.id.blower_level_five);
		blowerDotIds.put(6, R.id.blower_level_six);
		blowerDotIds.put(7, R.id.blower_level_seven);
		blowerDotIds.put(8, R.id.blower_level_eight);
	}

	

	private void bindTouchListeners() {
		homeIcon.setOnTouchListener(new ClimateHomeTouchListener(this));
		nextIcon.setOnTouchListener(new ClimateNextTouchListener(this));
		prevIcon.setOnTouchListener(new ClimateBackTouchListener(this));
	}

	//to update the temperature text on screen	
	final void updateTemperatureText(double temperature){
		// A new XuvDatabaseHelper is created on every call to read the unit setting. Zero is
		// tested before the Lo bound, so 0 shows dashes, not Lo.
		TextView temperatureView = (TextView) findViewById(R.id.tv_in_degree_celcius);
		com.nortalix.data.XuvDatabaseHelper dataStorage = new com.nortalix.data.XuvDatabaseHelper(this);
		 System.out.println("in temp i value=>"+temperature);
		// In US units the set point is cast to float and looked up, so only exact half-degree
		// steps match: 22.0 becomes key 22.0f and shows 71.
		if (dataStorage.getUnitStatus().equals("US")){ //if unit is fahrenheit
			if (temperature == 0d)//temp is zero
				temperatureView.setText("--" + (char) 176 + "F");
			else if (temperature < 17.5d)//temp value is LO i.e below 17.5c
				temperatureView.setText("Lo" + (char) 176 + "F");
			else if (temperature > 31.5d)/*temp value is HI i.e above 31.5c*/
				temperatureView.setText("Hi" + (char) 176 + "F");
			else
				temperatureView.setText(String.valueOf(temperatureMap.get((float)temperature))+ (char) 176 + "F");
		} else {
			// The Celsius branch prints the double itself, so 22.0 shows as 22.0°C.
			if (temperature == 0d)//temp is zero
				temperatureView.setText("--" + (char) 176 + "C");
			else if (temperature < 17.5d)//temp is LO i.e below 17.5c
				temperatureView.setText("Lo"+ (char) 176 + "C");
			else if (temperature > 31.5d)//temp is HI i.e above 31.5c
				temperatureView.setText("Hi"+ (char) 176 + "C");
			else
				temperatureView.setText(temperature + "" + (char) 176 + "C");			
		}
	}
		
	/*map of celsius values and corresponding fahrenheit display values*/
	public void fillTemperatureMap() {

		// Adding 0.5 is exact in binary floating point, so the keys stay exactly 17.5, 18.0 … 31.5
		// with no drift. The loop stops before 32, which maps 17.5 to 62, 18.0 to 63 and 31.5 to
		// 90.
		float i = 17.5f;
		int code = 62;
		while (i < 32f) {
			temperatureMap.put(i, code);
			code++;
			i += 0.5;
		}
	}
	
	/**
	 * 1 shows ON; every other value, including 0 and negatives, shows OFF.
	 */
	public void setAcButton(int value){
		Button acButton = (Button)findViewById(R.id.btn_AC_ON_OFF);
		if(value==1)
		{	acButton.setText("ON");}
		else
		{acButton.setText("OFF");}
	}
	
	//set the auto on/off button status on screen
	public void setAutoButton(int value){
		// Same rule as setAcButton. The local is named acButton but holds the auto button.
		Button acButton = (Button)findViewById(R.id.btn_Auto_ON_OFF);
		if(value==1)
		{	acButton.setText("ON");}
		else
		{acButton.setText("OFF");}
	}
	
	/**
	 * Levels 0 and 1 leave every dot dark. For levels 2 to 9, dots 1 to value minus 1 light up, so
	 * 4 lights dots 1 to 3 and 9 lights all eight. Above 9 the loop breaks on its first pass, so
	 * every dot stays dark; negative values skip the loop.
	 */
	public void setFanSpeed(int value) {
		
		if(value ==0||value==1)
		{   resetFanDots();
		}
		else 
		{
		resetFanDots();
		//light one dot per level above 1, nothing for levels above 9
		for (int i = 2; i <= value; i++) {
			if(value>9)
			{
				break;	
			}
			// i - 1 shifts the level down by one, so level 2 lights dot 1 and lookups stay within
			// keys 1 to 8.
			ImageView dots = (ImageView) findViewById(blowerDotIds.get(i - 1));
				dots.setImageDrawable(getResources().getDrawable(
						R.drawable.fan_dot_light));
			}
		}
	}

	public void setEconButton(int value){
		Button acButton = (Button)findViewById(R.id.btn_Econ_ON_OFF);
		if(value==1)
		{	acButton.setText("ON");}
		else
		{acButton.setText("OFF");}
	}

	public void setMode(int value)
	{
		setModeIcon(value);
	}

	/**
	 * 1 shows the car_inside image; any other value shows car_outside.
	 */
	public void setRecirculate(int value)
	{
		ImageView carView = (ImageView)findViewById(R.id.iv_recirculate_freshair);
		if(value==1)
		{
			carView.setImageDrawable(getResources().getDrawable(R.drawable.car_inside));
		}
		else{carView.setImageDrawable(getResources().getDrawable(R.drawable.car_outside));}
	}
	
	@Override
	public void onBackPressed(){
		
		// super finishes this screen first. The arrows are visible only after a launch with
		// show_next_previous_bts set to true; then VehicleInfoActivity opens with CLEAR_TOP, which
		// removes the screens above an existing instance of it.
		super.onBackPressed();
		if(nextIcon.getVisibility()== View.VISIBLE && prevIcon.getVisibility()==View.VISIBLE)
		{
		Intent intent = new Intent(this, VehicleInfoActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(intent);
		}
	}
		
	@SuppressWarnings("deprecation")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		setContentView(R.layout.climate_screen);
		bluetoothIcon = (ImageView) findViewById(R.id.imageBlutoothIcon);	
		
		
		// Both lookup tables are filled here, before the observer is added and notified below.
		fillTemperatureMap();
		bluetoothIcon.setOnClickListener(new BluetoothClickListener(this));
		com.nortalix.util.BluetoothIconHelper.updateIcon(bluetoothIcon);
		initFanDotIds();
		prevIcon  = (ImageView)findViewById(R.id.iv_prev);
		nextIcon = (ImageView)findViewById(R.id.iv_next);
		modeIcon = (ImageView) findViewById(R.id.mode_one);	
		TextView temperatureView = (TextView) findViewById(R.id.tv_in_degree_celcius);
		TextView outSideView = (TextView) findViewById(R.id.tv_out_degree_celcius);
		com.nortalix.data.XuvDatabaseHelper dataStorage = new com.nortalix.data.XuvDatabaseHelper(this);
		
		/*
		 * Larger screens get bigger text and adjusted margins
		 */
		
		DisplayMetrics metrics = ScreenUtils.getDisplayMetrics(this);
		
		// && binds tighter than ||, so this is true for a height over 1000 or for exactly 960 by
		// 640; a 1280 by 720 screen passes through the first test.
		if((metrics.heightPixels>1000)||metrics.heightPixels==960 && metrics.widthPixels==640)
		{
			// Only direct children are resized; text inside nested groups keeps its layout size.
			ViewGroup v1= (ViewGroup) findViewById(R.id.layoutAC);
			for(int i=0;i<v1.getChildCount();i++)
			{
				View v  = v1.getChildAt(i);
				if(v instanceof TextView)
				{   TextView text = (TextView)v;
					text.setTextSize(16);
				}
				
				if(v instanceof Button)
				{   Button text = (Button)v;
					text.setTextSize(16);
				}
			}		
			LinearLayout.LayoutParams params =(LinearLayout.LayoutParams) v1.getLayoutParams();
			// setMargins takes pixels: the AC group moves up 54 and its right edge moves out 8.
			// The cast requires the parent to be a LinearLayout.
			params.setMargins(0, -54, -8, 0);
			v1.setLayoutParams(params);
			
			ViewGroup v3= (ViewGroup) findViewById(R.id.layoutECON);
			for(int i=0;i<v3.getChildCount();i++)
			{
				View v  = v3.getChildAt(i);
				if(v instanceof TextView)
				{   TextView text = (TextView)v;
					text.setTextSize(16);
				}
				
				if(v instanceof Button)
				{   Button text = (Button)v;
					text.setTextSize(16);
				}
			}		
			LinearLayout.LayoutParams params2 =(LinearLayout.LayoutParams) v3.getLayoutParams();
			// ECON gets the mirror image, with -8 on the left instead of the right.
			params2.setMargins(-8, -54, 0, 0);	
			v3.setLayoutParams(params2);
			
			ViewGroup v2= (ViewGroup) findViewById(R.id.layoutAutoinner);
			for(int i=0;i<v2.getChildCount();i++)
			{
				View v  = v2.getChildAt(i);
				if(v instanceof TextView)
				{   TextView text = (TextView)v;
					text.setTextSize(16);
				}
				
				if(v instanceof Button)
				{   Button text = (Button)v;
					text.setTextSize(16);
				}
			}
			
			ViewGroup v4= (ViewGroup) findViewById(R.id.ll);
			for(int i=0;i<v4.getChildCount();i++)
			{
				View v  = v4.getChildAt(i);
				if(v instanceof TextView)
				{   TextView text = (TextView)v;
				
					// Labels whose current text contains TEMP get size 12 and all other text gets
					// 16; the match is case-sensitive.
					if((text.getText().toString().contains("TEMP"))){
						text.setTextSize(12);
					} else {
						text.setTextSize(16);
					}
				}
				
				if(v instanceof Button)
				{   Button text = (Button)v;
					text.setTextSize(16);
				}
			}
			
			v4.setPadding(50, 2, 0, 0);
		}
		
		// getExtras() must return a bundle, because an intent with no extras throws here. A
		// missing key reads as false and hides both arrows.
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
		titleText.setText("CLIMATE INFO");
		titleText.setTypeface(typeface);
		
		titleIcon = (ImageView) findViewById(R.id.imageTitleIcon);
		titleIcon.setImageResource(R.drawable.climate_logo);
		
		homeIcon = (ImageView) findViewById(R.id.imageHome);
		homeIcon.setImageResource(R.drawable.home_icon);	
		
		
		// These steps change the current margins by fixed amounts, adding to the layout values: on
		// 1280 by 720 both icons move up 5 and Bluetooth moves 10 further from the right.
		if(metrics.heightPixels>1000 && metrics.widthPixels>700)
		{
			RelativeLayout.LayoutParams param_image_homeicon	=(RelativeLayout.LayoutParams)homeIcon.getLayoutParams();
			param_image_homeicon.topMargin-=5;	
			homeIcon.setLayoutParams(param_image_homeicon);
			
			RelativeLayout.LayoutParams param =(RelativeLayout.LayoutParams)bluetoothIcon.getLayoutParams();
			param.rightMargin+=10;	
			param.topMargin-=5;		
			bluetoothIcon.setLayoutParams(param);		
		}
		
		
		// 960 by 640 matches only this block, because its height is not over 1000.
		if(metrics.heightPixels==960 && metrics.widthPixels==640)
		{
			RelativeLayout.LayoutParams param_image_homeicon	=(RelativeLayout.LayoutParams)homeIcon.getLayoutParams();
			
			param_image_homeicon.topMargin-=5;
			param_image_homeicon.rightMargin-=10;
			homeIcon.setLayoutParams(param_image_homeicon);
			
			RelativeLayout.LayoutParams param =(RelativeLayout.LayoutParams)bluetoothIcon.getLayoutParams();
			
			param.rightMargin-=10;
			param.topMargin-=5;			
			bluetoothIcon.setLayoutParams(param);		
	
		}
		bindTouchListeners();
		
		// The protocol is shared across screens and is created here only if no earlier screen
		// created it.
		if(AppState.protocol == null) 			
			AppState.protocol = new AhuProtocol(this);
		
		// The observer is added before the push so it gets the initial ScaleTables state, and
		// markChanged comes right before that notifyObservers call.
		climateObserver = new ClimateObserver(this);
		AppState.protocol.addObserver(climateObserver);
		AppState.protocol.markChanged();
		
		
		if(ScaleTables.getInstance()== null)
			ScaleTables.initialize();
		
		AppState.protocol.notifyObservers(ScaleTables.getInstance());
		com.nortalix.util.ScreenUtils.adjustFontSize(this);
	}


	@Override
	protected void onStart() {
		
		super.onStart();
		
	}


	@Override
	protected void onResume() {
		
		super.onResume(); 
		// Stores the class name as text, e.g. "class com.nortalix.ui.ClimateActivity", in shared
		// state.
		AppState.currentActivity = this.getClass().toString();
	}


	@Override
	protected void onStop() {
		
		super.onStop();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Removes the observer added in onCreate so the shared protocol stops calling into this
		// finished screen; this needs AppState.protocol to still be set.
		AppState.protocol.deleteObserver(climateObserver);
	}
}
