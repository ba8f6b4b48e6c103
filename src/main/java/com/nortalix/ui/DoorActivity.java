/*
 * Shows which doors of the car are open by drawing an overlay for each opening over a base car
 * picture, which the two front doors choose. onCreate builds the header, registers a DoorObserver
 * with the shared AppState.protocol and at once pushes the current ControlState through it.
 * updateDoors turns a status bitmask into overlay visibility. AppState.currentActivity is written
 * on create and on resume, and the observer is removed in onDestroy.
 */
package com.nortalix.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mahindraBlueSense.S101BlueSense.R;
import com.nortalix.data.ControlState;
import com.nortalix.util.AppState;
import com.nortalix.util.BluetoothClickListener;
import com.nortalix.util.BluetoothIconHelper;
import com.nortalix.util.ScreenUtils;
import com.nortalix.util.ConnectionManager;

public class DoorActivity extends Activity {
	/**
	 * Added to AppState.protocol in onCreate and removed through this same reference in onDestroy,
	 * so it must not be replaced in between.
	 */
	DoorObserver doorObserver;

	private ImageView titleIcon;
	ImageView bluetoothIcon;

	private Typeface titleFont;

	ImageView homeIcon;

	private void setHomeTouchListener() {
		homeIcon.setOnTouchListener(new DoorHomeTouchListener(
				DoorActivity.this));
	}

	/**
	 * Reads six bits as ScreenUtils.isBitSet numbers them: 5 and 4 are the back right and back
	 * left doors, 3 and 2 the front right and front left doors, 1 the hood and 0 the back. A set
	 * bit shows its overlay and a clear bit hides it, so each call redraws the whole state instead
	 * of adding to the last one.
	 */
	void updateDoors(int errorcode) {
		ImageView carImg = (ImageView) findViewById(R.id.car_without_doors);
		boolean isFrontLeftDoorOpen = false;
		boolean isFrontRightDoorOpen = false;

		System.out.println("errorcode--   " + errorcode + " in bin "
				+ Integer.toBinaryString(errorcode));

		// back right door
		if (ScreenUtils.isBitSet((byte) errorcode, 5)) {
			ImageView v = (ImageView) findViewById(R.id.backRightDoorOpen);
			v.setImageResource(R.drawable.back_right_door_open);
			v.setVisibility(View.VISIBLE);
		} else {
			ImageView v = (ImageView) findViewById(R.id.backRightDoorOpen);
			v.setVisibility(View.INVISIBLE);
		}

		// back left door
		if (ScreenUtils.isBitSet((byte) errorcode, 4)) {
			ImageView v = (ImageView) findViewById(R.id.backLeftDoorOpen);
			v.setImageResource(R.drawable.back_left_door_open);
			v.setVisibility(View.VISIBLE);
		} else {
			ImageView v = (ImageView) findViewById(R.id.backLeftDoorOpen);
			v.setVisibility(View.INVISIBLE);
		}

		// front right door
		if (ScreenUtils.isBitSet((byte) errorcode, 3)) {

			ImageView v = (ImageView) findViewById(R.id.frontRightDoorOpen);
			v.setImageResource(R.drawable.front_right_door_open);
			v.setVisibility(View.VISIBLE);
			isFrontRightDoorOpen = true;
		} else {
			ImageView v = (ImageView) findViewById(R.id.frontRightDoorOpen);
			v.setVisibility(View.INVISIBLE);
			isFrontRightDoorOpen = false;
		}

		// front left door
		if (ScreenUtils.isBitSet((byte) errorcode, 2)) {
			ImageView v = (ImageView) findViewById(R.id.frontLeftDoorOpen);
			v.setImageResource(R.drawable.front_left_door_open);
			v.setVisibility(View.VISIBLE);
			isFrontLeftDoorOpen = true;
		} else {
			ImageView v = (ImageView) findViewById(R.id.frontLeftDoorOpen);
			v.setVisibility(View.INVISIBLE);
			isFrontLeftDoorOpen = false;
		}

		// The four branches cover every front-door pair, so carImg always gets a picture. For
		// example, with bits 3 and 2 both set, both front overlays show and the base is
		// car_without_doors. With only bit 2 set it is car_with_rgt_mirror, and with neither set
		// it is all_door_close.
		if (isFrontLeftDoorOpen == true && isFrontRightDoorOpen == true) {
			carImg.setImageResource(R.drawable.car_without_doors);
		} else if (isFrontLeftDoorOpen == true && isFrontRightDoorOpen == false) {
			carImg.setImageResource(R.drawable.car_with_rgt_mirror);
		} else if (isFrontLeftDoorOpen == false && isFrontRightDoorOpen == true) {
			carImg.setImageResource(R.drawable.car_with_left_mirror);
		} else if (isFrontLeftDoorOpen == false
				&& isFrontRightDoorOpen == false) {
			carImg.setImageResource(R.drawable.all_door_close);
		}

		// hood door
		if (ScreenUtils.isBitSet((byte) errorcode, 1)) {
			ImageView v = (ImageView) findViewById(R.id.Hood_door_open);
			v.setVisibility(View.VISIBLE);
		} else {
			ImageView v = (ImageView) findViewById(R.id.Hood_door_open);
			v.setVisibility(View.INVISIBLE);
		}

		// back
		if (ScreenUtils.isBitSet((byte) errorcode, 0)) {
			ImageView v = (ImageView) findViewById(R.id.Back_open);
			v.setVisibility(View.VISIBLE);
		} else {
			ImageView v = (ImageView) findViewById(R.id.Back_open);
			v.setVisibility(View.INVISIBLE);
		}
	}

	@Override
	public void onBackPressed() {
		// The activity finishes first, then a screen is started explicitly, chosen by the link's
		// state. State 3 goes back to the warnings list; any other state goes home.
		super.onBackPressed();
		try {
			if (ConnectionManager.getInstance().getState() == 3){
				Intent intent = new Intent(this, WarningsActivity.class);
				// FLAG_ACTIVITY_CLEAR_TOP reuses an instance of the target that is already in the
				// task and closes the screens above it, instead of stacking a copy.
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);
			}else {
				Intent intent = new Intent(this, Nortalix_XUVActivity.class);
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.car_door_open);
		// getClass().toString() gives "class " plus the full name, which is the form
		// GenericAlertActivity compares against.
		AppState.currentActivity = this.getClass().toString();

		bluetoothIcon = (ImageView) findViewById(R.id.imageBlutoothIcon);
		BluetoothIconHelper.updateIcon(bluetoothIcon);
		bluetoothIcon
				.setOnClickListener(new BluetoothClickListener(DoorActivity.this));

		titleFont = Typeface.createFromAsset(getAssets(),
				"Century Gothic Bold.ttf");

		TextView titleTextView = (TextView) findViewById(R.id.textTitle);
		titleTextView.setText("DOOR OPEN");
		titleTextView.setTypeface(titleFont);

		titleIcon = (ImageView) findViewById(R.id.imageTitleIcon);
		titleIcon.setImageResource(R.drawable.door_open_logo);

		homeIcon = (ImageView) findViewById(R.id.imageHome);
		DisplayMetrics metrics = ScreenUtils.getDisplayMetrics(DoorActivity.this);
		// Screens larger than 1000 by 700 pixels move both icons up 5 and the Bluetooth icon in by
		// 10. Exactly 960 by 640 moves both icons up 5 and out by 10. No screen passes both tests.
		// The casts need both icons to sit in a RelativeLayout.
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

		homeIcon.setImageResource(R.drawable.home_icon);

		setHomeTouchListener();
		try {
			// The observer is added before the push at the end of this block, so it is among those
			// notified. A null AppState.protocol jumps to the catch, and no observer is
			// registered.
			doorObserver = new DoorObserver(DoorActivity.this);
			AppState.protocol.addObserver(doorObserver);
			AppState.protocol.markChanged();
			if (ControlState.getInstance() == null) {
				ControlState.initialize();
			}
			ControlState.getInstance().setEnabled(false);
			if (ControlState.getInstance() == null) {
				ControlState.initialize();
			}
			AppState.protocol.notifyObservers(ControlState.getInstance());
			ScreenUtils.adjustFontSize(DoorActivity.this);// Adjust font size
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	@Override
	protected void onNewIntent(Intent intent) {
		// This only logs. The intent is not stored, so getIntent keeps the one that created the
		// activity.
		System.out.println("on new intent called");
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Written again on resume because other screens write this field on their own create or
		// resume.
		AppState.currentActivity = this.getClass().toString();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (AppState.protocol != null)
			AppState.protocol.deleteObserver(doorObserver);
	}
}
