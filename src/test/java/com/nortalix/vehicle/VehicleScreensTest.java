/*
 * Opens each vehicle screen the way a user reaches it, from the connected home screen through its
 * button, list row or carousel arrow. It checks what headUnitStandIn reports as those reports
 * change. connect waits for the link and the first fuel report, and openFromHome, openRow and tap
 * each act on the top screen, then wait for the expected class. The view helpers always read from
 * host.top(), so they follow each navigation. Changes are set on headUnitStandIn and then awaited
 * on the screen, since they arrive over the link.
 */
package com.nortalix.vehicle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Matrix;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.mahindraBlueSense.S101BlueSense.R;
import com.nortalix.AppHost;
import com.nortalix.data.VehicleInfo;
import com.nortalix.data.XuvDatabaseHelper;
import com.nortalix.ui.Analog_Speedo_Activity;
import com.nortalix.ui.ClimateActivity;
import com.nortalix.ui.Digital_Speedo_Activity;
import com.nortalix.ui.DoorActivity;
import com.nortalix.ui.LampWiperActivity;
import com.nortalix.ui.Nortalix_XUVActivity;
import com.nortalix.ui.TPMSActivity;
import com.nortalix.ui.VehicleInfoActivity;
import com.nortalix.ui.WarningsActivity;
import com.nortalix.util.AppState;
import com.nortalix.util.ListItem;
import com.nortalix.util.ConnectionManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The vehicle screens, each opened from its entry with the app started and connected to the
 * head-unit stand-in: what the stand-in reports reaches the screen through the app's own path
 * (frame, AhuProtocol, data object, observer, screen).
 */
@RunWith(RobolectricTestRunner.class)
public class VehicleScreensTest {
	private AppHost host;

	@Before
	public void setUp() throws Exception {
		// Zero before the host, so connect's wait for feature status 3 shows the head unit
		// reported it.
		AppState.featureStatus = 0;
		AppState.vehicleVariant = 0;
		AppState.ahuOnline = false;
		AppState.currentActivity = "";
		host = new AppHost();
	}

	@After
	public void tearDown() throws Exception {
		host.close();
	}

	/** The README's start: launch, link, and the head unit's first reports (5/2, 2/1) taken in. */
	private void connect() throws Exception {
		host.launch();
		// Up to 60 seconds for the link flag, feature status 3, a VehicleInfo holding the DTE of
		// 300 and the home screen back on top.
		host.await("connected with the first data", 60000, () -> AppState.ahuOnline && AppState.featureStatus == 3
				&& VehicleInfo.getInstance() != null && VehicleInfo.getInstance().getDteLow() == 300
				&& host.top() instanceof Nortalix_XUVActivity);
	}

	/** A home screen button, then waits for its screen. */
	private void openFromHome(int button, Class<? extends Activity> screen) throws Exception {
		host.top().findViewById(button).performClick();
		// The lambda polls until an instance of that class is on top, or fails after 15 seconds.
		host.await(screen.getSimpleName(), 15000, () -> screen.isInstance(host.top()));
	}

	/** Taps the row with this title in the front screen's list, then waits for its screen. */
	private void openRow(int list, String title, Class<? extends Activity> screen) throws Exception {
		ListView lv = (ListView) host.top().findViewById(list);
		// Titles are matched exactly and the first matching row wins.
		for (int i = 0; i < lv.getAdapter().getCount(); i++) {
			if (title.equals(((ListItem) lv.getAdapter().getItem(i)).getTitle())) {
				// The row's position is passed as both its position and its id.
				lv.performItemClick(lv.getAdapter().getView(i, null, lv), i, i);
				host.await(screen.getSimpleName(), 15000, () -> screen.isInstance(host.top()));
				return;
			}
		}
		// Reached only when no row carries the title.
		throw new AssertionError("no row " + title);
	}

	/** The titles of a list's rows. */
	private List<String> rows(int list) {
		ListView lv = (ListView) host.top().findViewById(list);
		List<String> out = new ArrayList<String>();
		for (int i = 0; i < lv.getAdapter().getCount(); i++) {
			out.add(((ListItem) lv.getAdapter().getItem(i)).getTitle());
		}
		return out;
	}

	/** Presses and releases an arrow, then waits for the screen it leads to. */
	private void tap(int id, Class<? extends Activity> screen) throws Exception {
		View v = host.top().findViewById(id);
		long t = SystemClock.uptimeMillis();
		// A press at (1, 1) and its release 50 ms later on the uptime clock, sent straight to the
		// arrow view instead of a click.
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, 1, 0));
		v.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 1, 1, 0));
		host.await(screen.getSimpleName(), 15000, () -> screen.isInstance(host.top()));
	}

	private View view(int id) {
		return host.top().findViewById(id);
	}

	private String text(int id) {
		return ((TextView) view(id)).getText().toString();
	}

	private String text(int tile, int id) {
		return ((TextView) view(tile).findViewById(id)).getText().toString();
	}

	private int color(int tile, int id) {
		return ((TextView) view(tile).findViewById(id)).getCurrentTextColor();
	}

	private static int image(View v) {
		// A drawable is identified by the resource it was created from, read through its shadow.
		return shadowOf(((ImageView) v).getDrawable()).getCreatedFromResId();
	}

	private boolean shown(int id) {
		return view(id).getVisibility() == View.VISIBLE;
	}

	private boolean arrowsShown() {
		// True only when both arrows are visible.
		return shown(R.id.iv_prev) && shown(R.id.iv_next);
	}

	/** The needle's angle (degrees) from the matrix the screen set on it. */
	private float needle() {
		float[] m = new float[9];
		((ImageView) view(R.id.needle)).getImageMatrix().getValues(m);
		// For a rotation matrix, scale X is cos θ and skew Y is sin θ, so atan2 gives θ, rounded
		// to whole degrees.
		return Math.round(Math.toDegrees(Math.atan2(m[Matrix.MSKEW_Y], m[Matrix.MSCALE_X])));
	}

	@Test
	public void digitalSpeedoShowsDteAndAfeInTheUnitAndByTheFeatureByte() throws Exception {
		connect();
		openFromHome(R.id.buttonRight, VehicleInfoActivity.class);
		openRow(R.id.vehicleListView1, "FUEL INFO", Digital_Speedo_Activity.class);
		// The first fuel report is DTE 300 and AFE 150, shown as 300 Km and 15.0 Kmpl, with AFE in
		// tenths.
		host.await("DTE and AFE", 15000, () -> text(R.id.digital_speed_dte_value).equals("300"));
		assertEquals(Arrays.asList("300", "Km", "15.0", "Kmpl"), Arrays.asList(text(R.id.digital_speed_dte_value),
				text(R.id.kmpldte), text(R.id.digit_four), text(R.id.kmpl)));
		ProgressBar bar = (ProgressBar) view(R.id.progressbardte);
		// Progress and secondary progress are read as one string, here "300/25".
		assertEquals("300/25", bar.getProgress() + "/" + bar.getSecondaryProgress());
		assertTrue(shown(R.id.dtelayout) && shown(R.id.progressbardte) && shown(R.id.aftlayout));

		host.headUnitStandIn.setFuel(0, 0);
		// Zero DTE and zero AFE each show "---".
		host.await("dashes for zero", 15000, () -> text(R.id.digital_speed_dte_value).equals("---")
				&& text(R.id.digit_four).equals("---"));
		host.headUnitStandIn.setFuel(1023, 511);
		// Waits on the data object, because the text already shows dashes and would not mark the
		// arrival of the new frame.
		host.await("dashes out of range", 15000, () -> VehicleInfo.getInstance().getDteLow() == 1023);
		host.run(300);
		assertEquals("---/---", text(R.id.digital_speed_dte_value) + "/" + text(R.id.digit_four));

		// US from the head unit's 2/4 frame (the answer to the unit the settings screen sends); the
		// app asks for the 5/2 again, whose feature byte now carries AFE only
		host.headUnitStandIn.setFuel(300, 150);
		// The wait below expects feature status 2 after this report.
		host.headUnitStandIn.setVehicle(1, 0x03);
		// The request goes out over the live link; the wait needs US stored in the database,
		// feature status 2 and home on top again.
		ConnectionManager.getInstance().send(AppState.protocol.buildUnitRequest(false));
		host.await("US and AFE only", 15000, () -> "US".equals(new XuvDatabaseHelper(host.app).getUnitStatus())
				&& AppState.featureStatus == 2 && host.top() instanceof Nortalix_XUVActivity);
		// Home is on top after the unit change, so the fuel screen is reached through vehicle info
		// again.
		openFromHome(R.id.buttonRight, VehicleInfoActivity.class);
		openRow(R.id.vehicleListView1, "FUEL INFO", Digital_Speedo_Activity.class);
		// 300 km shows as 186 miles, and 15.0 Kmpl as 35.2 Mpg.
		host.await("miles", 15000, () -> text(R.id.digital_speed_dte_value).equals("186"));
		assertEquals(Arrays.asList("186", "Miles", "35.2", "Mpg"), Arrays.asList(text(R.id.digital_speed_dte_value),
				text(R.id.kmpldte), text(R.id.digit_four), text(R.id.kmpl)));
		host.run(1500); // the next speed report reapplies the feature byte
		assertTrue(!shown(R.id.dtelayout) && !shown(R.id.progressbardte) && shown(R.id.aftlayout));

		// 20 km (12 miles) is low against the limit of 16 miles, whose km copy the head unit's rule uses
		host.headUnitStandIn.setFuel(20, 150);
		// 20 km shows as 12 miles.
		host.await("12 miles", 15000, () -> text(R.id.digital_speed_dte_value).equals("12"));
		bar = (ProgressBar) view(R.id.progressbardte);
		// Rebound after the new frame; progress 0 and secondary 20 are expected.
		assertEquals("0/20", bar.getProgress() + "/" + bar.getSecondaryProgress());
		// Two back presses leave the fuel and vehicle-info screens for home.
		host.back();
		host.back();
		host.await("home", 15000, () -> host.top() instanceof Nortalix_XUVActivity);
		openFromHome(R.id.buttonLeft, Analog_Speedo_Activity.class);
		int red = host.app.getResources().getColor(R.color.red);
		// The analog screen's DTE text must turn the app's red for the same low DTE.
		host.await("the analog DTE red", 15000, () -> ((TextView) view(R.id.dteText)).getCurrentTextColor() == red);
	}

	@Test
	public void analogSpeedoTurnsTheNeedleAndShowsDteAndAfe() throws Exception {
		connect();
		openFromHome(R.id.buttonLeft, Analog_Speedo_Activity.class);
		// The needle sits at speed minus 19 degrees: 60 km/h is 41 degrees, 100 km/h is 81, and
		// with no link it is -19.
		host.await("60 km/h", 15000, () -> needle() == 60 - 19);
		assertEquals("DTE = 300", text(R.id.dteText));
		assertEquals("AFE = 150", text(R.id.afeText));
		// Colour before the low value, kept to prove that red is a change and not the default.
		int white = ((TextView) view(R.id.dteText)).getCurrentTextColor();

		host.headUnitStandIn.setSpeed(100);
		host.headUnitStandIn.setFuel(20, 150);
		host.await("100 km/h", 15000, () -> needle() == 100 - 19 && text(R.id.dteText).equals("DTE = 20"));
		assertEquals(host.app.getResources().getColor(R.color.red), ((TextView) view(R.id.dteText)).getCurrentTextColor());
		assertTrue(white != ((TextView) view(R.id.dteText)).getCurrentTextColor());

		host.headUnitStandIn.stop();
		// Losing the link must return the needle to the zero-speed angle.
		host.await("offline resets the needle", 10000, () -> needle() == -19);
	}

	@Test
	public void vehicleInfoRowsOpenTheirScreensAndTheArrowsGoRound() throws Exception {
		connect();
		openFromHome(R.id.buttonRight, VehicleInfoActivity.class);
		// With the features reported on connect, all three rows appear, in this order.
		assertEquals(Arrays.asList("TIRETRONICS", "FUEL INFO", "PARK LAMP STATUS"), rows(R.id.vehicleListView1));
		Object[][] entries = { { "TIRETRONICS", TPMSActivity.class }, { "FUEL INFO", Digital_Speedo_Activity.class },
				{ "PARK LAMP STATUS", LampWiperActivity.class } };
		for (Object[] e : entries) {
			// The array holds plain Objects, so the cast back to an activity class is unchecked.
			@SuppressWarnings("unchecked")
			Class<? extends Activity> screen = (Class<? extends Activity>) e[1];
			openRow(R.id.vehicleListView1, (String) e[0], screen);
			// Each screen opened from a row shows both carousel arrows.
			assertTrue(e[0] + " arrows", arrowsShown());
			host.back();
			host.await("back to the menu", 15000, () -> host.top() instanceof VehicleInfoActivity);
		}

		// with TPMS and both fuel features: tyres > fuel > lamps > tyres, and back the other way
		openRow(R.id.vehicleListView1, "TIRETRONICS", TPMSActivity.class);
		// Next goes tyres, fuel, lamps and wraps to tyres; the three previous taps retrace the
		// loop.
		tap(R.id.iv_next, Digital_Speedo_Activity.class);
		tap(R.id.iv_next, LampWiperActivity.class);
		tap(R.id.iv_next, TPMSActivity.class);
		tap(R.id.iv_prev, LampWiperActivity.class);
		tap(R.id.iv_prev, Digital_Speedo_Activity.class);
		tap(R.id.iv_prev, TPMSActivity.class);
		assertTrue(arrowsShown());
		// nothing opens the climate screen (its row is built but not added): started as a row would
		host.start(new Intent(host.app, ClimateActivity.class).putExtra("show_next_previous_bts", true));
		assertTrue(arrowsShown());
		// From climate, next leads to the fuel screen and previous to the tyre screen.
		tap(R.id.iv_next, Digital_Speedo_Activity.class);
		// Started again because the previous tap left the climate screen.
		host.start(new Intent(host.app, ClimateActivity.class).putExtra("show_next_previous_bts", true));
		tap(R.id.iv_prev, TPMSActivity.class);

		// a head unit without TPMS and fuel features: the app asks for its 5/2 again after a unit set
		host.headUnitStandIn.setVehicle(2, 0x01);
		// buildUnitRequest(true) this time; the wait expects variant 2, feature status 0 and home
		// on top.
		ConnectionManager.getInstance().send(AppState.protocol.buildUnitRequest(true));
		host.await("no TPMS, no fuel", 15000, () -> AppState.vehicleVariant == 2 && AppState.featureStatus == 0
				&& host.top() instanceof Nortalix_XUVActivity);
		openFromHome(R.id.buttonRight, VehicleInfoActivity.class);
		// Without the tyre and fuel features only the lamp row remains, yet the arrows still lead
		// to the fuel screen and back.
		assertEquals(Arrays.asList("PARK LAMP STATUS"), rows(R.id.vehicleListView1));
		openRow(R.id.vehicleListView1, "PARK LAMP STATUS", LampWiperActivity.class);
		tap(R.id.iv_next, Digital_Speedo_Activity.class);
		tap(R.id.iv_prev, LampWiperActivity.class);
	}

	@Test
	public void tpmsShowsTheFourTyresTheirAlertsAndTheSpare() throws Exception {
		connect();
		openFromHome(R.id.buttonRight, VehicleInfoActivity.class);
		openRow(R.id.vehicleListView1, "TIRETRONICS", TPMSActivity.class);
		// Before any tyre data, the optimum pressures show in KPa.
		assertEquals("Optimum Front Tire Pressure = 206 KPa", text(R.id.text_optimum_front_tire));
		assertEquals("Optimum Rear Tire Pressure = 220 KPa", text(R.id.text_optimum_rear_tire));

		// temperatures +40, pressures in quarter PSI (130 = 32.5 PSI, sent as a negative byte)
		host.headUnitStandIn.setTyres(new int[] { 65, 66, 67, 68 }, new int[] { 130, 128, 120, 122 });
		// Rear left is the last of the four readings, 68 or 28 °C.
		host.await("tyres", 10000, () -> text(R.id.view_rear_left_tyre, R.id.texdtForTyreTemp).equals("T 28\u00B0C"));
		int[] tiles = { R.id.view_front_left_tyre, R.id.view_front_right_tyre, R.id.view_rear_right_tyre, R.id.view_rear_left_tyre };
		List<String> readings = new ArrayList<String>();
		for (int tile : tiles) {
			readings.add(text(tile, R.id.texdtForTyreTemp) + " " + text(tile, R.id.texdtForTyrePressure));
		}
		// Tiles read FL, FR, RR, RL in the order setTyres takes them: 130, 128, 120 and 122
		// quarter PSI show 227, 220, 206 and 213 KPa.
		assertEquals(Arrays.asList("T 25\u00B0C P 227 KPa", "T 26\u00B0C P 220 KPa", "T 27\u00B0C P 206 KPa", "T 28\u00B0C P 213 KPa"), readings);
		int white = host.app.getResources().getColor(android.R.color.white);
		int red = host.app.getResources().getColor(R.color.red);
		// With no alerts, every tile shows the green icon, hides its alert text and keeps a white
		// temperature.
		for (int tile : tiles) {
			assertEquals(R.drawable.green_status_icon, image(view(tile).findViewById(R.id.imageFortyre)));
			assertEquals(View.INVISIBLE, view(tile).findViewById(R.id.textalert).getVisibility());
			assertEquals(white, color(tile, R.id.texdtForTyreTemp));
		}
		assertEquals(R.drawable.green_status_icon, image(view(R.id.iv_sparetyre)));
		assertTrue(!shown(R.id.errorText_spare));

		// the alarm byte (frame byte 14): bit 0 raises the front left tile, bit 4 the spare
		host.headUnitStandIn.setTyreAlerts(0, 0, 0, 0, 0, 0, 0x11);
		// The spare's error text is awaited as the sign that the alarm byte has been handled.
		host.await("alerts", 10000, () -> shown(R.id.errorText_spare));
		View fl = view(R.id.view_front_left_tyre);
		assertEquals(R.drawable.alert_status_icon, image(fl.findViewById(R.id.imageFortyre)));
		assertEquals("Air Leakage", text(R.id.view_front_left_tyre, R.id.textalert));
		assertEquals(View.VISIBLE, fl.findViewById(R.id.textalert).getVisibility());
		assertEquals(red, color(R.id.view_front_left_tyre, R.id.textalert));
		assertEquals(R.drawable.alert_status_icon, image(view(R.id.iv_sparetyre)));
		assertEquals("Air Leakage", text(R.id.errorText_spare));
		// Rear right, whose bit is not set, stays green.
		assertEquals(R.drawable.green_status_icon, image(view(R.id.view_rear_right_tyre).findViewById(R.id.imageFortyre)));

		// With no arguments, every alert flag is clear again.
		host.headUnitStandIn.setTyreAlerts();
		host.await("alerts cleared", 10000, () -> !shown(R.id.errorText_spare));
		assertEquals(R.drawable.green_status_icon, image(fl.findViewById(R.id.imageFortyre)));
		assertEquals(View.INVISIBLE, fl.findViewById(R.id.textalert).getVisibility());

		// a sensor reporting no temperature (255) turns its own tile's temperature red, no other
		for (int i = 0; i < 4; i++) {
			int[] temps = { 65, 66, 67, 68 };
			temps[i] = 255;
			// All readings are sent again each round, so the previous tile gets its temperature
			// back.
			host.headUnitStandIn.setTyres(temps, new int[] { 130, 128, 120, 122 });
			final int missing = tiles[i];
			// Awaited because the frame arrives over the link.
			host.await("tile " + i + " without temperature", 10000, () -> color(missing, R.id.texdtForTyreTemp) == red);
			for (int tile : tiles) {
				// Only the tile with the missing temperature may be red.
				assertEquals("tile " + i, tile == missing ? red : white, color(tile, R.id.texdtForTyreTemp));
			}
		}
	}

	@Test
	public void doorsShowTheOpenDoorsHoodAndTailgate() throws Exception {
		connect();
		openFromHome(R.id.buttonWarnings, WarningsActivity.class);
		// The door screen is reached from the warnings list, not from vehicle info.
		openRow(R.id.warningsListView, "DOOR OPEN", DoorActivity.class);

		int[] overlays = { R.id.Back_open, R.id.Hood_door_open, R.id.frontLeftDoorOpen, R.id.frontRightDoorOpen,
				R.id.backLeftDoorOpen, R.id.backRightDoorOpen };
		host.headUnitStandIn.setDoors(0x37); // all but the front right door
		host.await("open doors", 15000, () -> shown(R.id.frontLeftDoorOpen));
		StringBuilder open = new StringBuilder();
		for (int id : overlays) {
			open.append(shown(id) ? '1' : '0');
		}
		// In overlay order (tailgate, hood, FL, FR, BL, BR), 0x37 gives "111011".
		assertEquals("111011", open.toString());
		// Of the two front doors only the left is open, so the base shows the right-mirror car.
		assertEquals(R.drawable.car_with_rgt_mirror, image(view(R.id.car_without_doors)));
		assertEquals(R.drawable.front_left_door_open, image(view(R.id.frontLeftDoorOpen)));

		host.headUnitStandIn.setDoors(0);
		host.await("all closed", 15000, () -> !shown(R.id.frontLeftDoorOpen));
		for (int id : overlays) {
			assertTrue(!shown(id));
		}
		// With every bit clear, the base returns to the closed car.
		assertEquals(R.drawable.all_door_close, image(view(R.id.car_without_doors)));
	}

	@Test
	public void lampsShowTheParkLamp() throws Exception {
		connect();
		openFromHome(R.id.buttonRight, VehicleInfoActivity.class);
		openRow(R.id.vehicleListView1, "PARK LAMP STATUS", LampWiperActivity.class);
		// The lamp screen lists a single row.
		assertEquals(Arrays.asList("PARK LAMP"), rows(R.id.lampWiperListView));
		// lampStatus returns 0 until the list has laid out a row, so the await keeps polling
		// instead of failing on a missing child.
		host.await("off", 15000, () -> lampStatus() == R.drawable.off_status);

		host.headUnitStandIn.setParkLamp(true);
		host.await("on", 15000, () -> lampStatus() == R.drawable.on_status);
		host.headUnitStandIn.setParkLamp(false);
		host.await("off again", 15000, () -> lampStatus() == R.drawable.off_status);
	}

	/** The status icon the park lamp row shows. */
	private int lampStatus() {
		ListView lv = (ListView) view(R.id.lampWiperListView);
		return lv.getChildCount() == 0 ? 0 : image(lv.getChildAt(0).findViewById(R.id.menuItemStatusIcon));
	}

	@Test
	public void climateShowsItsValuesAndTheOutsideTemperatureInTheUnit() throws Exception {
		// no frame feeds the climate screen, so it needs no link: opened as its carousel opens it
		Intent climate = new Intent(host.app, ClimateActivity.class).putExtra("show_next_previous_bts", true);
		// No link is awaited: the screen is started directly with the extra its carousel uses.
		host.start(climate);
		host.pump();
		// Before any data, every switch reads OFF and both temperatures show "--" in Celsius.
		assertEquals(Arrays.asList("OFF", "OFF", "OFF", "--\u00B0C", "--\u00B0C"), Arrays.asList(text(R.id.btn_AC_ON_OFF),
				text(R.id.btn_Econ_ON_OFF), text(R.id.btn_Auto_ON_OFF), text(R.id.tv_in_degree_celcius), text(R.id.tv_out_degree_celcius)));
		assertEquals(R.drawable.car_outside, image(view(R.id.iv_recirculate_freshair)));
		assertEquals(R.drawable.fan_dot_dark, image(view(R.id.blower_level_one)));

		// the head unit's 2/4 frame sets US
		AppState.protocol.dispatchMessage(VehicleRulesTest.frame(2, 4, 0), new Handler(Looper.getMainLooper()), ConnectionManager.getInstance());
		// The 2/4 frame with 0 was dispatched straight to the protocol, and the screen is started
		// again; both temperatures must then show Fahrenheit.
		host.start(climate);
		host.pump();
		assertEquals("--\u00B0F", text(R.id.tv_out_degree_celcius));
		assertEquals("--\u00B0F", text(R.id.tv_in_degree_celcius));
	}
}
