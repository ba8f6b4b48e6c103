/*
 * Shows park lamp status as a one-row list whose status icon follows the shared VehicleInfo.
 * onCreate shows the previous and next arrows only when "show_next_previous_bts" is true. It makes
 * sure VehicleInfo and AppState.protocol exist, registers a LampWiperObserver and at once pushes
 * VehicleInfo through the protocol. Back goes to vehicle info when the arrows are shown and
 * otherwise picks a screen from the connection state.
 */
package com.nortalix.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.mahindraBlueSense.S101BlueSense.R;
import com.nortalix.data.VehicleInfo;
import com.nortalix.accessory.AhuProtocol;
import com.nortalix.util.AppState;
import com.nortalix.util.BluetoothClickListener;
import com.nortalix.util.BluetoothIconHelper;
import com.nortalix.util.ScreenUtils;
import com.nortalix.util.ListItem;
import com.nortalix.util.MenuAdapter;
import com.nortalix.util.ConnectionManager;

import java.util.ArrayList;

public class LampWiperActivity extends Activity {
	LampWiperObserver observer;

	private ListView lampWiperList;
	ImageView bluetoothIcon;
	ArrayList<ListItem> items;
	Intent launchIntent;
	ImageView homeIcon, prevIcon, nextIcon;
	private TextView titleText;
	private ImageView titleIcon;
	private Typeface titleFont;
	MenuAdapter adapter;
	VehicleInfo statusData;

	/**
	 * items must already exist. A status shows as on for any nonzero value, and as off for zero or
	 * when statusData is null. Three rows are built, but only the park-lamp row is put into the
	 * list.
	 */
	final void loadItems() {
		ListItem wipey = new ListItem();
		wipey.setTitle("AUTO WIPER");
		wipey.setIconResource(R.drawable.wipe_icon);
		if (statusData != null) {

			if (statusData.getAutoWiperStatus() != 0) {
				wipey.setStatusIconResource(R.drawable.on_status);
			} else {
				wipey.setStatusIconResource(R.drawable.off_status);
			}
		} else {
			wipey.setStatusIconResource(R.drawable.off_status);
		}

		ListItem alampy = new ListItem();
		alampy.setTitle("AUTO LAMP");
		alampy.setIconResource(R.drawable.auto_lamp_icon);
		if (statusData != null) {
			if (statusData.getAutoLampStatus() != 0) {
				alampy.setStatusIconResource(R.drawable.on_status);
			} else {
				alampy.setStatusIconResource(R.drawable.off_status);
			}

		} else {
			alampy.setStatusIconResource(R.drawable.off_status);
		}

		ListItem plampy = new ListItem();
		plampy.setTitle("PARK LAMP");
		plampy.setIconResource(R.drawable.park_lamp_icon);
		if (statusData != null) {

			if (statusData.getParkLampStatus() != 0) {
				plampy.setStatusIconResource(R.drawable.on_status);
			} else {
				plampy.setStatusIconResource(R.drawable.off_status);
			}

		} else {
			plampy.setStatusIconResource(R.drawable.off_status);
		}

		ListItem[] shownItems = {
				plampy };
		// Clearing, instead of assigning a new list, keeps the same ArrayList the adapter was
		// given, so a later call changes the rows in that list.
		items.clear();
		for (int i = 0; i < shownItems.length; i++) {
			items.add(shownItems[i]);

		}

	}

	private void setTouchListeners() {
		homeIcon.setOnTouchListener(new LampWiperHomeTouchListener(
				LampWiperActivity.this));
		nextIcon.setOnTouchListener(new LampWiperNextTouchListener(
				LampWiperActivity.this));
		prevIcon.setOnTouchListener(new LampWiperBackTouchListener(
				LampWiperActivity.this));
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// Both arrows are visible only when the screen was opened with "show_next_previous_bts".
		// In that case Back returns to vehicle info; otherwise it follows the link's state.
		if (nextIcon.getVisibility() == View.VISIBLE
				&& prevIcon.getVisibility() == View.VISIBLE) {
			startActivity(new Intent(LampWiperActivity.this,
					VehicleInfoActivity.class));
		} else {

			// This branch starts the warnings screen without FLAG_ACTIVITY_CLEAR_TOP, unlike the
			// home branch below it.
			if (ConnectionManager.getInstance().getState() == 3){
				startActivity(new Intent(this, WarningsActivity.class));
			}else {
				Intent intent = new Intent(this, Nortalix_XUVActivity.class);
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.lamp_wiper);
		prevIcon = (ImageView) findViewById(R.id.iv_prev);
		nextIcon = (ImageView) findViewById(R.id.iv_next);
		bluetoothIcon = (ImageView) findViewById(R.id.imageBlutoothIcon);
		BluetoothIconHelper.updateIcon(bluetoothIcon);
		bluetoothIcon
				.setOnClickListener(new BluetoothClickListener(LampWiperActivity.this));
		// getExtras() must be non-null. A missing key reads as false and hides both arrows.
		if (getIntent().getExtras().getBoolean("show_next_previous_bts")) {
			prevIcon.setVisibility(View.VISIBLE);
			nextIcon.setVisibility(View.VISIBLE);

		} else {
			prevIcon.setVisibility(View.GONE);
			nextIcon.setVisibility(View.GONE);

		}

		titleFont = Typeface.createFromAsset(getAssets(),
				"Century Gothic Bold.ttf");

		titleText = (TextView) findViewById(R.id.textTitle);
		titleText.setText("PARK LAMP STATUS");
		titleText.setTypeface(titleFont);

		titleIcon = (ImageView) findViewById(R.id.imageTitleIcon);
		titleIcon.setImageResource(R.drawable.park_lamp_icon);

		homeIcon = (ImageView) findViewById(R.id.imageHome);

		homeIcon.setImageResource(R.drawable.home_icon);

		ScreenUtils.getDisplayMetrics(LampWiperActivity.this);
		setTouchListeners();

		// VehicleInfo is created on demand before it is read, so loadItems and the push below have
		// an instance.
		if (com.nortalix.data.VehicleInfo.getInstance() == null) {
			com.nortalix.data.VehicleInfo.createInstance();
		}
		statusData = com.nortalix.data.VehicleInfo.getInstance();
		// The list must exist before loadItems clears and fills it, and before the adapter takes
		// it.
		items = new ArrayList<ListItem>();
		loadItems();
		adapter = new MenuAdapter(LampWiperActivity.this, items, 9);

		// Creating the protocol here lets onDestroy remove the observer without a null check.
		if (AppState.protocol == null) {
			AppState.protocol = new AhuProtocol(LampWiperActivity.this);
		}
		observer = new LampWiperObserver(
				LampWiperActivity.this);
		AppState.protocol.addObserver(observer);

		lampWiperList = (ListView) findViewById(R.id.lampWiperListView);

		lampWiperList.setAdapter(adapter);

		
		if (!getIntent().getExtras().getBoolean("show_next_previous_bts")) {
			prevIcon.setVisibility(View.GONE);
			nextIcon.setVisibility(View.GONE);
		}
		// The observer was registered above, so it is among those notified with the current
		// VehicleInfo right after startup.
		AppState.protocol.markChanged();
		VehicleInfo.getInstance().setFlag(false);
		AppState.protocol.notifyObservers(VehicleInfo.getInstance());
		ScreenUtils.adjustFontSize(LampWiperActivity.this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		AppState.currentActivity = this.getClass().toString();
	}

	@Override
	protected void onStart() {
		super.onStart();
		// Cleared on every start; MenuActivity sets it to true in onCreate.
		AppState.isInMenu = false;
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
