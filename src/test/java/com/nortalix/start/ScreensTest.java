/*
 * Opens every screen from the intent its callers build, once while the head-unit link is up and
 * once after it drops. Each time it checks that the screen inflates a layout and shows the
 * matching link state. The home screen is launched first and watched until its status reads
 * Connected. walk then starts, pumps, checks and finishes each entry in turn, comparing the
 * protocol's observer count before and after. AppState's link flag and current screen are reset
 * before each host is built, so every run starts offline with no current screen.
 */
package com.nortalix.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.mahindraBlueSense.S101BlueSense.R;
import com.nortalix.AppHost;
import com.nortalix.ui.AboutActivity;
import com.nortalix.ui.AddReminderActivity;
import com.nortalix.ui.Analog_Speedo_Activity;
import com.nortalix.ui.ClimateActivity;
import com.nortalix.ui.ConnectingActivity;
import com.nortalix.ui.Digital_Speedo_Activity;
import com.nortalix.ui.DoorActivity;
import com.nortalix.ui.GenericAlertActivity;
import com.nortalix.ui.HelpActivity;
import com.nortalix.ui.LampWiperActivity;
import com.nortalix.ui.MenuActivity;
import com.nortalix.ui.Nortalix_XUVActivity;
import com.nortalix.ui.PersonalInfoActivity;
import com.nortalix.ui.RadioActivity;
import com.nortalix.ui.RemindersActivity;
import com.nortalix.ui.SettingsActivity;
import com.nortalix.ui.TPMSActivity;
import com.nortalix.ui.VehicleInfoActivity;
import com.nortalix.ui.WarningsActivity;
import com.nortalix.util.AppState;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Connecting, the link state on every screen: each screen opens from its entry (the intent and
 * extras its callers give it), its layout inflated and its header showing online, then offline;
 * once closed, it no longer observes the protocol.
 */
@RunWith(RobolectricTestRunner.class)
public class ScreensTest {
	private AppHost host;

	@Before
	public void setUp() throws Exception {
		AppState.ahuOnline = false;
		AppState.currentActivity = "";
		host = new AppHost();
	}

	@After
	public void tearDown() throws Exception {
		// JUnit runs @After even when an assertion fails, so the host is closed after every test.
		host.close();
	}

	private Intent entry(Class<? extends Activity> screen) {
		return new Intent(host.app, screen);
	}

	/**
	 * A fresh array is built on each call, so the offline walk gets new intents rather than those
	 * the online walk already started. The alert entry carries the text "Door Open", which
	 * assertShows checks.
	 */
	private Intent[] entries() {
		return new Intent[] {
				entry(MenuActivity.class),
				entry(HelpActivity.class),
				entry(AboutActivity.class).putExtra("parent", MenuActivity.class.getName()),
				entry(SettingsActivity.class),
				entry(VehicleInfoActivity.class),
				entry(TPMSActivity.class).putExtra("show_next_previous_bts", true),
				entry(DoorActivity.class),
				entry(LampWiperActivity.class).putExtra("show_next_previous_bts", true),
				entry(ClimateActivity.class).putExtra("show_next_previous_bts", true),
				entry(Digital_Speedo_Activity.class).putExtra("show_next_previous_bts", true),
				entry(Analog_Speedo_Activity.class),
				entry(RadioActivity.class),
				entry(WarningsActivity.class),
				entry(RemindersActivity.class),
				entry(AddReminderActivity.class).putExtra("id", 1).putExtra("ReminderName", "INSURANCE")
						.putExtra("InsertFlag", false),
				entry(PersonalInfoActivity.class),
				entry(ConnectingActivity.class),
				entry(GenericAlertActivity.class).putExtra("path", "com.nortalix.ui.DoorActivity")
						.putExtra("current_path", "class com.nortalix.ui.Nortalix_XUVActivity")
						.putExtra("alert_text", "Door Open").putExtra("notification_id", 1001)
						.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK) };
	}

	/** The header's Bluetooth icon, or the screen's own views where it has no header. */
	private static void assertShows(Activity screen, int linkIcon) {
		// The content frame has a child only once the screen has set a layout; the simple class
		// name labels the failure.
		assertTrue(screen.getClass().getSimpleName(),
				((ViewGroup) screen.findViewById(android.R.id.content)).getChildCount() > 0);
		// The connecting and alert screens have no header icon, so each is checked by a view of
		// its own instead.
		if (screen instanceof ConnectingActivity) {
			assertNotNull(screen.findViewById(R.id.g1));
		} else if (screen instanceof GenericAlertActivity) {
			assertEquals("Door Open", ((TextView) screen.findViewById(R.id.textView1)).getText().toString());
		} else {
			// The icon is matched by the drawable resource it was created from, which must be the
			// selector for the link state the caller passes.
			ImageView icon = (ImageView) screen.findViewById(R.id.imageBlutoothIcon);
			assertEquals(screen.getClass().getSimpleName(), linkIcon,
					shadowOf(icon.getDrawable()).getCreatedFromResId());
		}
	}

	private static String status(Activity home) {
		return ((TextView) home.findViewById(R.id.statusText)).getText().toString();
	}

	private void walk(int linkIcon) throws Exception {
		for (Intent intent : entries()) {
			// Counted before the screen starts, so an observer the screen adds and does not remove
			// on finish shows up as a difference.
			int observers = AppState.protocol.countObservers();
			Activity screen = host.start(intent);
			// Runs what the start queued on the main looper, so the screen's lifecycle and first
			// updates happen before the checks.
			host.pump();
			assertFalse(screen.getClass().getSimpleName(), screen.isFinishing());
			assertShows(screen, linkIcon);
			screen.finish();
			host.pump();
			// a closed screen no longer observes the protocol
			assertEquals(screen.getClass().getSimpleName(), observers, AppState.protocol.countObservers());
		}
	}

	@Test
	public void everyScreenOpensWithItsLayoutAndHeaderLinkState() throws Exception {
		final Nortalix_XUVActivity home = host.launch();
		assertShows(home, R.drawable.offlineselector);
		// Waits up to 60 seconds until the link flag, the home screen being on top again and its
		// "Connected" status all agree; only then is the online icon expected.
		host.await("the link", 60000, () -> AppState.ahuOnline && host.top() == home && "Connected".equals(status(home)));
		assertShows(home, R.drawable.onlineselector);
		walk(R.drawable.onlineselector);

		// Stopping headUnitStandIn drops the link; the home status falling back to "Connect" marks
		// the offline state for the second walk.
		host.headUnitStandIn.stop();
		host.await("the link to drop", 10000, () -> "Connect".equals(status(home)));
		assertShows(home, R.drawable.offlineselector);
		walk(R.drawable.offlineselector);
	}
}
