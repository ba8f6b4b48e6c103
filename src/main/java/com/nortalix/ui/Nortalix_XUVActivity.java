/*
 * Launches the app and serves as home. onCreate makes sure the one shared AhuProtocol exists,
 * registers a XuvStatusObserver on it and starts InfotainmentClientService. It then wires the
 * header and each button to its listener, plays the splash animation, starts the delayed-start
 * thread and asks for the headset profile proxy. The observer stays registered until onDestroy,
 * and Back only leaves after the exit dialog is answered.
 */
package com.nortalix.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothProfile;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.mahindraBlueSense.S101BlueSense.R;
import com.nortalix.accessory.AhuProtocol;
import com.nortalix.service.InfotainmentClientService;
import com.nortalix.util.AppState;
import com.nortalix.util.BluetoothClickListener;
import com.nortalix.util.BluetoothIconHelper;
import com.nortalix.util.ConnectionManager;
import com.nortalix.util.ScreenUtils;

/**
 * Launcher and home screen: a splash, then the screen buttons, the menu and the bottom bar with
 * the link state.
 */
public class Nortalix_XUVActivity extends Activity {
	/**
	 * The same instance is passed to addObserver in onCreate and to deleteObserver in onDestroy,
	 * so it must not be replaced in between.
	 */
	XuvStatusObserver statusObserver;

	static boolean exitRequested;

	View splashView;
	ViewGroup menuLayout;
	ViewGroup bottomBar;
	ImageView bluetoothIcon;
	TextView statusText;
	Button buttonLeft;
	Button buttonRight;
	BluetoothAdapter bluetoothAdapter;
	/**
	 * Set by the button listeners just before startActivity.
	 */
	Intent launchIntent;

	/**
	 * Shows the link state and the button alpha as they are now, through the runnables the status
	 * observer posts when they change.
	 */
	void prepareScreen() {
		// A fresh observer just to feed the runnables, which run here on the calling thread rather
		// than being posted. State 3 is the connected state that BluetoothClickListener also
		// tests, and the link counts as online only when AppState.ahuOnline is set as well.
		XuvStatusObserver status = new XuvStatusObserver(this);
		if (ConnectionManager.getInstance() != null && ConnectionManager.getInstance().getState() == 3
				&& AppState.ahuOnline)
			new ConnectedStatusRunnable(status).run();
		else
			new OfflineStatusRunnable(status).run();
		new ButtonAlphaRunnable(status).run();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.home);
		// Created only once and kept in AppState, so later screens register on the same
		// observable; the observer can only be added after this.
		if (AppState.protocol == null)
			AppState.protocol = new AhuProtocol(this);
		statusObserver = new XuvStatusObserver(this);
		AppState.protocol.addObserver(statusObserver);
		startService(new Intent(this, InfotainmentClientService.class));

		bluetoothIcon = (ImageView) findViewById(R.id.imageBlutoothIcon);
		BluetoothIconHelper.updateIcon(bluetoothIcon);
		bluetoothIcon.setOnClickListener(new BluetoothClickListener(this));
		ImageView homeIcon = (ImageView) findViewById(R.id.imageHome);
		homeIcon.setImageResource(R.drawable.home_icon);
		TextView title = (TextView) findViewById(R.id.textTitle);
		title.setText("HOME");
		title.setTypeface(Typeface.createFromAsset(getAssets(), "Century Gothic Bold.ttf"));
		ImageView titleIcon = (ImageView) findViewById(R.id.imageTitleIcon);
		titleIcon.setImageResource(R.drawable.car_icon);

		splashView = findViewById(R.id.splashView);
		menuLayout = (ViewGroup) findViewById(R.id.menuLayout);
		bottomBar = (ViewGroup) findViewById(R.id.bottomBar);
		statusText = (TextView) findViewById(R.id.statusText);
		buttonLeft = (Button) findViewById(R.id.buttonLeft);
		buttonRight = (Button) findViewById(R.id.buttonRight);
		buttonLeft.setOnClickListener(new OpenScreenClickListener(this, Analog_Speedo_Activity.class));
		buttonRight.setOnClickListener(new OpenScreenClickListener(this, VehicleInfoActivity.class));
		findViewById(R.id.buttonRadio).setOnClickListener(new OpenScreenClickListener(this, RadioActivity.class));
		findViewById(R.id.buttonWarnings).setOnClickListener(new OpenScreenClickListener(this, WarningsActivity.class));
		findViewById(R.id.buttonReminders).setOnClickListener(new OpenScreenClickListener(this, RemindersActivity.class));
		findViewById(R.id.buttonPersonalInfo).setOnClickListener(new OpenScreenClickListener(this, PersonalInfoActivity.class));
		findViewById(R.id.buttonMenu).setOnClickListener(new OpenMenuClickListener(this));

		Animation splash = AnimationUtils.loadAnimation(this, R.anim.splash);
		splash.setAnimationListener(new SplashAnimationListener(this));
		splashView.startAnimation(splash);
		// The menu and the bottom bar appear once this has waited on its own thread.
		new Thread(new DelayedStartRunnable(this)).start();

		// The hands-free check: a connected head unit opens the connecting screen.
		bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
		// The proxy is delivered later, to BluetoothHeadsetListener, not returned here.
		bluetoothAdapter.getProfileProxy(this, new BluetoothHeadsetListener(this), BluetoothProfile.HEADSET);
		ScreenUtils.adjustFontSize(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		AppState.currentActivity = getClass().toString();
	}

	@Override
	public void onBackPressed() {
		// The default Back behaviour is not called, so the screen stays until the dialog's Yes
		// listener acts.
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage("Do you want to exit?");
		builder.setPositiveButton("Yes", new ExitConfirmListener(this));
		builder.setNegativeButton("No", new ExitCancelListener(this));
		builder.create().show();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Stops the shared protocol from notifying an observer that holds this destroyed activity.
		AppState.protocol.deleteObserver(statusObserver);
	}
}
