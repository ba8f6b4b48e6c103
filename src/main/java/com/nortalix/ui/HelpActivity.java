/*
 * Shows the help screen: a header with Bluetooth and home icons, and a list with one LIMITATIONS
 * row whose taps go to HelpItemClickListener. A HelpObserver is attached to AppState.protocol only
 * when the protocol already exists, and onDestroy removes it under the same check.
 */
package com.nortalix.ui;

import android.app.Activity;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mahindraBlueSense.S101BlueSense.R;
import com.nortalix.util.AppState;
import com.nortalix.util.BluetoothClickListener;
import com.nortalix.util.BluetoothIconHelper;
import com.nortalix.util.ScreenUtils;
import com.nortalix.util.ListItem;
import com.nortalix.util.MenuAdapter;

import java.util.ArrayList;

public class HelpActivity extends Activity {
	HelpObserver observer;

	private ListView settingsList;

	private MenuAdapter adapter;

	private ImageView titleIcon;

	ImageView bluetoothIcon;
	ImageView homeIcon;

	ArrayList<ListItem> items;

	private Typeface titleFont;

	/**
	 * Each call assigns a new list, dropping whatever items held before, so the adapter has to be
	 * built after this runs.
	 */
	private void loadItems() {
		ListItem limI = new ListItem();
		limI.setTitle("LIMITATIONS");
		limI.setIconResource(R.drawable.limitation_logo);

		items = new ArrayList<ListItem>();

		items.add(limI);

	}

	private void setHomeTouchListener() {
		homeIcon.setOnTouchListener(new HelpHomeTouchListener(
				HelpActivity.this));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_help);

		bluetoothIcon = (ImageView) findViewById(R.id.imageBlutoothIcon);
		observer = new HelpObserver(HelpActivity.this);
		// No protocol is created here, so without one this screen gets no protocol updates.
		if (AppState.protocol != null)
			AppState.protocol.addObserver(observer);

		BluetoothIconHelper.updateIcon(bluetoothIcon);
		bluetoothIcon.setOnClickListener(new BluetoothClickListener(HelpActivity.this));

		homeIcon = (ImageView) findViewById(R.id.imageHome);
		homeIcon.setImageResource(R.drawable.home_icon);
		setHomeTouchListener();

		DisplayMetrics metrics = ScreenUtils.getDisplayMetrics(HelpActivity.this);
		// Over 1000 by 700 pixels, both icons move up 5 and the Bluetooth icon moves in by 10. At
		// exactly 960 by 640, both move up 5 and out by 10. At most one of the two applies, and
		// the casts need RelativeLayout parents.
		if (metrics.heightPixels > 1000
				&& metrics.widthPixels > 700) {
			RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) homeIcon
					.getLayoutParams();
			params.topMargin = params.topMargin - 5;
			homeIcon.setLayoutParams(params);

			RelativeLayout.LayoutParams paramsb = (RelativeLayout.LayoutParams) bluetoothIcon
					.getLayoutParams();
			paramsb.rightMargin = paramsb.rightMargin + 10;
			paramsb.topMargin = paramsb.topMargin - 5;
			bluetoothIcon.setLayoutParams(paramsb);
		}

		if (metrics.heightPixels == 960
				&& metrics.widthPixels == 640) {
			RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) homeIcon
					.getLayoutParams();
			params.topMargin = params.topMargin - 5;
			params.rightMargin = params.rightMargin - 10;
			homeIcon.setLayoutParams(params);

			RelativeLayout.LayoutParams paramsb = (RelativeLayout.LayoutParams) bluetoothIcon
					.getLayoutParams();
			paramsb.rightMargin = paramsb.rightMargin - 10;
			paramsb.topMargin = paramsb.topMargin - 5;
			bluetoothIcon.setLayoutParams(paramsb);
		}

		titleFont = Typeface.createFromAsset(getAssets(),
				"Century Gothic Bold.ttf");

		TextView titleTextView = (TextView) findViewById(R.id.textTitle);
		titleTextView.setText("HELP");
		titleTextView.setTypeface(titleFont);

		titleIcon = (ImageView) findViewById(R.id.imageTitleIcon);
		titleIcon.setImageResource(R.drawable.help_logo);

		items = new ArrayList<ListItem>();
		loadItems();
		// The adapter takes the list that loadItems assigned, so this line must stay after that
		// call.
		adapter = new MenuAdapter(HelpActivity.this, items, 9);

		settingsList = (ListView) findViewById(R.id.settingsListView);

		settingsList.setAdapter(adapter);
		settingsList.setOnItemClickListener(new HelpItemClickListener(this));
		ScreenUtils.adjustFontSize(HelpActivity.this);// Adjust font size
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (AppState.protocol != null)
			AppState.protocol.deleteObserver(observer);
	}
}
