/*
 * Pops up a message in one of three forms, chosen by the "path" extra: a reminder, a picture
 * selector with camera and gallery icons, or a warning. onCreate fills the text from "alert_text"
 * and shows the details and cancel buttons only for a non-empty "current_path". It also starts a
 * GenericAlertTimerThread and registers a GenericAlertObserver with AppState.protocol, creating
 * the protocol if it is absent. cancelAlert and Back both stop a live timer thread before
 * finishing, and onDestroy removes the observer.
 */
package com.nortalix.ui;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.media.AudioManager;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mahindraBlueSense.S101BlueSense.R;
import com.nortalix.data.SpeedConverter;
import com.nortalix.data.XuvDatabaseHelper;
import com.nortalix.accessory.AhuProtocol;
import com.nortalix.util.AppState;

/**
 * An activity class that will be called to handle notifications of warnings or
 * messages.
 */
public class GenericAlertActivity extends Activity{
	GenericAlertObserver alertObserver;
	int notificationId;
	
	// Views
	TextView alertTextView;
	private Button cancelButton;
	Button popupDetailsButton, popupCancelButton;
	private ImageView cameraIcon, galleryIcon;
	LinearLayout parentLayout;
	private LinearLayout pictureSelectorLayout;
	RelativeLayout messageLayout;

	String alertMessage = "";
	Thread refreshThread;
	TextView warningText;
	
	/**
	 * Plays the ringtone that has been set by the user, unless it cannot be
	 * loaded or is already playing.
	 */
	final void playRingtone() {
		XuvDatabaseHelper helper = new XuvDatabaseHelper(this);
		String tone = helper.getToneName();
		Uri toneUri = Uri.parse(tone);

		Log.v("", "ringtone uri--" + toneUri.toString());
		Ringtone sound = RingtoneManager.getRingtone(this, toneUri);
		if (sound != null && !sound.isPlaying()) {
			sound.play();
		}
	}

	final void adjustVolume() {
		XuvDatabaseHelper helper = new XuvDatabaseHelper(this);

		AudioManager audioManager = (AudioManager) this
				.getSystemService(AUDIO_SERVICE);

		Log.v("", "volume from db--" + helper.getVolumeLevel());

		// The stored level goes to the ring stream unchanged, with flags 0, so no volume panel or
		// sound comes with the change. The accepted range depends on the device's ring stream
		// maximum.
		audioManager.setStreamVolume(AudioManager.STREAM_RING,
				helper.getVolumeLevel(), 0);
	}

	protected void cancelAlert() {
		// alertTimerRunning is cleared only when a live thread was interrupted. A thread that has
		// already ended leaves the flag as it is.
		if (refreshThread != null && refreshThread.isAlive()) {
			refreshThread.interrupt();
			AppState.alertTimerRunning = false;
		}
		if (SpeedConverter.getInstance() == null) {
			SpeedConverter.initialize();
		}
		AppState.alertState = 0;
		finish();
		Log.v("", "oncancel continuous data--"
				+ AppState.continuousData);
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// Unlike cancelAlert, this resets alertState only when some screen name is recorded.
		if (!AppState.currentActivity
				.equals("")) {
			AppState.alertState = 0;
		}
		if (refreshThread != null && refreshThread.isAlive()) {
			refreshThread.interrupt();
			AppState.alertTimerRunning = false;
		}
		finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// requestWindowFeature must run before setContentView, or the framework throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.door_open_screen);
		alertTextView = (TextView) findViewById(R.id.textView1);
		pictureSelectorLayout = (LinearLayout)findViewById(R.id.pic_Selector_Layout);
		cameraIcon = (ImageView)findViewById(R.id.camera_icon_personal);
		galleryIcon = (ImageView)findViewById(R.id.gallery_icon_personal);
		cancelButton = (Button)findViewById(R.id.btn_cancel_personal);
		
		Log.e("", "in generic alert activity");
		Log.e("", "AppConstants.currentactivitypath in GenericAlertActivitye=>" + AppState.currentActivity);
		
		messageLayout = (RelativeLayout)findViewById(R.id.rlMessage);
		warningText = (TextView)findViewById(R.id.tv_warning);
		// The launching intent must carry extras with a "path" string. It is compared, ignoring
		// case, with full class names, and any other value gives the warning form.
		if(getIntent().getExtras().getString("path").equalsIgnoreCase("com.nortalix.ui.AddReminderActivity")){
			
			messageLayout.setBackgroundResource(R.drawable.popup_middle_reminder);
			warningText.setText("REMINDER");
			pictureSelectorLayout.setVisibility(View.GONE);
			cancelButton.setVisibility(View.GONE);
			
		}
		else if(getIntent().getExtras().getString("path").equalsIgnoreCase("com.nortalix.ui.PersonalInfoActivity")){
			
			messageLayout.setBackgroundResource(R.drawable.popup_middle);
			warningText.setText("");
			alertTextView.setVisibility(View.GONE);
			pictureSelectorLayout.setVisibility(View.VISIBLE);
			cancelButton.setVisibility(View.VISIBLE);
			
		}
		else
		{
			messageLayout.setBackgroundResource(R.drawable.popup_middle);
			warningText.setText("WARNING");
			pictureSelectorLayout.setVisibility(View.GONE);
			cancelButton.setVisibility(View.GONE);
			
		}
		
		// This activity never writes AppState.currentActivity, so the field still names the screen
		// underneath it. Landscape is used only over Analog_Speedo_Activity, matched in the "class
		// "-prefixed form.
		if (AppState.currentActivity
				.equalsIgnoreCase("class com.nortalix.ui.Analog_Speedo_Activity")) {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		} else {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		}

		popupDetailsButton = (Button) findViewById(R.id.bt_popup_details);
		popupCancelButton = (Button) findViewById(R.id.bt_popup_cancel);

		// A missing or empty "current_path" hides both popup buttons.
		if (getIntent().getExtras().getString("current_path") != null) {
			if (getIntent().getExtras().getString("current_path").equals("")) {
				popupDetailsButton.setVisibility(View.GONE);
				popupCancelButton.setVisibility(View.GONE);
			} else {
				popupDetailsButton.setVisibility(View.VISIBLE);
				popupCancelButton.setVisibility(View.VISIBLE);
			}
		} else {
			popupDetailsButton.setVisibility(View.GONE);
			popupCancelButton.setVisibility(View.GONE);
		}

		// getInt returns 0 when "notification_id" is absent.
		notificationId = getIntent().getExtras().getInt("notification_id");
		
		popupDetailsButton.setOnClickListener(new GenericAlertConfirmListener(
				this));
		popupCancelButton.setOnClickListener(new GenericAlertClickListener(
				this));
		
		cancelButton.setOnClickListener(new GenericAlertCancelListener(this));
		
		cameraIcon.setOnClickListener(new GenericAlertCameraListener(this));
		galleryIcon.setOnClickListener(new GenericAlertGalleryListener(this));

		alertTextView = (TextView) findViewById(R.id.textView1);
		alertMessage = getIntent().getExtras().getString("alert_text");
		alertTextView.setText(alertMessage);

		parentLayout = (LinearLayout) findViewById(R.id.GenericAlertParentLayout);
		parentLayout
				.setOnClickListener(new GenericAlertOpenActivityListener(this));

		refreshThread = new GenericAlertTimerThread(this);

		refreshThread.start();
		// Creating the protocol here means onCreate always leaves it non-null for the
		// deleteObserver call in onDestroy.
		if (AppState.protocol == null) {
			AppState.protocol = new AhuProtocol(this);
		}
		alertObserver = new GenericAlertObserver(this);
		AppState.protocol.addObserver(alertObserver);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		AppState.protocol.deleteObserver(alertObserver);
	}
}
