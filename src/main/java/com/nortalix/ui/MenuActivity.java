/*
 * Shows the main menu list with SETTINGS and INFO rows, whose taps go to MenuItemClickListener,
 * under a header with Bluetooth and home icons. onCreate sets AppState.isInMenu to true, a flag
 * LampWiperActivity clears on start. A MenuStatusObserver is attached to AppState.protocol only
 * when the protocol already exists, and onDestroy removes it under the same check.
 */
package com.nortalix.ui;

import android.app.Activity;
import android.graphics.Typeface;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.mahindraBlueSense.S101BlueSense.R;
import com.nortalix.util.AppState;
import com.nortalix.util.BluetoothClickListener;
import com.nortalix.util.BluetoothIconHelper;
import com.nortalix.util.ScreenUtils;
import com.nortalix.util.ListItem;
import com.nortalix.util.MenuAdapter;

import java.util.ArrayList;

public class MenuActivity extends Activity {
	MenuStatusObserver observer;

	private ListView settingsList;

	private MenuAdapter adapter;

	private ImageView titleIcon;

	ImageView bluetoothIcon;
	ImageView homeIcon;

	ArrayList<ListItem> items ;

	private Typeface titleFont;

	/**
	 * Assigns a new list holding SETTINGS and then INFO, so the adapter must be created after this
	 * call.
	 */
	private void loadItems() {
		ListItem settingsI = new ListItem();
		settingsI.setTitle("SETTINGS");
		settingsI.setIconResource(R.drawable.setting_icon);

		ListItem infoI = new ListItem();
		infoI.setTitle("INFO");
		infoI.setIconResource(R.drawable.info_icon);

		ListItem helpI = new ListItem();
		helpI.setTitle("HELP");
		helpI.setIconResource(R.drawable.help_icon);

		items = new ArrayList<ListItem>();

		items.add(settingsI);
		items.add(infoI);
	}

	private void setHomeTouchListener() {
		homeIcon.setOnTouchListener(new MenuHomeTouchListener(MenuActivity.this));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Set only here in onCreate and not on resume, so once LampWiperActivity.onStart clears
		// it, it stays false until a new menu is created.
		AppState.isInMenu = true;
		setContentView(R.layout.activity_menu);
		bluetoothIcon = (ImageView) findViewById(R.id.imageBlutoothIcon);
		observer = new MenuStatusObserver(
				MenuActivity.this);
		if (AppState.protocol != null) {
			AppState.protocol.addObserver(observer);
		}

		BluetoothIconHelper.updateIcon(bluetoothIcon);
		bluetoothIcon.setOnClickListener(new BluetoothClickListener(MenuActivity.this));

		homeIcon = (ImageView) findViewById(R.id.imageHome);
		homeIcon.setImageResource(R.drawable.home_icon);
		setHomeTouchListener();

		titleFont = Typeface.createFromAsset(getAssets(),
				"Century Gothic Bold.ttf");

		TextView titleTextView = (TextView) findViewById(R.id.textTitle);
		titleTextView.setText("MENU");
		titleTextView.setTypeface(titleFont);

		titleIcon = (ImageView) findViewById(R.id.imageTitleIcon);
		titleIcon.setImageResource(R.drawable.menu_icon);

		items = new ArrayList<ListItem>();
		loadItems();
		// The adapter is built from the list loadItems just assigned, so the row order matches the
		// order of the add calls.
		adapter = new MenuAdapter(MenuActivity.this,
				items, 9);

		settingsList = (ListView) findViewById(R.id.settingsListView);

		settingsList.setAdapter(adapter);
		settingsList.setOnItemClickListener(new MenuItemClickListener(MenuActivity.this));
		ScreenUtils.adjustFontSize(MenuActivity.this);// Adjust font size
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (AppState.protocol != null)
			AppState.protocol.deleteObserver(observer);
	}
}
