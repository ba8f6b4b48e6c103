/*
 * Robolectric tests of how the settings screen converts the speed and distance-to-empty limits
 * between km and miles, and how the dialogs' seek bars size their ranges. Each test builds an
 * AppHost and drives the settings list through SettingsTest's static helpers. It then checks the
 * rows' text and the four limit values read back through XuvDatabaseHelper. The @Before method
 * resets the shared AppState statics and installs the phone's tones, and the @After method closes
 * whichever host the test made.
 */
package com.nortalix.settings;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Looper;
import android.widget.RadioButton;
import android.widget.SeekBar;
import android.widget.TextView;

import com.mahindraBlueSense.S101BlueSense.R;
import com.nortalix.AppHost;
import com.nortalix.data.XuvDatabaseHelper;
import com.nortalix.ui.Nortalix_XUVActivity;
import com.nortalix.ui.SettingsActivity;
import com.nortalix.util.AppState;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Arrays;

/**
 * The settings' rules: the limits' conversion and rounding back from miles; the seek bars'
 * ranges.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsRulesTest {
	/**
	 * Built inside each test, so it stays null if a test fails before building it; that is why
	 * closeHost checks for null.
	 */
	AppHost host;

	@Before
	public void freshPhone() {
		// AppState's fields are static and outlive a single test in the same JVM, so each test
		// starts offline, with no head unit bonded and no current screen.
		AppState.ahuOnline = false;
		AppState.headUnitBonded = false;
		AppState.currentActivity = "";
		SettingsTest.phoneTones();
	}

	@After
	public void closeHost() throws Exception {
		if (host != null) {
			host.close();
		}
	}

	@Test
	public void limitsConvertAndRoundBackFromMiles() throws Exception {
		host = new AppHost();
		host.launch();
		host.await("online", 30000, () -> AppState.ahuOnline && host.top() instanceof Nortalix_XUVActivity);
		// as a change from 120 km/h leaves them: 75 mph, 16 miles, and the km copies 121 and 26
		XuvDatabaseHelper db = new XuvDatabaseHelper(host.app);
		// Here the database is written directly, so the screen opens already in miles without
		// going through the unit dialog.
		db.setUnitStatus("US");
		db.setSpeedLimit(75);
		db.setDteLimit(16);
		db.setOverspeedUk(121);
		db.setDteLimitUk(26);

		// back to km: 75 mph -> 121 km/h, 16 miles -> 25 km (not the copy's 26)
		SettingsTest.openSettings(host);
		SettingsTest.tapRow(host, 3);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		((RadioButton) dialog.findViewById(R.id.radio_km_option)).setChecked(true);
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// The rows are read from host.top(), so this expects the settings screen still in front
		// right after OK. The database keeps "UK" for km.
		assertEquals(Arrays.asList("UK", "OVER SPEED LIMIT 121 Kmph", "Distance to Empty LIMIT 25 KM"),
				Arrays.asList(db.getUnitStatus(), SettingsTest.rows(host).get(4), SettingsTest.rows(host).get(5)));
		// Both pairs end equal: after the switch to km, the km copies are overwritten from the
		// converted values rather than kept. For example, 75 mph is 120.7 km/h, which rounds to
		// 121.
		assertEquals(Arrays.asList(121, 25, 121, 25),
				Arrays.asList(db.getSpeedLimit(), db.getDteLimit(), db.getOverspeedUk(), db.getDteLimitUk()));
	}

	@Test
	public void seekBarRangesFollowTheStreamAndTheUnit() throws Exception {
		host = new AppHost(false);
		host.start(new Intent(host.app, SettingsActivity.class));
		host.pump();
		AudioManager audio = (AudioManager) host.app.getSystemService(Context.AUDIO_SERVICE);
		// The volume bar's maximum is taken from the notification stream's maximum rather than a
		// fixed number, so this holds whatever the shadow AudioManager reports.
		assertEquals(audio.getStreamMaxVolume(AudioManager.STREAM_NOTIFICATION),
				bar(0, R.id.notification_volume_seek_bar).getMax());
		assertEquals(180, bar(4, R.id.speedlimit_seek_bar).getMax());
		assertEquals(100, bar(5, R.id.dtelimit_seek_bar).getMax());

		// in miles: 180 km/h -> 112 mph, 100 km -> 62 miles; a limit set in miles keeps its km copy
		XuvDatabaseHelper db = new XuvDatabaseHelper(host.app);
		// The unit is changed after the screen opened, yet the next dialog already uses miles, so
		// each dialog reads the unit when it is opened.
		db.setUnitStatus("US");
		SeekBar speed = bar(4, R.id.speedlimit_seek_bar);
		assertEquals(112, speed.getMax());
		speed.setProgress(50);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("50 mph", ((TextView) dialog.findViewById(R.id.speedlimit_txt_value)).getText().toString());
		SettingsTest.press(host, dialog, AlertDialog.BUTTON_POSITIVE);
		SeekBar dte = bar(5, R.id.dtelimit_seek_bar);
		assertEquals(62, dte.getMax());
		dte.setProgress(20);
		dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("MILES", ((TextView) dialog.findViewById(R.id.dtelimit_km_txt)).getText().toString());
		SettingsTest.press(host, dialog, AlertDialog.BUTTON_POSITIVE);
		// Worked: 50 mph is 80.5 km/h and 20 miles is 32.2 km, which round to the km copies 80 and
		// 32 expected here.
		assertEquals(Arrays.asList(50, 20, 80, 32),
				Arrays.asList(db.getSpeedLimit(), db.getDteLimit(), db.getOverspeedUk(), db.getDteLimitUk()));
		assertEquals(Arrays.asList("OVER SPEED LIMIT 50 Mph", "Distance to Empty LIMIT 20 MILES"),
				SettingsTest.rows(host).subList(4, 6));
	}

	/** Opens the row's dialog and returns its seek bar. */
	SeekBar bar(int row, int id) {
		// Each tap opens a new dialog. getLatestAlertDialog returns the newest one, so dialogs
		// left open earlier do not affect the lookup.
		SettingsTest.tapRow(host, row);
		return (SeekBar) ShadowAlertDialog.getLatestAlertDialog().findViewById(id);
	}
}
