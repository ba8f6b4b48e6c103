/*
 * Drives the audio screen: it builds fixed 12-byte command frames and sends them through
 * ConnectionManager, and it redraws source buttons, preset texts, frequency and play icon from an
 * AudioState. onCreate binds the views and passes this activity to many listener, runnable and
 * observer objects, which reach back into its package-visible fields and methods. RadioObserver is
 * registered with AppState.protocol in onCreate, notified right away with the current AudioState,
 * and removed in onDestroy. Source buttons check one bit of the availability mask before sending,
 * and most senders then notify AppState.protocol so the screen can be redrawn.
 */
package com.nortalix.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.mahindraBlueSense.S101BlueSense.R;
import com.nortalix.data.AudioState;
import com.nortalix.util.AppState;
import com.nortalix.util.BluetoothClickListener;
import com.nortalix.util.BluetoothIconHelper;
import com.nortalix.util.ConnectionManager;
import com.nortalix.util.DottedProgressBar;
import com.nortalix.util.ScreenUtils;

import java.util.HashMap;

public class RadioActivity extends Activity {
	/**
	 * Must be the same instance for addObserver in onCreate and deleteObserver in onDestroy, or
	 * the removal misses and the protocol keeps a reference to a destroyed activity.
	 */
	RadioObserver observer;

	TextView fifthChannelText;
	ImageView backwardButton;
	LinearLayout channelLayout;
	ImageView channelListButton;
	TextView firstChannelText;
	TextView fourthChannelText;
	ImageView homeButton;
	public boolean isActive = false;
	TextView secondChannelText;
	TextView sixthChannelText;
	TextView stationNumberText;
	TextView thirdChannelText;
	TextView titleText;
	ImageView tunerButton;
	ImageView usbButton;
	/**
	 * Created and filled once in onCreate; keys are display names and values are byte codes, for
	 * example "BT Music" maps to 16 and "AUX" to 17.
	 */
	HashMap<String, Byte> sourceCodes;
	Thread pollThread;
	Runnable forwardLongPressTask = new RadioForwardLongPressTask(this);
	/**
	 * A no-argument Handler binds to the looper of the thread that builds the activity, which is
	 * the main thread, so work posted to it runs on the UI thread.
	 */
	final Handler channelHandler = new Handler();
	Runnable backwardLongPressTask = new RadioBackwardLongPressTask(this);
	private Typeface titleTypeface;
	DottedProgressBar progressDots;
	private Typeface stationTypeface;

	private ImageView titleIcon;
	Intent launchIntent;
	
	ImageView bluetoothIcon;

	final Handler pollHandler = new Handler();
	RelativeLayout rootLayout;
	LinearLayout tunerLayout;
	LinearLayout usbLayout;
	TextView  autoStoreText;
	ImageView playButton;
	TextView songTitleText;
	/**
	 * onCreate sets its maximum to 30, so its progress runs from 0 to 30.
	 */
	VerticalSeekBar volumeSeekBar;
	long lastPollTime;
	long lastCommandTime;
	int volumeLevel;
	ImageView btAudioButton;
	ImageView ipodButton;
	ImageView auxButton;
	ImageView forwardButton;
	/**
	 * The select methods read the availability mask from this field, while they test
	 * AudioState.getInstance() only for null before going on.
	 */
	AudioState audioState;
	/**
	 * The listener is attached just after startAnimation, and this still works because the
	 * animation begins on the next draw pass, after this method returns on the UI thread.
	 */
	final void animateChannelLayout() {
		Animation slide = AnimationUtils.loadAnimation(this,
				R.anim.slide_down);
		channelLayout.startAnimation(slide);
		slide.setAnimationListener(
				new ChannelListAnimationListener(this));
	}

	/**
	 * Codes run 1 to 9 and then jump to 16 through 20, and no key maps to 10 through 15.
	 */
	private void populateSourceCodes() {
		sourceCodes.put("Radio - FM1", (byte) 1);
		sourceCodes.put("Radio - FM2", (byte) 2);
		sourceCodes.put("Radio - AUTO FM", (byte) 3);
		sourceCodes.put("Radio - AM", (byte) 4);
		sourceCodes.put("Radio - AUTO AM", (byte) 5);
		sourceCodes.put("CD - Audio", (byte) 6);
		sourceCodes.put("DVD", (byte) 7);
		sourceCodes.put("USB - Audio", (byte) 8);
		sourceCodes.put("IPOD", (byte) 9);
		sourceCodes.put("BT Music", (byte) 16);
		sourceCodes.put("AUX", (byte) 17);
		sourceCodes.put("CD - Video", (byte) 18);
		sourceCodes.put("USB - Video", (byte) 19);
		sourceCodes.put("DVD - Video", (byte) 20);
	}

	private void findTunerLayout() {
		tunerLayout=(LinearLayout)findViewById(R.id.linearRadioTuner);
		
	}



	// Command frame: start marker, header bytes, command byte, two checksum bytes, end marker.
	final void sendBackwardLongPress() {
		Log.v("", "onBackwardLongPressButton==>");
		if (AudioState.getInstance() == null) {
			return;
		}
		byte[] data = new byte[12];
		data[0] = -19;
		data[1] = 1;
		data[2] = 1;
		data[3] = 0;
		data[4] = 17;
		data[5] = 4;
		data[6] = 1;
		data[7] = 1;
		data[8] = 11; //long press
		// computeChecksum runs while slots 9 to 11 are still zero, so bytes 0 to 8 must hold their
		// final values before this call; the two result bytes go into slots 9 and 10.
		byte[] temp = BluetoothIconHelper.computeChecksum(data);
		data[9] = temp[0];
		data[10] = temp[1];
		data[11] = -18;
		ConnectionManager.getInstance().send(data);

	}


	/**
	 * Same frame as sendBackwardLongPress; only the command byte differs, 10 here instead of 11.
	 */
	final void sendForwardLongPress() {
		Log.v("", "onForwardLongPressButton==>");
		if (AudioState.getInstance() == null) {
			return;
		}
		byte[] data = new byte[12];
		data[0] = -19;
		data[1] = 1;
		data[2] = 1;
		data[3] = 0;
		data[4] = 17;
		data[5] = 4;
		data[6] = 1;
		data[7] = 1;
		data[8] = 10;//long press
		byte[] temp = BluetoothIconHelper.computeChecksum(data);
		data[9] = temp[0];
		data[10] = temp[1];
		data[11] = -18;
		ConnectionManager.getInstance().send(data);
	}

	/**
	 * Same frame again, with command byte 12.
	 */
	final void sendRewindPress() {
		Log.v("", "onRewindPress==>");
		if (AudioState.getInstance() == null) {
			return;
		}
		byte[] data = new byte[12];
		data[0] = -19;
		data[1] = 1;
		data[2] = 1;
		data[3] = 0;
		data[4] = 17;
		data[5] = 4;
		data[6] = 1;
		data[7] = 1;
		data[8] = 12;
		byte[] temp = BluetoothIconHelper.computeChecksum(data);
		data[9] = temp[0];
		data[10] = temp[1];
		data[11] = -18;
		ConnectionManager.getInstance().send(data);

	}

	private void setupHomeTouch() {
		homeButton.setOnTouchListener(new RadioHomeTouchListener(this));
	}

	// The frames are built but not sent; only the play button icon changes.
	final void updatePlayIcon(int in) {
		// Looked up on each call rather than taken from the playButton field; both refer to the
		// same view id.
		ImageView playIcon = (ImageView) findViewById(R.id.buttonPlay);
		if (AudioState.getInstance() != null) {
			// Source IDs fall into two groups, 6 to 10 with 12 to 14, and 1 to 5 with 11, and the
			// group together with in picks one of four icons. For example, in 2 with source 11
			// shows the mute icon. Any other in value, or a source ID of 0, 15 or 16 and above,
			// leaves the icon unchanged.
			if ((in == 1)
					&& ((((AudioState.getInstance().getSourceId() >= 6) && (AudioState
							.getInstance().getSourceId() <= 10)) || (((AudioState
							.getInstance().getSourceId() >= 12) && (AudioState
							.getInstance().getSourceId() <= 14)))))) {

				byte[] data = new byte[12];
				data[0] = -19;
				data[1] = 1;
				data[2] = 1;
				data[3] = 0;
				data[4] = 17;
				data[5] = 4;
				data[6] = 1;
				data[7] = 1;
				data[8] = 5;
				byte[] temp = BluetoothIconHelper.computeChecksum(data);
				data[9] = temp[0];
				data[10] = temp[1];
				data[11] = -18;

				playIcon.setImageResource(R.drawable.pauseselector);

			}

			// The checks are not chained with else, but each pairs one in value with one group, so
			// at most one branch runs per call.
			if ((in == 1)
					&& (((AudioState.getInstance().getSourceId() >= 1) && (AudioState
							.getInstance().getSourceId() <= 5)) || (AudioState
							.getInstance().getSourceId() == 11))) {

				byte[] data = new byte[12];
				data[0] = -19;
				data[1] = 1;
				data[2] = 1;
				data[3] = 0;
				data[4] = 17;
				data[5] = 4;
				data[6] = 1;
				data[7] = 1;
				data[8] = 4;
				byte[] temp = BluetoothIconHelper.computeChecksum(data);
				data[9] = temp[0];
				data[10] = temp[1];
				data[11] = -18;

			playIcon.setImageResource(R.drawable.unmuteselector);

			}
		
			if ((in == 2)
					&& (((AudioState.getInstance().getSourceId() >= 1) && (AudioState
							.getInstance().getSourceId() <= 5)) || (AudioState
							.getInstance().getSourceId() == 11))) {

				byte[] data = new byte[12];
				data[0] = -19;
				data[1] = 1;
				data[2] = 1;
				data[3] = 0;
				data[4] = 17;
				data[5] = 4;
				data[6] = 1;
				data[7] = 1;
				data[8] = 4;
				byte[] temp = BluetoothIconHelper.computeChecksum(data);
				data[9] = temp[0];
				data[10] = temp[1];
				data[11] = -18;

			playIcon.setImageResource(R.drawable.muteselector);

			}
				
			
			if ((in == 2)
					&& (((AudioState.getInstance().getSourceId() >= 6) && (AudioState
							.getInstance().getSourceId() <= 10)) || (((AudioState
							.getInstance().getSourceId() >= 12) && (AudioState
							.getInstance().getSourceId() <= 14))))) {

				byte[] data = new byte[12];
				data[0] = -19;
				data[1] = 1;
				data[2] = 1;
				data[3] = 0;
				data[4] = 17;
				data[5] = 4;
				data[6] = 1;
				data[7] = 1;
				data[8] = 5;
				byte[] temp = BluetoothIconHelper.computeChecksum(data);
				data[9] = temp[0];
				data[10] = temp[1];
				data[11] = -18;

			playIcon.setImageResource(R.drawable.playselector);

			}
		}
	}

	final void updateFrequencyDisplay(AudioState currentState) {
		
		// The mode name decides the units by substring, so "Radio - AUTO AM" takes the AM branch
		// just as "Radio - AM" does, and "AUTO FM" takes the FM branch.
		String modeType = currentState.getSourceName();
		Float frequency = currentState.getSourceIndex();
		Log.v("", "Frequncy received==>" + frequency);
		// This branch runs even when the frequency is null, so the AM labels and raw preset values
		// are written before the USB fallback below is decided.
		if (modeType.contains("AM")) {
			TextView text = (TextView) findViewById(R.id.textFM_OR_AM);
			text.setText("AM");
			TextView text_Mhz_Or_Khz = (TextView) findViewById(R.id.textMhz_Or_Khz);

			text_Mhz_Or_Khz.setText("KHz");
			
			// In AM the six preset texts show the raw values from getZone, getBass, getTreble,
			// getLoudness, getFade and getMid, for example 1008 becomes "1008 KHz".
			firstChannelText.setText(currentState.getZone() + " KHz");
			secondChannelText.setText(currentState.getBass() + " KHz");
			thirdChannelText.setText(currentState.getTreble() + " KHz");
			fourthChannelText.setText(
					currentState.getLoudness() + " KHz");
			fifthChannelText.setText(currentState.getFade() + " KHz");
			sixthChannelText.setText(currentState.getMid() + " KHz");
		}
		if (frequency != null) {
			// A frequency arriving while the USB layout is shown removes it and brings the centre
			// holder back, undoing the no-frequency branch below.
			if (usbLayout != null) {
				((RelativeLayout) findViewById(R.id.relativeInnerForAudioControllers)).removeView(usbLayout);
				usbLayout = null;
				findViewById(R.id.AudioLayoutCentreviewHolder).setVisibility(View.VISIBLE);
			}
			if (modeType.contains("FM")) {
				// FM values arrive in tenths, so a frequency of 985 is shown as "98.5". The preset
				// values are divided the same way.
				float tmp = frequency / 10f;
				stationNumberText.setText(tmp + "");
				TextView text = (TextView) findViewById(R.id.textFM_OR_AM);
				text.setText("FM");
				TextView text_Mhz_Or_Khz = (TextView) findViewById(R.id.textMhz_Or_Khz);

				text_Mhz_Or_Khz.setText("MHz");
				firstChannelText.setText((float) (currentState.getZone())
						/ 10f + " MHz");
				secondChannelText.setText((float) (currentState.getBass()) / 10f
						+ " MHz");
				thirdChannelText.setText((float) (currentState.getTreble()) / 10f
						+ " MHz");
				fourthChannelText.setText((float) (currentState.getLoudness())
						/ 10f + " MHz");
				fifthChannelText.setText((float) (currentState.getFade()) 
						/ 10f + " MHz");
				sixthChannelText.setText((float) (currentState.getMid())
						/ 10f + " MHz");
			} else {

				// For non-FM modes the station number is the integer part, so 1008.0 is shown as
				// "1008".
				stationNumberText.setText(frequency.intValue() + "");
			
			}

		} else if (usbLayout == null) {
			// With no frequency, the centre holder is hidden and the USB layout is inflated once in
			// its place, until a frequency puts the holder back. It reuses the holder's layout
			// params, so it occupies the same slot inside relativeInnerForAudioControllers.
			LinearLayout relative = (LinearLayout) findViewById(R.id.AudioLayoutCentreviewHolder);
			LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) relative
					.getLayoutParams();
			
			LayoutInflater controlLayoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			
			
			
			relative.setVisibility(LinearLayout.GONE);
			
			LinearLayout usb = (LinearLayout) controlLayoutInflater.inflate(
					R.layout.audio_usb, null);
		
			RelativeLayout main = (RelativeLayout)findViewById(R.id.relativeInnerForAudioControllers);
			main.addView(usb, params);
			usbLayout = usb;
		}
		// getSubwoofer picks which of the six preset texts is highlighted, for example 3 selects
		// only the third. Any value outside 1 to 6 leaves every preset's selected state as it was.
		switch (currentState.getSubwoofer()) {
		case 1:
			firstChannelText.setSelected(true);
			secondChannelText.setSelected(false);
			thirdChannelText.setSelected(false);
			fourthChannelText.setSelected(false);
			fifthChannelText.setSelected(false);
			sixthChannelText.setSelected(false);
			break;
		case 2:
			firstChannelText.setSelected(false);
			secondChannelText.setSelected(true);
			thirdChannelText.setSelected(false);
			fourthChannelText.setSelected(false);
			fifthChannelText.setSelected(false);
			sixthChannelText.setSelected(false);
			break;
		case 3:
			firstChannelText.setSelected(false);
			secondChannelText.setSelected(false);
			thirdChannelText.setSelected(true);
			fourthChannelText.setSelected(false);
			fifthChannelText.setSelected(false);
			sixthChannelText.setSelected(false);
			break;
		case 4:
			firstChannelText.setSelected(false);
			secondChannelText.setSelected(false);
			thirdChannelText.setSelected(false);
			fourthChannelText.setSelected(true);
			fifthChannelText.setSelected(false);
			sixthChannelText.setSelected(false);
			break;
		case 5:
			firstChannelText.setSelected(false);
			secondChannelText.setSelected(false);
			thirdChannelText.setSelected(false);
			fourthChannelText.setSelected(false);
			fifthChannelText.setSelected(true);
			sixthChannelText.setSelected(false);
			break;
		case 6:
			firstChannelText.setSelected(false);
			secondChannelText.setSelected(false);
			thirdChannelText.setSelected(false);
			fourthChannelText.setSelected(false);
			fifthChannelText.setSelected(false);
			sixthChannelText.setSelected(true);
			break;
		}
	}

	final void updateSourceUi(String newModeValue,AudioState currentState) {
		// The title view is looked up again on each call, and the field is overwritten with it.
		titleText = (TextView) findViewById(R.id.textTitle);
		titleText.setText(newModeValue);
		titleText.setTypeface(titleTypeface);
		Log.v("", "in mode value==>" + currentState.getSourceId());
		

		// An empty mode name or source 16 clears every source button and hides the channel list.
		// Later blocks can still reselect a button when the source ID also matches them.
		if (newModeValue.equalsIgnoreCase("") || currentState.getSourceId()==16) {
			tunerButton.setSelected(false);
			usbButton.setSelected(false);
			ipodButton.setSelected(false);
			btAudioButton.setSelected(false);
			auxButton.setSelected(false);
			channelListButton.setVisibility(View.GONE);
			channelLayout.setVisibility(View.GONE);
			
			playButton.setImageResource(R.drawable.muteselector);
		}

		// Sources 4 and 5, like 1 to 3 below, use the band image and selected tuner. The
		// channel-list button comes back only while the list itself is hidden, so an open list is
		// not covered by its button.
		if ((currentState.getSourceId() == 4) || (currentState.getSourceId() == 5)) {
			titleIcon.setImageResource(R.drawable.radio_icon);

			if (channelLayout.getVisibility() == LinearLayout.GONE) {
				channelListButton.setVisibility(View.VISIBLE);
			}

			forwardButton.setAlpha(1.0f);
			backwardButton.setAlpha(1.0f);
			
			if (currentState != null) {

			currentState.setLabel("");
			}
			Log.v("", "in mode band");
			tunerButton.setImageResource(R.drawable.band_selector);
			tunerButton.setSelected(true);
			usbButton.setSelected(false);
			ipodButton.setSelected(false);
			btAudioButton.setSelected(false);
			auxButton.setSelected(false);
		}
		if ((currentState.getSourceId() == 1) || (currentState.getSourceId() == 2)
				|| (currentState.getSourceId() == 3)) {
			 titleIcon.setImageResource(R.drawable.radio_icon);
			 Log.v("", "in mode tuner");
			 if (currentState != null) {

			 currentState.setLabel("");
			 }
			
			if (channelLayout.getVisibility() == LinearLayout.GONE) {
			channelListButton.setVisibility(View.VISIBLE);
			 }
			 tunerButton.setImageResource(R.drawable.band_selector);
			
			forwardButton.setAlpha(1.0f);
			backwardButton.setAlpha(1.0f);
			 
			 tunerButton.setSelected(true);
			usbButton.setSelected(false);
			ipodButton.setSelected(false);
			btAudioButton.setSelected(false);
			auxButton.setSelected(false);
			}

		// Disc sources change only the title icon and the channel list. The source buttons keep
		// whatever selection the blocks above and below leave them in.
		if ((currentState.getSourceId() == 6) || (currentState.getSourceId() == 7) || (currentState.getSourceId()==12)||(currentState.getSourceId()==14)) {
			titleIcon.setImageResource(R.drawable.disc_icon);
			channelListButton.setVisibility(View.GONE);
			channelLayout.setVisibility(View.GONE);
			forwardButton.setAlpha(1.0f);
			backwardButton.setAlpha(1.0f);
		}

		// Each block from here on clears its own button in the else branch, but only the matching
		// block clears the tuner, so a tuner selected above stays selected for sources 1 to 5.
		if ((currentState.getSourceId() == 8) || (currentState.getSourceId()==13)) {
			titleIcon.setImageResource(R.drawable.audio_usb_logo);
			channelListButton.setVisibility(View.GONE);
			channelLayout.setVisibility(View.GONE);
			forwardButton.setAlpha(1.0f);
			backwardButton.setAlpha(1.0f);
			usbButton.setSelected(true);
			tunerButton.setImageResource(R.drawable.tuner_selector);

			tunerButton.setSelected(false);
			ipodButton.setSelected(false);
			btAudioButton.setSelected(false);
			auxButton.setSelected(false);
		} else {
			usbButton.setSelected(false);
		}

		if ((currentState.getSourceId() == 9)) {
			channelListButton.setVisibility(View.GONE);
			channelLayout.setVisibility(View.GONE);
			
			forwardButton.setAlpha(1.0f);
			backwardButton.setAlpha(1.0f);
			titleIcon.setImageResource(R.drawable.ipod_icon);
			tunerButton.setImageResource(R.drawable.tuner_selector);

			ipodButton.setSelected(true);

			usbButton.setSelected(false);
			tunerButton.setSelected(false);
			btAudioButton.setSelected(false);
			auxButton.setSelected(false);
		} else {
			ipodButton.setSelected(false);
		}

		// Showing the song title and clearing the label happen only when the title was not already
		// visible, so repeated updates for source 10 do not clear the label again.
		if ((currentState.getSourceId() == 10)){
			if (songTitleText.getVisibility() == View.GONE
					|| songTitleText.getVisibility() == View.INVISIBLE) {
				songTitleText.setVisibility(View.VISIBLE);
				tunerButton.setImageResource(R.drawable.tuner_selector);
				if (currentState!= null) {

					currentState.setLabel("");
				}
			}
			titleIcon.setImageResource(R.drawable.bluetooth_icon);
			forwardButton.setAlpha(1.0f);
			backwardButton.setAlpha(1.0f);

			channelListButton.setVisibility(View.GONE);
			channelLayout.setVisibility(View.GONE);
			btAudioButton.setSelected(true);

			usbButton.setSelected(false);
			ipodButton.setSelected(false);
			tunerButton.setSelected(false);
			auxButton.setSelected(false);
		} else {
			btAudioButton.setSelected(false);
		}

		// Only AUX dims the seek buttons to half alpha, and every other source branch resets them
		// to full alpha.
		if ((currentState.getSourceId() == 11)){
			channelListButton.setVisibility(View.GONE);
			channelLayout.setVisibility(View.GONE);
			
			forwardButton.setAlpha(0.5f);
			backwardButton.setAlpha(0.5f);
			titleIcon.setImageResource(R.drawable.aux_icon);
			tunerButton.setImageResource(R.drawable.tuner_selector);
			auxButton.setSelected(true);
			btAudioButton.setSelected(false);
			ipodButton.setSelected(false);
			usbButton.setSelected(false);
			tunerButton.setSelected(false);
		}
		else {
			auxButton.setSelected(false);
		}
		// Bits of the availability mask: 0 tuner, 2 USB, 3 iPod, 4 BT audio, 5 AUX.
		if (ScreenUtils.isBitSet((byte) currentState.getRearVolume(),
				0)) {
			// This branch needs bit 0. With a mask of 33, bits 0 and 5 are set, so tuner and AUX
			// get their live images while USB, iPod and BT audio get their disabled images.
			tunerButton.setAlpha(1.0f);
			tunerButton.setEnabled(true);
			// A selected tuner keeps the band image set above for the radio sources.
			tunerButton.setImageResource(tunerButton.isSelected() ? R.drawable.band_selector : R.drawable.tuner_selector);
		} else {
			// A clear bit dims the button and swaps its image but leaves its enabled state as it
			// was. The USB, iPod, BT audio and AUX branches below do not change alpha either.
			tunerButton.setAlpha(0.5f);
			tunerButton.setImageResource(R.drawable.tuner_btn_dis);
		}

		if (ScreenUtils.isBitSet((byte) currentState.getRearVolume(),
				2)) {
			usbButton.setAlpha(1.0f);
			usbButton.setEnabled(true);
			usbButton.setImageResource(R.drawable.usb_selector);
		} else {
			usbButton.setImageResource(R.drawable.usb_dis);
		}
		if (ScreenUtils.isBitSet((byte) currentState.getRearVolume(),
				3)) {
			ipodButton.setAlpha(1.0f);
			ipodButton.setEnabled(true);
			ipodButton.setImageResource(R.drawable.ipod_selector);
		} else {
			ipodButton.setImageResource(R.drawable.ipod_dis);
		}

		if (ScreenUtils.isBitSet((byte) currentState.getRearVolume(),
				4)) {
			btAudioButton.setAlpha(1.0f);
			btAudioButton.setEnabled(true);
			btAudioButton.setImageResource(R.drawable.btaudio_selector);
		} else {
			btAudioButton.setImageResource(R.drawable.audio_dis);
		}
		if (ScreenUtils.isBitSet((byte) currentState.getRearVolume(),
				5)) {
			auxButton.setAlpha(1.0f);
			auxButton.setEnabled(true);
			
			auxButton.setImageResource(R.drawable.aux_selector);
		} else {
			auxButton.setImageResource(R.drawable.aux_btn_dis);
		}

	}

	/**
	 * INVISIBLE rather than GONE keeps the space these views take, so the layout does not shift
	 * when showStationLabels makes them visible again.
	 */
	void hideStationLabels() {
		findViewById(R.id.linearstationNo).setVisibility(View.INVISIBLE);
		findViewById(R.id.textStationNo).setVisibility(View.INVISIBLE);
		findViewById(R.id.textFM_OR_AM).setVisibility(View.INVISIBLE);
		findViewById(R.id.textMhz_Or_Khz).setVisibility(View.INVISIBLE);
	}
	

	/**
	 * Both post methods build a Handler on the main looper, so they can be called from any thread
	 * and the runnable still runs on the UI thread.
	 */
	void postResetDisplay() {
		Handler h = new Handler(RadioActivity.this.getMainLooper());
		h.post(new ShowStationNumberRunnable(this));

	}

	void postUpdateDisplay(AudioState state) {
		Handler h = new Handler(RadioActivity.this.getMainLooper());
		h.post(new PlaybackStatusRunnable(this, state));
	}

	void showStationLabels() {
		findViewById(R.id.linearstationNo).setVisibility(View.VISIBLE);
		findViewById(R.id.textStationNo).setVisibility(View.VISIBLE);
		findViewById(R.id.textFM_OR_AM).setVisibility(View.VISIBLE);
		findViewById(R.id.textMhz_Or_Khz).setVisibility(View.VISIBLE);
	}

	
	void disableSeekButtons() {
		forwardButton.setEnabled(false);
		backwardButton.setEnabled(false);
	}

	void enableSeekButtons() {
		forwardButton.setEnabled(true);
		backwardButton.setEnabled(true);
	}

	/**
	 * Bit 5 of the availability mask gates AUX. When it is clear, only a toast is shown and no
	 * frame is sent.
	 */
	public void selectAux() {
		if (AudioState.getInstance() == null) {
			return;
		}
		if (ScreenUtils.isBitSet((byte) this.audioState.getRearVolume(),
				5)) {
			byte[] data = new byte[12];
			data[0] = -19;
			data[1] = 1;
			data[2] = 1;
			data[3] = 0;
			data[4] = 17;
			data[5] = 4;
			data[6] = 1;
			data[7] = 1;
			data[8] = 9;
			byte[] temp = BluetoothIconHelper.computeChecksum(data);
			data[9] = temp[0];
			data[10] = temp[1];
			data[11] = -18;

			ConnectionManager.getInstance().send(data);
			// markChanged comes before every notifyObservers call in this class, and the two are
			// kept together as a pair.
			AppState.protocol.markChanged();
			AppState.protocol.notifyObservers(AudioState.getInstance());

		} else {
			Toast.makeText(RadioActivity.this, "AUX is not available",
					Toast.LENGTH_SHORT).show();

		}

	}

	/**
	 * Bit 4 gates BT audio. After sending, the song text is hidden and the label is cleared before
	 * observers are notified, so they see the cleared label.
	 */
	public void selectBtAudio() {
		if (AudioState.getInstance() == null) {
			return;
		}
		if (ScreenUtils.isBitSet((byte) this.audioState.getRearVolume(),
				4)) {
			byte[] data = new byte[12];
			data[0] = -19;
			data[1] = 1;
			data[2] = 1;
			data[3] = 0;
			data[4] = 17;
			data[5] = 4;
			data[6] = 1;
			data[7] = 1;
			data[8] = 8;
			byte[] temp = BluetoothIconHelper.computeChecksum(data);
			data[9] = temp[0];
			data[10] = temp[1];
			data[11] = -18;

			ConnectionManager.getInstance().send(data);
			((TextView) findViewById(R.id.textViewSong)).setVisibility(View.INVISIBLE);
			
			if (audioState!= null) {

				audioState.setLabel("");
			}
			AppState.protocol.markChanged();
			AppState.protocol.notifyObservers(AudioState.getInstance());

			
		} else {
			Toast.makeText(RadioActivity.this,
					"BT AUDIO is not available", Toast.LENGTH_SHORT).show();

		}

	}

	/**
	 * Sends command byte 3 and then refreshes the Bluetooth icon state through
	 * BluetoothIconHelper. sendCommandTwoAndRefresh below does the same with byte 2.
	 */
	public void sendCommandThreeAndRefresh() {
		if (AudioState.getInstance() == null) {
			return;
		}
		byte[] data = new byte[12];
		data[0] = -19;
		data[1] = 1;
		data[2] = 1;
		data[3] = 0;
		data[4] = 17;
		data[5] = 4;
		data[6] = 1;
		data[7] = 1;
		data[8] = 3;
		byte[] temp = BluetoothIconHelper.computeChecksum(data);
		data[9] = temp[0];
		data[10] = temp[1];
		data[11] = -18;
		ConnectionManager.getInstance().send(data);
		BluetoothIconHelper.refresh();
	}

	public void sendCommandTwoAndRefresh() {
		if (AudioState.getInstance() == null) {
			return;
		}
		byte[] data = new byte[12];
		data[0] = -19;
		data[1] = 1;
		data[2] = 1;
		data[3] = 0;
		data[4] = 17;
		data[5] = 4;
		data[6] = 1;
		data[7] = 1;
		data[8] = 2;
		byte[] temp = BluetoothIconHelper.computeChecksum(data);
		data[9] = temp[0];
		data[10] = temp[1];
		data[11] = -18;
		ConnectionManager.getInstance().send(data);
		BluetoothIconHelper.refresh();
	}

	
	@Override
	public void onBackPressed() {
		// The base call finishes this activity before the home activity is started.
		super.onBackPressed();
		// AppState.screenState is reset before the home activity starts. CLEAR_TOP removes activities above
		// an existing instance of it instead of stacking a new one.
		AppState.screenState = 0;
		Intent nortalix_intent = new Intent(this, Nortalix_XUVActivity.class);
		nortalix_intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(nortalix_intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		observer = new RadioObserver(this);
		ScreenUtils.adjustFontSize(this);
		// The layout must be set before any findViewById call below, otherwise each lookup returns
		// null.
		setContentView(R.layout.activity_radio);

		
		progressDots = (DottedProgressBar) findViewById(R.id.progressdot);
		progressDots.startProgress();

		rootLayout = (RelativeLayout) findViewById(R.id.rootLayout);
		
		// The map has to exist before populateSourceCodes fills it.
		sourceCodes = new HashMap<>();
		populateSourceCodes();

		
		autoStoreText = (TextView) findViewById(R.id.autostoretxt);
		usbButton = (ImageView) findViewById(R.id.bt_audiousb);
		auxButton = (ImageView) findViewById(R.id.bt_audioaux);

		btAudioButton = (ImageView) findViewById(R.id.bt_audiobtaudio);
		tunerButton = (ImageView) findViewById(R.id.bt_audiotuner);
		ipodButton = (ImageView) findViewById(R.id.bt_audioipod);
		forwardButton = (ImageView) findViewById(R.id.buttonForward);
		backwardButton = (ImageView) findViewById(R.id.buttonBackward);
		
		// The backward button gets both a touch listener and, further down, a click listener.
		backwardButton.setOnTouchListener(new RadioBackwardTouchListener(this));
		forwardButton.setOnTouchListener(new RadioForwardTouchListener(this));
		playButton = (ImageView) findViewById(R.id.buttonPlay);
		songTitleText = (TextView) findViewById(R.id.textViewSong);
		firstChannelText = (TextView) findViewById(R.id.channelFirst);
		secondChannelText = (TextView) findViewById(R.id.channelSecond);
		thirdChannelText = (TextView) findViewById(R.id.channelThird);
		fourthChannelText = (TextView) findViewById(R.id.channelFourth);
		fifthChannelText = (TextView) findViewById(R.id.channelFifth);
		sixthChannelText = (TextView) findViewById(R.id.channelSixth);
		
		channelListButton = (ImageView) findViewById(R.id.channelList);
		channelLayout = (LinearLayout) findViewById(R.id.channelLayout);
		

		channelListButton.setOnClickListener(new ShowChannelListClickListener(this));
		rootLayout.setOnClickListener(new HideChannelListClickListener(this));
		usbButton.setOnClickListener(new RadioUsbClickListener(this));
		auxButton.setOnClickListener(new RadioAuxClickListener(this));
		btAudioButton.setOnClickListener(new RadioBtAudioClickListener(this));
		tunerButton.setOnClickListener(new RadioTunerClickListener(this));
		ipodButton.setOnClickListener(new RadioIpodClickListener(this));

		backwardButton.setOnClickListener(new EmptyClickListener(this));
	
	
		playButton.setOnClickListener(new RadioPlayPauseClickListener(this));
		
		firstChannelText.setOnClickListener(new PresetOneClickListener(this));
		secondChannelText.setOnClickListener(new PresetTwoClickListener(this));
		thirdChannelText.setOnClickListener(new PresetThreeClickListener(this));
		fourthChannelText.setOnClickListener(new PresetFourClickListener(this));
		fifthChannelText.setOnClickListener(new PresetFiveClickListener(this));
		sixthChannelText.setOnClickListener(new PresetSixClickListener(this));
		
		playButton = (ImageView) findViewById(R.id.buttonPlay);
		
		bluetoothIcon=(ImageView)findViewById(R.id.imageBlutoothIcon);
		
		
		// Registering the observer before the notifications at the end of onCreate lets it receive
		// the current AudioState and the Integer 2 right away.
		AppState.protocol.addObserver(observer);
		
		BluetoothIconHelper.updateIcon(bluetoothIcon);
		
		bluetoothIcon.setOnClickListener(new  BluetoothClickListener(this));
		
		// These font files are loaded from the app's assets. If a file is absent, the call throws
		// and onCreate fails.
		titleTypeface = Typeface.createFromAsset(getAssets(),
				"Century Gothic Bold.ttf");
		stationTypeface = Typeface.createFromAsset(getAssets(), "DS_DIGIB.TTF");
		stationNumberText = (TextView) findViewById(R.id.textStationNo);
		stationNumberText.setTypeface(stationTypeface);
	
		titleIcon = (ImageView) findViewById(R.id.imageTitleIcon);
		titleIcon.setImageResource(R.drawable.radio_icon);

		homeButton = (ImageView) findViewById(R.id.imageHome);	
	
		homeButton.setImageResource(R.drawable.home_icon);
		
		findTunerLayout();
		setupHomeTouch();

		volumeSeekBar = (VerticalSeekBar) findViewById(R.id.AudioSliderControl);
		
		Log.v("", "Sk obj-->" + volumeSeekBar);
		volumeSeekBar.setMax(30);
		volumeSeekBar.setOnSeekBarChangeListener(new RadioVolumeSeekBarListener(this));

		// Two separate notifications each need their own markChanged: the first carries the
		// current AudioState, the second the Integer 2.
		AppState.protocol.markChanged();
		AppState.protocol.notifyObservers(AudioState.getInstance());
		AppState.protocol.markChanged();
		AppState.protocol.notifyObservers(Integer.valueOf(2));
		ScreenUtils.adjustFontSize(this);

	}


	@Override
	protected void onResume() {
		super.onResume();
		
		// Class.toString prefixes the name with "class ", so the stored value reads "class
		// com.nortalix.ui.RadioActivity".
		AppState.currentActivity = this.getClass().toString();

	}
	
	

	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	public void onUserInteraction() {
		super.onUserInteraction();
		System.out.println("onUserInteraction");
	}

	/**
	 * Sends command byte 1 only, with no icon refresh and no observer notification.
	 */
	public void sendPlayPausePress() {
		if (AudioState.getInstance() == null) {
			return;
		}
		byte[] data = new byte[12];
		data[0] = -19;
		data[1] = 1;
		data[2] = 1;
		data[3] = 0;
		data[4] = 17;
		data[5] = 4;
		data[6] = 1;
		data[7] = 1;
		data[8] = 1;
		byte[] temp = BluetoothIconHelper.computeChecksum(data);
		data[9] = temp[0];
		data[10] = temp[1];
		data[11] = -18;
		
		ConnectionManager.getInstance().send(data);
	}

	/**
	 * Each call starts a new thread and overwrites pollThread, so an earlier thread keeps running
	 * without a reference here.
	 */
	public void startPolling() {
		pollThread = new Thread(new VolumeSendRunnable(this));
		pollThread.start();
	}

	/**
	 * Bit 0 gates the tuner. postResetDisplay only queues its runnable, so the station and song
	 * texts are cleared immediately below, before that runnable runs on the main thread.
	 */
	public void selectTuner() {
		if (AudioState.getInstance() == null) {
			return;
		}
		if (ScreenUtils.isBitSet((byte) this.audioState.getRearVolume(),
				0)) {
			byte[] data = new byte[12];
			data[0] = -19;
			data[1] = 1;
			data[2] = 1;
			data[3] = 0;
			data[4] = 17;
			data[5] = 4;
			data[6] = 1;
			data[7] = 1;
			data[8] = 4;
			byte[] temp = BluetoothIconHelper.computeChecksum(data);
			data[9] = temp[0];
			data[10] = temp[1];
			data[11] = -18;
			ConnectionManager.getInstance().send(data);
			Log.v("", "Tuner command sent...");
			postResetDisplay();
	
			AppState.protocol.markChanged();
			AppState.protocol.notifyObservers(AudioState.getInstance());
			stationNumberText.setText("");
			((TextView) findViewById(R.id.textViewSong)).setText("");
			// The observers are notified before and after the icon refresh, each time preceded by
			// markChanged.
			BluetoothIconHelper.refresh();
			
			AppState.protocol.markChanged();
			AppState.protocol.notifyObservers(AudioState.getInstance());
			
			
		} else {
			Toast.makeText(RadioActivity.this, "TUNER is not available",
					Toast.LENGTH_SHORT).show();

		}
	}

	/**
	 * Bit 2 gates USB with command byte 6, and selectIpod below uses bit 3 with byte 7. Both
	 * notify observers after sending.
	 */
	public void selectUsb() {
		if (AudioState.getInstance() == null) {
			return;
		}
		if (ScreenUtils.isBitSet((byte) this.audioState.getRearVolume(),
				2)) {
			byte[] data = new byte[12];
			data[0] = -19;
			data[1] = 1;
			data[2] = 1;
			data[3] = 0;
			data[4] = 17;
			data[5] = 4;
			data[6] = 1;
			data[7] = 1;
			data[8] = 6;
			byte[] temp = BluetoothIconHelper.computeChecksum(data);
			data[9] = temp[0];
			data[10] = temp[1];
			data[11] = -18;
			ConnectionManager.getInstance().send(data);
			AppState.protocol.markChanged();
			AppState.protocol.notifyObservers(AudioState.getInstance());
		} else {
			Toast.makeText(RadioActivity.this, "USB is not available",
					Toast.LENGTH_SHORT).show();
		}
	}

	public void selectIpod() {
		if (AudioState.getInstance() == null) {
			return;
		}
		if (ScreenUtils.isBitSet((byte) this.audioState.getRearVolume(),
				3)) {
			byte[] data = new byte[12];
			data[0] = -19;
			data[1] = 1;
			data[2] = 1;
			data[3] = 0;
			data[4] = 17;
			data[5] = 4;
			data[6] = 1;
			data[7] = 1;
			data[8] = 7;
			byte[] temp = BluetoothIconHelper.computeChecksum(data);
			data[9] = temp[0];
			data[10] = temp[1];
			data[11] = -18;
			ConnectionManager.getInstance().send(data);
			AppState.protocol.markChanged();
			AppState.protocol.notifyObservers(AudioState.getInstance());
		} else {
			Toast.makeText(RadioActivity.this, "IPOD is not available",
					Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Unlike the other frames, byte 6 is 4 here, and the command byte comes from the caller. It is
	 * cast to a byte, so 17 stays 17 while 200 wraps to -56. There is no AudioState check before
	 * sending.
	 */
	public void sendSourceCommand(int input) {
		byte[] data = new byte[12];
		data[0] = -19;
		data[1] = 1;
		data[2] = 1;
		data[3] = 0;
		data[4] = 17;
		data[5] = 4;
		data[6] = 4;
		data[7] = 1;
		data[8] = (byte) input;
		byte[] temp = BluetoothIconHelper.computeChecksum(data);
		data[9] = temp[0];
		data[10] = temp[1];
		data[11] = -18;
		ConnectionManager.getInstance().send(data);
		BluetoothIconHelper.refresh();
		AppState.protocol.markChanged();
		AppState.protocol.notifyObservers(AudioState.getInstance());
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Pairs with addObserver in onCreate, so the shared protocol stops calling into this
		// activity once it is destroyed.
		AppState.protocol.deleteObserver(observer);
	}
}
