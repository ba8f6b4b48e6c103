/*
 * Robolectric tests of the menu, the settings list and its dialogs, the unit and default-settings
 * rows that need the head unit link, and the help and about screens. Each test builds an AppHost
 * and moves through screens by tapping list rows and dialog buttons, letting the app's pending
 * work run with host.pump. It then checks the rows' text, the values read back through
 * XuvDatabaseHelper and the static AppState fields. The static helpers at the end act on
 * host.top(), the front screen, and are shared with SettingsRulesTest. @Before resets AppState and
 * registers the phone's tones; @After closes the host.
 */
package com.nortalix.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.bluetooth.BluetoothDevice;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.media.AudioManager;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Looper;
import android.os.Vibrator;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.SeekBar;
import android.widget.TextView;

import com.mahindraBlueSense.S101BlueSense.R;
import com.nortalix.AppHost;
import com.nortalix.data.XuvDatabaseHelper;
import com.nortalix.ui.AboutActivity;
import com.nortalix.ui.ConnectingActivity;
import com.nortalix.ui.HelpActivity;
import com.nortalix.ui.MenuActivity;
import com.nortalix.ui.Nortalix_XUVActivity;
import com.nortalix.ui.SettingsActivity;
import com.nortalix.util.AppState;
import com.nortalix.util.ConnectionManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

/**
 * The menu; the settings and their dialogs; unit and default settings over the
 * link; help and about.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
	/**
	 * The exact frame, as hex bytes, that the link test expects to find in host.sent() once the
	 * unit has been switched to US.
	 */
	static final String US_FRAME = "ED 01 01 00 11 05 01 01 00 01 07 EE";
	/**
	 * Null until a test builds it; closeHost then skips the close.
	 */
	AppHost host;

	/**
	 * A fresh app process: nothing online, no head unit found yet. The phone has three
	 * notification sounds, Chime its default.
	 */
	@Before
	public void freshPhone() {
		// These statics outlive a test in the same JVM. Both limits are zeroed too, so the later
		// checks of AppState.speedLimit and distanceLimit see the dialogs' writes, not an earlier
		// test's.
		AppState.ahuOnline = false;
		AppState.headUnitBonded = false;
		AppState.currentActivity = "";
		AppState.speedLimit = 0;
		AppState.distanceLimit = 0;
		phoneTones();
	}

	/**
	 * Static so SettingsRulesTest can reuse it. PhoneTones answers the "media" authority, and
	 * every media source reports a 1000 ms length with no preparation delay. The default
	 * notification tone is set to id 2, which is Chime in the provider's list, giving the "TONE
	 * Chime" row.
	 */
	static void phoneTones() {
		Robolectric.setupContentProvider(PhoneTones.class, "media");
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
		RingtoneManager.setActualDefaultRingtoneUri(RuntimeEnvironment.getApplication(),
				RingtoneManager.TYPE_NOTIFICATION, Uri.parse("content://media/internal/audio/media/2"));
	}

	@After
	public void closeHost() throws Exception {
		if (host != null) {
			host.close();
		}
	}

	@Test
	public void menuOpensSettingsAndInfoAndGoesHome() throws Exception {
		host = new AppHost(false);
		host.launch();
		// The home screen's menu button opens the menu, whose rows are SETTINGS at position 0 and
		// INFO at position 1.
		host.top().findViewById(R.id.buttonMenu).performClick();
		host.pump();
		assertTrue(host.top() instanceof MenuActivity);
		assertEquals(Arrays.asList("MENU", "SETTINGS", "INFO"), host.texts());

		tapRow(host, 0);
		assertTrue(host.top() instanceof SettingsActivity);
		host.back();
		assertTrue(host.top() instanceof MenuActivity);
		tapRow(host, 1);
		assertTrue(host.top() instanceof AboutActivity);
		// The about screen opened from the menu carries a "parent" extra; the help test passes one
		// by hand for the same reason.
		assertTrue(host.top().getIntent().hasExtra("parent"));
		host.back();

		// Kept so that, after the home tap, the check can show the menu was destroyed and not
		// merely covered.
		Activity menu = host.top();
		tapHome(host);
		assertTrue(host.top() instanceof Nortalix_XUVActivity);
		// After the home tap only the home screen is left on host.stack.
		assertEquals(1, host.stack.size());
		assertTrue(menu.isDestroyed());
	}

	@Test
	public void settingsChangedThroughDialogsAndKept() throws Exception {
		host = new AppHost(false);
		SettingsActivity settings = (SettingsActivity) host.start(new Intent(host.app, SettingsActivity.class));
		host.pump();
		// Fresh defaults: volume 5, vibration off, the phone's default tone, unit UK, 100 km/h and
		// 25 km. DEFAULT SETTINGS shows no value because rows() drops a hidden value view.
		assertEquals(Arrays.asList("VOLUME 5", "VIBRATION OFF", "TONE Chime", "UNIT UK/US UK", "OVER SPEED LIMIT 100 Kmph",
				"Distance to Empty LIMIT 25 KM", "DEFAULT SETTINGS"), rows(host));
		XuvDatabaseHelper db = new XuvDatabaseHelper(host.app);
		AudioManager audio = (AudioManager) host.app.getSystemService(Context.AUDIO_SERVICE);

		// tone: the phone's notification sounds, the stored one checked; a tap picks, OK keeps.
		// Done while the notification stream is still at 0: the preview then plays nothing here,
		// where Android's fallback tone cannot be opened (the JDK does not open java.io to it).
		tapRow(host, 2);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		ListView tones = dialog.getListView();
		// The dialog lists the provider's three tones and checks position 1, Chime, the stored
		// default. The click on position 2 picks Ping, whose id 3 ends the stored URI.
		assertEquals(3, tones.getCount());
		assertEquals(1, tones.getCheckedItemPosition());
		tones.performItemClick(tones.getAdapter().getView(2, null, tones), 2, 2);
		press(host, dialog, AlertDialog.BUTTON_POSITIVE);
		assertEquals("content://media/internal/audio/media/3", db.getToneName());

		// volume: the bar sets the notification stream as it moves; OK keeps it
		tapRow(host, 0);
		dialog = ShadowAlertDialog.getLatestAlertDialog();
		SeekBar bar = (SeekBar) dialog.findViewById(R.id.notification_volume_seek_bar);
		// The bar opens at the stored 5. The stream already reads 3 before OK, so the bar writes
		// the volume while it moves, and OK then stores it.
		assertEquals(5, bar.getProgress());
		bar.setProgress(3);
		assertEquals(3, audio.getStreamVolume(AudioManager.STREAM_NOTIFICATION));
		assertEquals("3", ((TextView) dialog.findViewById(R.id.notification_volume_value_txt)).getText().toString());
		press(host, dialog, AlertDialog.BUTTON_POSITIVE);
		assertEquals(3, db.getVolumeLevel());

		// vibration on (a 300 ms buzz), then off
		tapRow(host, 1);
		dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(((RadioButton) dialog.findViewById(R.id.radio_off_option)).isChecked());
		((RadioButton) dialog.findViewById(R.id.radio_on_option)).setChecked(true);
		press(host, dialog, AlertDialog.BUTTON_POSITIVE);
		// The shadow Vibrator records the length of the last vibration; turning vibration on
		// buzzes once for 300 ms.
		assertEquals(300, shadowOf((Vibrator) host.app.getSystemService(Context.VIBRATOR_SERVICE)).getMilliseconds());
		assertEquals("ON", db.getVibrateStatus());
		assertEquals("VIBRATION ON", rows(host).get(1));
		tapRow(host, 1);
		dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(((RadioButton) dialog.findViewById(R.id.radio_on_option)).isChecked());
		((RadioButton) dialog.findViewById(R.id.radio_off_option)).setChecked(true);
		press(host, dialog, AlertDialog.BUTTON_POSITIVE);
		assertEquals("OFF", db.getVibrateStatus());

		// over speed limit, in km/h while the unit is UK
		tapRow(host, 4);
		dialog = ShadowAlertDialog.getLatestAlertDialog();
		bar = (SeekBar) dialog.findViewById(R.id.speedlimit_seek_bar);
		// While the unit is UK, the limit and its km copy both take 120, and the static
		// AppState.speedLimit follows at once.
		assertEquals(100, bar.getProgress());
		bar.setProgress(120);
		assertEquals("120 Km/hr", ((TextView) dialog.findViewById(R.id.speedlimit_txt_value)).getText().toString());
		press(host, dialog, AlertDialog.BUTTON_POSITIVE);
		assertEquals(120, db.getSpeedLimit());
		assertEquals(120, db.getOverspeedUk());
		assertEquals(120, AppState.speedLimit);

		// distance to empty limit, in km
		tapRow(host, 5);
		dialog = ShadowAlertDialog.getLatestAlertDialog();
		bar = (SeekBar) dialog.findViewById(R.id.dtelimit_seek_bar);
		// The unit word comes from a separate text view, so the value and unit are joined with a
		// space before the check.
		assertEquals(25, bar.getProgress());
		bar.setProgress(40);
		assertEquals("40 KM", ((TextView) dialog.findViewById(R.id.dtelimit_txt_value)).getText() + " "
				+ ((TextView) dialog.findViewById(R.id.dtelimit_km_txt)).getText());
		press(host, dialog, AlertDialog.BUTTON_POSITIVE);
		assertEquals(40, db.getDteLimit());
		assertEquals(40, db.getDteLimitUk());
		assertEquals(40, AppState.distanceLimit);

		assertEquals(Arrays.asList("VOLUME 3", "VIBRATION OFF", "TONE Ping", "UNIT UK/US UK", "OVER SPEED LIMIT 120 Kmph",
				"Distance to Empty LIMIT 40 KM", "DEFAULT SETTINGS"), rows(host));
		// The dialogs open over the settings screen without replacing it, so the same instance is
		// still in front.
		assertTrue(host.top() == settings);
		// kept: a new settings screen reads the same values
		host.back();
		host.start(new Intent(host.app, SettingsActivity.class));
		host.pump();
		assertEquals(Arrays.asList("VOLUME 3", "VIBRATION OFF", "TONE Ping", "UNIT UK/US UK", "OVER SPEED LIMIT 120 Kmph",
				"Distance to Empty LIMIT 40 KM", "DEFAULT SETTINGS"), rows(host));
	}

	@Test
	public void unitAndDefaultsGoOverTheLink() throws Exception {
		// Built without the false argument and awaited until AppState.ahuOnline with the home
		// screen in front, so the unit and default rows have a link to use.
		host = new AppHost();
		host.launch();
		host.await("online", 30000, () -> AppState.ahuOnline && host.top() instanceof Nortalix_XUVActivity);
		openSettings(host);
		XuvDatabaseHelper db = new XuvDatabaseHelper(host.app);
		ContentValues info = new ContentValues();
		info.put("NAME", "Ann Driver");
		info.put("TEL_NO", "5550100");
		// Personal info row 1 is filled in so that the blanking done by DEFAULT SETTINGS can be
		// seen.
		db.getWritableDatabase().update("PersonalInfo", info, "_id=?", new String[] {"1"});

		// UK to US: the unit frame goes to the head unit, the stored limits become miles
		tapRow(host, 3);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(((RadioButton) dialog.findViewById(R.id.radio_km_option)).isChecked());
		((RadioButton) dialog.findViewById(R.id.radio_miles_option)).setChecked(true);
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(Arrays.asList("VOLUME 5", "VIBRATION OFF", "TONE Chime", "UNIT UK/US US", "OVER SPEED LIMIT 62 Mph",
				"Distance to Empty LIMIT 16 MILES", "DEFAULT SETTINGS"), rows(host));
		// rounded to miles (100 km/h -> 62 mph, 25 km -> 16 miles); the km copies from those: 100 and 26
		assertEquals(Arrays.asList(62, 16, 100, 26),
				Arrays.asList(db.getSpeedLimit(), db.getDteLimit(), db.getOverspeedUk(), db.getDteLimitUk()));
		// The app then returns to the home screen. The wait ends once the head unit side reports
		// its unit changed and home is in front; only then are the sent frame and the stored unit
		// checked.
		host.await("the head unit in miles", 10000, () -> host.headUnitStandIn.getUnit() == 0
				&& host.top() instanceof Nortalix_XUVActivity);
		assertTrue(host.sent().contains(US_FRAME));
		assertEquals("US", db.getUnitStatus());

		// default settings: the defaults back, the personal info blanked
		openSettings(host);
		// Row 6 opens no dialog: one tap restores the defaults, with the unit back to UK, 100 km/h
		// and 25 km.
		tapRow(host, 6);
		assertEquals(Arrays.asList("VOLUME 5", "VIBRATION OFF", "TONE Chime", "UNIT UK/US UK", "OVER SPEED LIMIT 100 Kmph",
				"Distance to Empty LIMIT 25 KM", "DEFAULT SETTINGS"), rows(host));
		assertEquals("UK", db.getUnitStatus());
		assertEquals(100, db.getSpeedLimit());
		assertEquals(25, db.getDteLimit());
		Cursor c = db.getReadableDatabase().rawQuery("select NAME, TEL_NO, owner_photo from PersonalInfo", null);
		assertTrue(c.moveToFirst());
		// Concatenating a null column would give the text "null", so an empty result shows that
		// all three columns are empty strings, not null.
		assertEquals("", c.getString(0) + c.getString(1) + c.getString(2));
		c.close();

		// link lost (head unit still paired): both say switch on the connection
		host.headUnitStandIn.stop();
		// Home comes to the front once the link drops, so settings must be reopened through the
		// menu before the prompts are checked.
		host.await("offline", 10000, () -> ConnectionManager.getInstance().getState() != 3
				&& host.top() instanceof Nortalix_XUVActivity);
		openSettings(host);
		// With the link down, rows 3 and 6 show a prompt instead of their action; prompt() reads
		// its message and closes it.
		assertEquals("Switch ON Connection", prompt(host, 3));
		assertEquals("Switch ON Connection", prompt(host, 6));

		// the head unit unpaired; the Bluetooth icon's connect attempt finds none
		shadowOf(host.adapter).setBondedDevices(new HashSet<BluetoothDevice>());
		host.top().findViewById(R.id.imageBlutoothIcon).performClick();
		host.pump();
		assertTrue(host.top() instanceof ConnectingActivity);
		host.await("no paired head unit", 20000, () -> !AppState.headUnitBonded && host.top() instanceof SettingsActivity);
		// Without a bond, both rows ask to pair instead, and the stored unit is still UK.
		assertEquals("Pair with infotainment device", prompt(host, 3));
		assertEquals("Pair with infotainment device", prompt(host, 6));
		assertEquals("UK", db.getUnitStatus());
	}

	@Test
	public void helpListsLimitationsAndAboutShowsNameAndVersion() throws Exception {
		host = new AppHost(false);
		host.start(new Intent(host.app, HelpActivity.class));
		host.pump();
		assertEquals(Arrays.asList("HELP", "LIMITATIONS"), host.texts());
		host.start(new Intent(host.app, AboutActivity.class).putExtra("parent", "menu"));
		host.pump();
		assertEquals(Arrays.asList("INFO", "Nortalix\nVersion 1.0"), host.texts());
	}

	/**
	 * Goes from the current screen through its menu button to the settings row, so the front
	 * screen must have that button.
	 */
	static void openSettings(AppHost host) {
		host.top().findViewById(R.id.buttonMenu).performClick();
		host.pump();
		tapRow(host, 0);
		assertTrue(host.top() instanceof SettingsActivity);
	}

	/** Taps the row of the front screen's list. */
	static void tapRow(AppHost host, int position) {
		// Builds the row's view from the adapter and hands it to performItemClick, with the
		// position also used as the id, so the click needs no laid-out list. host.pump then runs
		// what the click started.
		ListView list = (ListView) host.top().findViewById(R.id.settingsListView);
		list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
		host.pump();
	}

	/** What each row of the front screen's list shows: title and value. */
	static List<String> rows(AppHost host) {
		// A value view that is not VISIBLE is left out, so a title-only row such as DEFAULT
		// SETTINGS gives just its title.
		ListView list = (ListView) host.top().findViewById(R.id.settingsListView);
		List<String> out = new ArrayList<String>();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			View row = list.getAdapter().getView(i, null, list);
			TextView value = (TextView) row.findViewById(R.id.menuItemValue);
			out.add(((TextView) row.findViewById(R.id.menuItemTitle)).getText()
					+ (value.getVisibility() == View.VISIBLE ? " " + value.getText() : ""));
		}
		return out;
	}

	static void press(AppHost host, AlertDialog dialog, int button) {
		// Clicks and then pumps, so the work the click queues has run before the caller checks
		// anything.
		dialog.getButton(button).performClick();
		host.pump();
	}

	/** Taps a row that needs the link, returns the prompt's message and closes it with OK. */
	static String prompt(AppHost host, int position) {
		tapRow(host, position);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		// The message is read through the dialog's shadow. The neutral button closes the prompt,
		// and the dialog must no longer be showing afterwards.
		String message = shadowOf(dialog).getMessage().toString();
		press(host, dialog, AlertDialog.BUTTON_NEUTRAL);
		assertFalse(dialog.isShowing());
		return message;
	}

	static void tapHome(AppHost host) {
		View home = host.top().findViewById(R.id.imageHome);
		// A down event and then an up event, as a finger tap sends them, rather than performClick
		// on the home view.
		home.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
		home.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
		host.pump();
	}
}
