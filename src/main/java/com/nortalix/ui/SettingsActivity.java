/*
 * Shows the settings screen. loadSettings reads volume, vibration, unit, the two limits and the
 * tone from XuvDatabaseHelper into fields. It then rebuilds seven rows of title, icon and value
 * text in settingItems, which MenuAdapter displays. SettingsItemClickListener and SettingsObserver
 * work on the fields, and refreshView pushes a rebuilt list to the screen. Unit changes go to the
 * head unit as frames built by the shared protocol and sent through ConnectionManager.
 */
package com.nortalix.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Typeface;
import android.media.AudioManager;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Vibrator;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.mahindraBlueSense.S101BlueSense.R;
import com.nortalix.data.XuvDatabaseHelper;
import com.nortalix.util.AppState;
import com.nortalix.util.BluetoothClickListener;
import com.nortalix.util.BluetoothIconHelper;
import com.nortalix.util.ListItem;
import com.nortalix.util.ConnectionManager;
import com.nortalix.util.MenuAdapter;
import com.nortalix.util.ScreenUtils;

import java.util.ArrayList;

/**
 * The settings list (rows named as in SettingIds, each with its stored value); a row opens its
 * dialog through SettingsItemClickListener.
 */
public class SettingsActivity extends Activity {
	SettingsObserver observer;

	ArrayList<ListItem> settingItems;
	MenuAdapter settingsAdapter;
	LayoutInflater inflater;
	View volumeView;
	View dialogView;
	AlertDialog.Builder dialogBuilder;
	AlertDialog dialog;
	AudioManager audioManager;
	RingtoneManager ringtoneManager;
	Vibrator vibrator;
	XuvDatabaseHelper settingsDb;
	/**
	 * Points to the same helper as settingsDb once onCreate has run.
	 */
	XuvDatabaseHelper preferences;
	ImageView homeIcon;
	ImageView bluetoothIcon;

	int checkedOptionId;
	String selectedOption = "";
	int selectedTonePosition;

	int volumeLevel;
	String toneName = "";
	String vibrateSetting = "";
	String unitSetting = "";
	int speedLimit;
	int dteLimit;

	/**
	 * Reads the stored settings into the rows; the adapter keeps the same list.
	 */
	void loadSettings() {
		volumeLevel = settingsDb.getVolumeLevel();
		vibrateSetting = settingsDb.getVibrateStatus();
		unitSetting = settingsDb.getUnitStatus();
		speedLimit = settingsDb.getSpeedLimit();
		dteLimit = settingsDb.getDteLimit();
		// The tone is stored as a URI string; when no ringtone can be made from it, the row reads
		// Silent.
		Ringtone ringtone = RingtoneManager.getRingtone(this, Uri.parse(settingsDb.getToneName()));
		if (ringtone != null)
			toneName = ringtone.getTitle(this);
		else
			toneName = "Silent";

		// Refilled in place; after a reload, refreshView must run for the rows on screen to
		// change.
		settingItems.clear();
		addItem("VOLUME", R.drawable.wvolume_icon, "" + volumeLevel);
		addItem("VIBRATION", R.drawable.wvibration_icon, vibrateSetting);
		addItem("TONE", R.drawable.setting_icon, toneName);
		addItem("UNIT UK/US", R.drawable.wunit_icon, unitSetting);
		// The unit text picks the suffix: UK with limit 80 gives "80 Kmph", while any other unit
		// value, such as US, gives "80 Mph".
		addItem("OVER SPEED LIMIT", R.drawable.wspeed_limit, speedLimit + (unitSetting.equals("UK") ? " Kmph" : " Mph"));
		// The same choice applies to distance: UK with 50 gives "50 KM", otherwise "50 MILES".
		addItem("Distance to Empty LIMIT", R.drawable.wdte_liit_icon, dteLimit + (unitSetting.equals("UK") ? " KM" : " MILES"));
		addItem("DEFAULT SETTINGS", R.drawable.setting_icon, "");
	}

	private void addItem(String title, int icon, String value) {
		ListItem item = new ListItem();
		item.setTitle(title);
		item.setIconResource(icon);
		item.setValue(value);
		settingItems.add(item);
	}

	void refreshView() {
		settingsAdapter.notifyDataSetChanged();
	}

	void saveTone(String tone) {
		// Writes the tone to the database only; loadSettings must run again for the TONE row to
		// show it.
		settingsDb.setToneName(tone);
	}

	void setSelectedTonePosition(int position) {
		selectedTonePosition = position;
	}

	/** Tells the head unit to show miles. */
	void switchToMiles() {
		// Only the head unit is told; the unit stored in the database is not changed here.
		ConnectionManager.getInstance().send(AppState.protocol.buildUnitRequest(false));
	}

	/** Tells the head unit to show kilometres. */
	void switchToKilometres() {
		ConnectionManager.getInstance().send(AppState.protocol.buildUnitRequest(true));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.settings);
		bluetoothIcon = (ImageView) findViewById(R.id.imageBlutoothIcon);
		BluetoothIconHelper.updateIcon(bluetoothIcon);
		bluetoothIcon.setOnClickListener(new BluetoothClickListener(this));
		homeIcon = (ImageView) findViewById(R.id.imageHome);
		homeIcon.setImageResource(R.drawable.home_icon);
		homeIcon.setOnTouchListener(new SettingsHomeTouchListener(this));
		TextView title = (TextView) findViewById(R.id.textTitle);
		title.setText("SETTINGS");
		title.setTypeface(Typeface.createFromAsset(getAssets(), "Century Gothic Bold.ttf"));
		ImageView titleIcon = (ImageView) findViewById(R.id.imageTitleIcon);
		titleIcon.setImageResource(R.drawable.setting_icon);

		inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
		vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
		ringtoneManager = new RingtoneManager(this);
		// Limits the ringtone manager to notification sounds.
		ringtoneManager.setType(RingtoneManager.TYPE_NOTIFICATION);
		settingsDb = new XuvDatabaseHelper(this);
		preferences = settingsDb;

		// Made before loadSettings, which clears and fills it, and before the adapter that shows
		// it.
		settingItems = new ArrayList<ListItem>();
		loadSettings();
		settingsAdapter = new MenuAdapter(this, settingItems, 9);
		ListView settingsList = (ListView) findViewById(R.id.settingsListView);
		settingsList.setAdapter(settingsAdapter);
		settingsList.setOnItemClickListener(new SettingsItemClickListener(this));
		observer = new SettingsObserver(this);
		// Registers only when the protocol exists; onDestroy checks the same before removing.
		if (AppState.protocol != null)
			AppState.protocol.addObserver(observer);
		ScreenUtils.adjustFontSize(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		AppState.currentActivity = getClass().toString();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (AppState.protocol != null)
			AppState.protocol.deleteObserver(observer);
	}
}
