package com.nortalix.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.mahindraBlueSense.S101BlueSense.R;
import com.nortalix.data.DisplayState;
import com.nortalix.util.AppState;
import com.nortalix.util.BluetoothClickListener;
import com.nortalix.util.BluetoothIconHelper;
import com.nortalix.util.ListItem;
import com.nortalix.util.MenuAdapter;
import com.nortalix.util.ScreenUtils;

import java.util.ArrayList;
import java.util.Observable;
import java.util.Observer;

/**
 * The list of the car's warnings; a warning that is on shows the red icon, and a row opens the
 * screen that shows it.
 */
public class WarningsActivity extends Activity implements Observer {
	WarningsObserver observer;

	static int selectedPosition;

	ArrayList<ListItem> warningItems;
	MenuAdapter adapter;
	ListView warningsList;
	/**
	 * The variant and features the rows were last built for; update() compares them to decide on a
	 * rebuild.
	 */
	int rowsVariant;
	int rowsFeatures;
	ImageView homeIcon;
	ImageView bluetoothIcon;
	Intent intent;

	/**
	 * The rows in the order WarningsObserver indexes them: door, tyres (with TPMS), distance to
	 * empty (with that feature), over speed, park lamp. Each is red while its DisplayState flag is
	 * set; over speed has no screen of its own.
	 */
	private void loadItems() {
		// Makes sure a DisplayState exists before its flags are read.
		if (DisplayState.getInstance() == null)
			DisplayState.initialize();
		DisplayState state = DisplayState.getInstance();
		rowsVariant = AppState.vehicleVariant;
		rowsFeatures = AppState.featureStatus;
		// A fresh list, so the list the adapter shows is not altered off the main thread.
		warningItems = new ArrayList<ListItem>();
		addItem("DOOR OPEN", R.drawable.door_open_logo, "com.nortalix.ui.DoorActivity", state.getDoorOpenWarning());
		if (AppState.vehicleVariant == 1)
			addItem("TIRETRONICS", R.drawable.tpms_icon_left, "com.nortalix.ui.TPMSActivity", state.getTyreTemperatureWarning() | state.getTyrePressureWarning());
		// Feature values 1 and 3 carry the distance-to-empty row; 0 and 2 do not.
		if (AppState.featureStatus == 1 || AppState.featureStatus == 3)
			addItem("DISTANCE TO EMPTY", R.drawable.fuel_level_icon_left, "com.nortalix.ui.Digital_Speedo_Activity", state.getDteWarning());
		addItem("OVER SPEED", R.drawable.wspeed_limit, null, state.getOverspeedWarning());
		addItem("PARK LAMP", R.drawable.park_lamp_icon, "com.nortalix.ui.LampWiperActivity", state.getParkLampWarning());
	}

	private void addItem(String title, int icon, String classPath, int flag) {
		ListItem item = new ListItem();
		item.setTitle(title);
		item.setIconResource(icon);
		item.setClassPath(classPath);
		// Only a flag of exactly 1 shows the red icon; any other value clears the status icon.
		item.setStatusIconResource(flag == 1 ? R.drawable.warnings_icon_red : 0);
		warningItems.add(item);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.warnings);
		bluetoothIcon = (ImageView) findViewById(R.id.imageBlutoothIcon);
		BluetoothIconHelper.updateIcon(bluetoothIcon);
		bluetoothIcon.setOnClickListener(new BluetoothClickListener(this));
		homeIcon = (ImageView) findViewById(R.id.imageHome);
		homeIcon.setImageResource(R.drawable.home_icon);
		homeIcon.setOnTouchListener(new WarningsHomeTouchListener(this));
		TextView title = (TextView) findViewById(R.id.textTitle);
		title.setText("WARNINGS");
		title.setTypeface(Typeface.createFromAsset(getAssets(), "Century Gothic Bold.ttf"));
		ImageView titleIcon = (ImageView) findViewById(R.id.imageTitleIcon);
		titleIcon.setImageResource(R.drawable.warnings_icon_red);

		loadItems();
		adapter = new MenuAdapter(this, warningItems, 9);
		warningsList = (ListView) findViewById(R.id.warningsListView);
		warningsList.setAdapter(adapter);
		warningsList.setOnItemClickListener(new WarningsItemClickListener(this));
		// Registered once the rows exist, since the observer indexes them. This screen is added
		// last, so it is told first and has its rows follow the variant report before then.
		if (AppState.protocol != null) {
			observer = new WarningsObserver(this);
			AppState.protocol.addObserver(observer);
			AppState.protocol.addObserver(this);
		}
		ScreenUtils.adjustFontSize(this);
	}

	/**
	 * Rebuilds the rows when the variant or features differ from those they were built for; the
	 * new list is in place at once for WarningsObserver, and the list view takes it on its thread.
	 */
	@Override
	public void update(Observable observable, Object data) {
		if (rowsVariant == AppState.vehicleVariant && rowsFeatures == AppState.featureStatus)
			return;
		loadItems();
		runOnUiThread(new ShowWarningRowsRunnable(this, warningItems));
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Recorded as "class com.nortalix.ui.WarningsActivity", the form the return-home runnables
		// compare against.
		AppState.currentActivity = getClass().toString();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (AppState.protocol != null) {
			// Both must go, or the protocol keeps notifying a destroyed screen.
			AppState.protocol.deleteObserver(observer);
			AppState.protocol.deleteObserver(this);
		}
	}
}
