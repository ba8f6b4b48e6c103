/*
 * Shows a list menu of vehicle-info screens and rebuilds it on each onResume. The entries depend
 * on AppState.vehicleVariant and AppState.featureStatus. Each entry carries a title, an icon and
 * the full class name of its target screen, and clicks are handled by
 * VehicleInfoItemClickListener. A VehicleInfoObserver is added to AppState.protocol when one
 * exists and removed in onDestroy.
 */
package com.nortalix.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.mahindraBlueSense.S101BlueSense.R;
import com.nortalix.util.AppState;
import com.nortalix.util.BluetoothClickListener;
import com.nortalix.util.BluetoothIconHelper;
import com.nortalix.util.ListItem;
import com.nortalix.util.MenuAdapter;
import com.nortalix.util.ScreenUtils;

import java.util.ArrayList;

/**
 * Displays Vehicle Info tab
 *
 */
public class VehicleInfoActivity extends Activity {
	/**
	 * Added to AppState.protocol in onCreate only when the protocol is not null, and removed in
	 * onDestroy under the same check.
	 */
	VehicleInfoObserver observer;
	

	ImageView bluetoothIcon;

	ImageView homeButton;

	private ImageView titleIcon;

	private ListView vehicleListView;

	ArrayList<ListItem> menuItems;

	private MenuAdapter menuAdapter;
	
	private Typeface titleFont;
	
	/**
	 * Variant 1 puts TIRETRONICS first, a non-zero featureStatus adds FUEL INFO, and PARK LAMP
	 * STATUS is always last. For example, variant 1 with featureStatus 0 gives [TIRETRONICS, PARK
	 * LAMP STATUS].
	 */
	private void buildMenuItems(){		
		ListItem tpms= new ListItem();
		tpms.setTitle("TIRETRONICS");
		tpms.setIconResource(R.drawable.tpms_icon_left);
		tpms.setClassPath("com.nortalix.ui.TPMSActivity");
		
		ListItem climate = new ListItem();
		climate.setTitle("CLIMATE INFO");
		climate.setIconResource(R.drawable.climate_icon_left);
		climate.setClassPath("com.nortalix.ui.ClimateActivity");
		
		ListItem fuelLevel = new ListItem();
		fuelLevel.setTitle("FUEL INFO");
		fuelLevel.setIconResource(R.drawable.fuel_level_icon_left);
		fuelLevel.setClassPath("com.nortalix.ui.Digital_Speedo_Activity");
		
		ListItem parkLamp = new ListItem();
		parkLamp.setTitle("PARK LAMP STATUS");
		parkLamp.setIconResource(R.drawable.park_lamp_icon);
		parkLamp.setClassPath("com.nortalix.ui.LampWiperActivity");
		
		// A new list is made on every call, so the repeated rebuilds from onResume never duplicate
		// entries. Any variant other than 1 simply leaves TIRETRONICS out.
		menuItems=new ArrayList<ListItem>();
		
		try{
			if(AppState.vehicleVariant==1){
				menuItems.add(tpms);
			}
			else
			if(AppState.vehicleVariant==0){
				if(menuItems.contains(tpms)){
					menuItems.size();
				}
				menuItems.remove(tpms);			
			}	
		}catch(Exception e){
			e.printStackTrace();
		}
		if(AppState.featureStatus!=0)
			menuItems.add(fuelLevel);
		
		menuItems.add(parkLamp);		
	}
	
	private void refreshMenu(){
		buildMenuItems();
		// A new adapter wraps the new list each time, rather than updating the old adapter in
		// place.
		menuAdapter= new MenuAdapter(this, menuItems,9);
		vehicleListView.setAdapter(menuAdapter);	
	}

	/**
	 * Binds touch listener for home button
	 */
	private void bindHomeButton() {
		homeButton.setOnTouchListener(new VehicleInfoHomeTouchListener(this));
	}

	@Override
	public void onBackPressed() {
		// The activity finishes first, then the main screen is started with CLEAR_TOP.
		// AppState.screenState is reset to 0 before that.
		super.onBackPressed();
		AppState.screenState=0;
		Intent intent = new Intent(this, Nortalix_XUVActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle s) {
		super.onCreate(s);
		setContentView(R.layout.vehicle_info);
		bluetoothIcon = (ImageView) findViewById(R.id.imageBlutoothIcon);
		observer = new VehicleInfoObserver(VehicleInfoActivity.this);
		// The observer is created either way but only registered when a protocol exists.
		if(AppState.protocol!=null){
			AppState.protocol.addObserver(observer);	
		}	
		BluetoothIconHelper.updateIcon(bluetoothIcon);
		bluetoothIcon.setOnClickListener(new BluetoothClickListener(this));

		titleFont = Typeface.createFromAsset(getAssets(), "Century Gothic Bold.ttf");

		TextView title =(TextView) findViewById(R.id.textTitle);
		title.setText("VEHICLE INFO");
		title.setTypeface(titleFont);
		titleIcon = (ImageView)findViewById(R.id.imageTitleIcon);
		titleIcon.setImageResource(R.drawable.car_icon);
		homeButton = (ImageView) findViewById(R.id.imageHome);
		homeButton.setImageResource(R.drawable.home_icon);
		bindHomeButton();
		ScreenUtils.getDisplayMetrics(this);
		
		vehicleListView = (ListView)findViewById(R.id.vehicleListView1);
		
		// The menu is built here and again in onResume, so on first display it is built twice.
		refreshMenu();
		
		vehicleListView.setOnItemClickListener(new VehicleInfoItemClickListener(this));
		ScreenUtils.adjustFontSize(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		AppState.currentActivity = getClass().toString();
		Log.v("", "Vehicle info onresume...");
		refreshMenu();
	}
	
	@Override
	protected void onStart() {
		super.onStart();
		// The flag is set on every start of this screen.
		AppState.vehicleInfoStarted=true;
	}
	
	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (AppState.protocol != null)
			AppState.protocol.deleteObserver(observer);
	}
}
