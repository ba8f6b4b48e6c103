package com.nortalix.radio;

import static org.robolectric.Shadows.shadowOf;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.mahindraBlueSense.S101BlueSense.R;
import com.nortalix.AppHost;
import com.nortalix.ui.RadioActivity;
import com.nortalix.util.AppState;

/** The started app, connected to the head-unit stand-in, with the radio screen opened from home. */
class RadioHost extends AppHost {
	RadioActivity radio;

	RadioHost() throws Exception {
		// AppState is static; these are reset so an earlier test's online or long-press state does
		// not leak in.
		AppState.ahuOnline = false;
		AppState.isForwardLongPress = false;
		AppState.isBackwardLongPress = false;
	}

	/** Launches, waits for the session's audio reports, taps RADIO on the home screen. */
	RadioActivity openRadio() throws Exception {
		launch();
		await("online", 30000, () -> AppState.ahuOnline);
		// Waiting for this frame and then 500 ms lets the session's start-up traffic settle before
		// the radio screen opens.
		await("the session's audio reports", 10000, () -> received("ED 01 01 01 20 04 03 01 01 01 19 EE") > 0);
		run(500);
		top().findViewById(R.id.buttonRadio).performClick();
		await("the radio screen", 15000, () -> top() instanceof RadioActivity);
		radio = (RadioActivity) top();
		return radio;
	}

	/** How many times the head unit received this frame. */
	int received(String hex) {
		int n = 0;
		for (byte[] f : headUnitStandIn.received()) {
			if (hex(f).equals(hex)) {
				n++;
			}
		}
		return n;
	}

	static String hex(byte[] f) {
		StringBuilder s = new StringBuilder();
		for (byte b : f) {
			// Masking gives the unsigned value; the format is uppercase with single spaces, the
			// same as the callers' frame strings.
			s.append(s.length() == 0 ? "" : " ").append(String.format("%02X", b & 0xFF));
		}
		return s.toString();
	}

	/** Waits until the head unit received the frame once more than before. */
	void awaitSent(String hex, int before) throws InterruptedException {
		await("the head unit to receive " + hex, 15000, () -> received(hex) > before);
	}

	String text(int id) {
		return ((TextView) radio.findViewById(id)).getText().toString();
	}

	int image(int id) {
		return shadowOf(((ImageView) radio.findViewById(id)).getDrawable()).getCreatedFromResId();
	}

	boolean shows(int id) {
		return radio.findViewById(id).getVisibility() == View.VISIBLE;
	}

	/** A finger on the view for about ms. */
	void press(int id, long ms) throws InterruptedException {
		View v = radio.findViewById(id);
		long t = SystemClock.uptimeMillis();
		// Both events share down time t, so they form one gesture.
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, 1, 0));
		// Time runs while the finger is down, so a long press can fire.
		run(ms);
		v.dispatchTouchEvent(MotionEvent.obtain(t, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 1, 1, 0));
		pump();
	}
}
