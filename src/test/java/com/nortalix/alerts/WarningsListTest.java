package com.nortalix.alerts;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.mahindraBlueSense.S101BlueSense.R;
import com.nortalix.AppHost;
import com.nortalix.stub.HeadUnitStandIn;
import com.nortalix.ui.DoorActivity;
import com.nortalix.ui.LampWiperActivity;
import com.nortalix.ui.Nortalix_XUVActivity;
import com.nortalix.ui.WarningsActivity;
import com.nortalix.util.AppState;
import com.nortalix.util.ConnectionManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The warnings list. */
@RunWith(RobolectricTestRunner.class)
public class WarningsListTest {
	/**
	 * The app under test; each test creates it, either through connect or directly, and close
	 * shuts it afterwards.
	 */
	private AppHost host;
	private HeadUnitStandIn car;

	@Before
	public void setUp() {
		// AppState is static and outlives a test, so the values the waits poll are reset first;
		// otherwise a previous test's online flag or report values could satisfy connect's waits
		// at once.
		AppState.currentActivity = "";
		AppState.ahuOnline = false;
		AppState.vehicleVariant = 0;
		AppState.featureStatus = 0;
	}

	private void connect() throws Exception {
		host = new AppHost();
		car = host.headUnitStandIn;
		host.launch();
		// The report wait only starts once the link is up, and it has a shorter limit; the second
		// test shows the list has three rows before this report and five after it.
		host.await("online", 30000, () -> AppState.ahuOnline);
		host.await("the vehicle report (TPMS variant, fuel features)", 10000,
				() -> AppState.vehicleVariant == 1 && AppState.featureStatus == 3);
	}

	@After
	public void close() throws Exception {
		host.close();
	}

	/** Each row's title, with "!" when it shows the red icon. */
	private String rows() {
		// Only laid-out children are read, so the string covers just the visible rows, and the
		// comparisons count on all five fitting on screen.
		ListView list = (ListView) host.top().findViewById(R.id.warningsListView);
		StringBuilder out = new StringBuilder();
		for (int i = 0; i < list.getChildCount(); i++) {
			out.append(((TextView) list.getChildAt(i).findViewById(R.id.menuItemTitle)).getText());
			Drawable icon = ((ImageView) list.getChildAt(i).findViewById(R.id.menuItemStatusIcon)).getDrawable();
			// An icon counts as red only when it was created from the red warnings drawable; a
			// missing icon or any other resource gives a plain ';'. Example: an active door row
			// followed by a clear tyre row gives 'DOOR OPEN!;TIRETRONICS;'.
			out.append(icon != null && shadowOf(icon).getCreatedFromResId() == R.drawable.warnings_icon_red ? "!;" : ";");
		}
		return out.toString();
	}

	private void tapRow(int i) {
		ListView list = (ListView) host.top().findViewById(R.id.warningsListView);
		// The child index is used as both the adapter position and the id, which only holds while
		// the first child is the first item.
		list.performItemClick(list.getChildAt(i), i, i);
		host.pump();
	}

	/** The rows, their red icons while active, a row opens its screen, Back to the list or home. */
	@Test
	public void rowsShowActiveWarningsAndOpenTheirScreens() throws Exception {
		connect();
		host.top().findViewById(R.id.buttonWarnings).performClick();
		host.await("the warnings list", 15000, () -> host.top() instanceof WarningsActivity);
		// All five rows without '!', the state the list must show both before and after the
		// alerts.
		final String clear = "DOOR OPEN;TIRETRONICS;DISTANCE TO EMPTY;OVER SPEED;PARK LAMP;";
		// the app asks for the doors about 10 s into the session
		host.await("the rows", 15000, () -> clear.equals(rows()));

		// Sets every warning source in one go, and the wait below requires all five rows to turn
		// red, not just a subset of them.
		car.setDoors(0x01);
		car.setTyreAlerts(0, 0, 0, 0, 0, 1);
		car.setFuel(20, 150);
		car.setSpeed(110);
		car.setParkLamp(true);
		final String active = "DOOR OPEN!;TIRETRONICS!;DISTANCE TO EMPTY!;OVER SPEED!;PARK LAMP!;";
		host.await("every row red", 15000, () -> active.equals(rows()));
		assertEquals(WarningsActivity.class, host.top().getClass()); // no popup over the list

		// Undoing each source, with setTyreAlerts called with no flags at all, must clear every
		// red icon.
		car.setDoors(0);
		car.setTyreAlerts();
		car.setFuel(300, 150);
		car.setSpeed(60);
		car.setParkLamp(false);
		host.await("no row red", 15000, () -> clear.equals(rows()));

		// Row 0 is DOOR OPEN, so tapping it must open the door screen while the link is still up.
		tapRow(0);
		host.await("the door screen", 15000, () -> host.top() instanceof DoorActivity);
		host.back();
		host.await("back to the list", 15000, () -> host.top() instanceof WarningsActivity);

		car.stop();
		host.await("offline", 10000, () -> ConnectionManager.getInstance().getState() != 3);
		// Row 4 is PARK LAMP; after its screen, Back goes to the home screen rather than to the
		// list.
		tapRow(4);
		host.await("the lamp screen", 15000, () -> host.top() instanceof LampWiperActivity);
		host.back();
		host.await("home", 15000, () -> host.top() instanceof Nortalix_XUVActivity);
	}

	/** Opened while offline, the list's rows follow the variant report once the icon connects. */
	@Test
	public void listOpenedOfflineFollowsTheVariantReport() throws Exception {
		host = new AppHost(false);
		host.launch();
		host.top().findViewById(R.id.buttonWarnings).performClick();
		host.await("the offline rows", 15000, () -> host.top() instanceof WarningsActivity && "DOOR OPEN;OVER SPEED;PARK LAMP;".equals(rows()));
		host.back();
		host.await("home", 15000, () -> host.top() instanceof Nortalix_XUVActivity);

		host.pair();
		host.top().findViewById(R.id.imageBlutoothIcon).performClick();
		host.await("the vehicle report", 60000, () -> AppState.ahuOnline && AppState.vehicleVariant == 1
				&& AppState.featureStatus == 3 && host.top() instanceof Nortalix_XUVActivity);
		host.headUnitStandIn.setParkLamp(true);
		host.run(2000);
		assertEquals(3, ConnectionManager.getInstance().getState());
		host.top().findViewById(R.id.buttonWarnings).performClick();
		host.await("the park lamp row red", 15000,
				() -> host.top() instanceof WarningsActivity && "DOOR OPEN;TIRETRONICS;DISTANCE TO EMPTY;OVER SPEED;PARK LAMP!;".equals(rows()));
	}
}
