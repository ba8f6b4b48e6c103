/*
 * Sets up the INFO screen. The header gets the connection icon from BluetoothIconHelper with a
 * BluetoothClickListener, the home and title icons, and a title in the bold font loaded from
 * assets. The body shows the app name over the version name read from the package manager. On
 * resume the screen records itself in AppState.currentActivity.
 */
package com.nortalix.ui;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.mahindraBlueSense.S101BlueSense.R;
import com.nortalix.util.AppState;
import com.nortalix.util.BluetoothClickListener;
import com.nortalix.util.BluetoothIconHelper;
import com.nortalix.util.ScreenUtils;

/**
 * The menu's INFO screen: the app's name and version under the header.
 */
public class AboutActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.about);
		ImageView bluetoothIcon = (ImageView) findViewById(R.id.imageBlutoothIcon);
		BluetoothIconHelper.updateIcon(bluetoothIcon);
		bluetoothIcon.setOnClickListener(new BluetoothClickListener(this));
		ImageView homeIcon = (ImageView) findViewById(R.id.imageHome);
		homeIcon.setImageResource(R.drawable.home_icon);
		TextView title = (TextView) findViewById(R.id.textTitle);
		title.setText("INFO");
		title.setTypeface(Typeface.createFromAsset(getAssets(), "Century Gothic Bold.ttf"));
		ImageView titleIcon = (ImageView) findViewById(R.id.imageTitleIcon);
		titleIcon.setImageResource(R.drawable.info_icon);

		// Starts empty, so if the package lookup throws, the text still reads the name and then
		// "Version " with nothing after it.
		String version = "";
		try {
			version = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		TextView aboutText = (TextView) findViewById(R.id.aboutText);
		aboutText.setText(getString(R.string.app_name) + "\nVersion " + version);
		ScreenUtils.adjustFontSize(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// getClass().toString() gives the form "class com.nortalix.ui.AboutActivity".
		AppState.currentActivity = getClass().toString();
	}
}
