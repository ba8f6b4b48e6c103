/*
 * Checks the rules the vehicle screens rest on by handing hand-built head-unit frames straight to
 * AppState.protocol and reading the views after a pump. frame builds the bytes with their
 * checksum, tyres builds a TPMS payload, and open starts a screen and pumps it. Fixed feature and
 * variant values are set, a fresh AhuProtocol is put in AppState and the ConnectionManager
 * singleton is initialised, because dispatchMessage takes both. Two tests step outside this: one
 * rebuilds the host with a live link to observe a NACK, and one counts open databases around the
 * service's tyre alert check.
 */
package com.nortalix.vehicle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.mahindraBlueSense.S101BlueSense.R;
import com.nortalix.AppHost;
import com.nortalix.accessory.AhuProtocol;
import com.nortalix.data.VehicleStatus;
import com.nortalix.service.InfotainmentClientService;
import com.nortalix.ui.DoorActivity;
import com.nortalix.ui.Nortalix_XUVActivity;
import com.nortalix.ui.TPMSActivity;
import com.nortalix.ui.VehicleInfoActivity;
import com.nortalix.util.AppState;
import com.nortalix.util.BluetoothIconHelper;
import com.nortalix.util.ListItem;
import com.nortalix.util.ConnectionManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.OutputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * The rules the vehicle screens rest on. The screens are opened directly and the head unit's frames
 * are handed to AppState.protocol as the link's reader hands them; the short TPMS frame goes
 * through a live link so that its NACK reaches the head unit.
 */
@RunWith(RobolectricTestRunner.class)
public class VehicleRulesTest {
	private AppHost host;
	/**
	 * Passed to dispatchMessage, so what the protocol posts runs on the main looper that host.pump
	 * drives.
	 */
	private final Handler handler = new Handler(Looper.getMainLooper());

	@Before
	public void setUp() throws Exception {
		AppState.featureStatus = 3;
		AppState.vehicleVariant = 1;
		AppState.ahuOnline = false;
		AppState.currentActivity = "";
		host = new AppHost(false);
		// receive and the database test dispatch to this instance, not to one left from an earlier
		// test.
		AppState.protocol = new AhuProtocol(host.app);
		// Must run before receive calls ConnectionManager.getInstance().
		ConnectionManager.initInstance(host.adapter, handler);
	}

	@After
	public void tearDown() throws Exception {
		host.close();
	}

	/** A head-unit data frame (command 21) with its checksum. */
	static byte[] frame(int type, int sub, int... payload) {
		// Eight header bytes, the payload, two checksum bytes and the end byte, so frame(1, 5,
		// 0x05) is 12 bytes. The payload length sits in one header byte, so it describes lengths
		// under 256 exactly.
		byte[] f = new byte[payload.length + 11];
		int[] head = { 0xED, 1, 1, 0, 0x21, type, sub, payload.length };
		for (int i = 0; i < 8; i++) {
			f[i] = (byte) head[i];
		}
		for (int i = 0; i < payload.length; i++) {
			f[8 + i] = (byte) payload[i];
		}
		// The checksum is taken while its own two slots and the end byte are still zero, and only
		// then written into them.
		byte[] c = BluetoothIconHelper.computeChecksum(f);
		f[8 + payload.length] = c[0];
		f[9 + payload.length] = c[1];
		f[10 + payload.length] = (byte) 0xEE;
		return f;
	}

	/** Hands the frame to the app as its link reader does, then lets the screens take it in. */
	private void receive(int type, int sub, int... payload) {
		AppState.protocol.dispatchMessage(frame(type, sub, payload), handler, ConnectionManager.getInstance());
		host.pump();
	}

	/** 1/5: no alert flags, temperatures and pressures FL, FR, RR, RL. */
	private static int[] tyres(int[] temps, int[] pressures) {
		// 17 payload bytes. Temperatures go to bytes 7 to 10 and pressures to 12 to 15, in the
		// order FL, FR, RR, RL; every other byte, including the alert flags, stays zero.
		int[] p = new int[17];
		for (int i = 0; i < 4; i++) {
			p[7 + i] = temps[i];
			p[12 + i] = pressures[i];
		}
		return p;
	}

	private Activity open(Class<? extends Activity> screen) {
		// Started with show_next_previous_bts false and pumped, so the screen's layout and
		// observers are in place before a frame is received.
		Activity a = host.start(new Intent(host.app, screen).putExtra("show_next_previous_bts", false));
		host.pump();
		return a;
	}

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/** Temperature and pressure of a tyre tile. */
	private static String tyre(Activity a, int tile) {
		View t = a.findViewById(tile);
		// Both texts joined with a space, for example "T 25°C P 227 KPa".
		return ((TextView) t.findViewById(R.id.texdtForTyreTemp)).getText() + " "
				+ ((TextView) t.findViewById(R.id.texdtForTyrePressure)).getText();
	}

	@Test
	public void tyreReadingsFollowTheUnitFrame() throws Exception {
		Activity tpms = open(TPMSActivity.class);
		// With the +40 offset, 65 is 25 °C. 130 quarter PSI (32.5 PSI) shows as 227 KPa and 121 as
		// 206 KPa.
		receive(1, 5, tyres(new int[] { 65, 65, 65, 65 }, new int[] { 130, 121, 120, 120 }));
		assertEquals("T 25\u00B0C P 227 KPa", tyre(tpms, R.id.view_front_left_tyre));
		assertEquals("T 25\u00B0C P 206 KPa", tyre(tpms, R.id.view_front_right_tyre));

		// 2/4 with 0: US. C x 1.8 + 32, quarter PSI rounded from .5
		receive(2, 4, 0);
		// 25 × 1.8 + 32 = 77 °F. 32.5 PSI rounds up to 33, while 121 (30.25 PSI) rounds down to
		// 30.
		assertEquals("T 77\u00B0F P 33 PSI", tyre(tpms, R.id.view_front_left_tyre));
		assertEquals("T 77\u00B0F P 30 PSI", tyre(tpms, R.id.view_front_right_tyre));
		assertEquals("Optimum Front Tire Pressure = 32 PSI", text(tpms, R.id.text_optimum_front_tire));
		assertEquals("Optimum Rear Tire Pressure = 30 PSI", text(tpms, R.id.text_optimum_rear_tire));

		// 2/4 with 1: UK again
		receive(2, 4, 1);
		// No new tyre frame arrived, yet the readings return to KPa, so the screen converts its
		// last readings again when the unit changes.
		assertEquals("T 25\u00B0C P 227 KPa", tyre(tpms, R.id.view_front_left_tyre));
		assertEquals("Optimum Front Tire Pressure = 206 KPa", text(tpms, R.id.text_optimum_front_tire));
		assertEquals("Optimum Rear Tire Pressure = 220 KPa", text(tpms, R.id.text_optimum_rear_tire));
	}

	@Test
	public void doorBitsMapToTheirOverlays() throws Exception {
		Activity doors = open(DoorActivity.class);
		// Overlay i belongs to bit i: tailgate, hood, front left, front right, back left, back
		// right.
		int[] overlays = { R.id.Back_open, R.id.Hood_door_open, R.id.frontLeftDoorOpen, R.id.frontRightDoorOpen,
				R.id.backLeftDoorOpen, R.id.backRightDoorOpen };
		for (int bit = 0; bit < 6; bit++) {
			// One bit at a time, so each round also proves the other five overlays are hidden
			// again.
			receive(1, 2, 1 << bit);
			for (int i = 0; i < 6; i++) {
				assertEquals("bit " + bit + " overlay " + i, i == bit, doors.findViewById(overlays[i]).getVisibility() == View.VISIBLE);
			}
		}
		// the base car follows the two front doors
		int[][] bases = { { 0x00, R.drawable.all_door_close }, { 0x04, R.drawable.car_with_rgt_mirror },
				{ 0x08, R.drawable.car_with_left_mirror }, { 0x0C, R.drawable.car_without_doors }, { 0x33, R.drawable.all_door_close } };
		// Only bits 2 and 3, the front doors, choose the base picture: 0x33 sets the other four
		// bits and still shows the closed car, while 0x04 alone gives the right-mirror car.
		for (int[] b : bases) {
			receive(1, 2, b[0]);
			ImageView car = (ImageView) doors.findViewById(R.id.car_without_doors);
			assertEquals("bits " + b[0], b[1], shadowOf(car.getDrawable()).getCreatedFromResId());
		}
	}

	@Test
	public void tpmsFrameTooShortIsNackedAndLeavesTheScreen() throws Exception {
		// The setUp host is replaced by the no-argument one the connecting tests use, since the
		// NACK is observed on the live link.
		host.close();
		host = new AppHost();
		// Cleared first, so reaching 3 in the wait below shows the value came from the connected
		// head unit.
		AppState.featureStatus = 0;
		host.launch();
		host.await("connected", 60000, () -> AppState.ahuOnline && AppState.featureStatus == 3 && host.top() instanceof Nortalix_XUVActivity);
		host.top().findViewById(R.id.buttonRight).performClick();
		host.await("vehicle info", 15000, () -> host.top() instanceof VehicleInfoActivity);
		ListView rows = (ListView) host.top().findViewById(R.id.vehicleListView1);
		assertEquals("TIRETRONICS", ((ListItem) rows.getAdapter().getItem(0)).getTitle());
		// The row is clicked through the list's own item-click path, so TPMS is reached from its
		// row as a tap would reach it.
		rows.performItemClick(rows.getAdapter().getView(0, null, rows), 0, 0);
		host.await("TPMS", 15000, () -> host.top() instanceof TPMSActivity);
		Activity tpms = host.top();
		host.headUnitStandIn.setTyres(new int[] { 65, 66, 67, 68 }, new int[] { 128, 128, 120, 120 });
		// Temperatures 65 to 68 are 25 to 28 °C; rear left showing 28 means the whole tyre frame
		// has been taken in.
		host.await("tyres", 10000, () -> tyre(tpms, R.id.view_rear_left_tyre).startsWith("T 28"));
		host.run(300);
		int[] tiles = { R.id.view_front_left_tyre, R.id.view_front_right_tyre, R.id.view_rear_right_tyre, R.id.view_rear_left_tyre };
		// Snapshot taken before the short frame, compared with one taken after it.
		List<String> before = shown(tpms, tiles);
		int records = VehicleStatus.getInstance().getSunroof();

		// L = 1 with one byte (05) that would raise two alerts, were it read as the sunroof byte
		OutputStream toApp = shadowOf(host.headUnit.createRfcommSocketToServiceRecord(
				UUID.fromString("00001101-0000-1000-8000-00805F9B34FB"))).getInputStreamFeeder();
		// The length byte says 1, against the 17 payload bytes a tyre frame from tyres carries.
		toApp.write(frame(1, 5, 0x05));
		toApp.flush();
		// Same layout as frame(): start byte ED, command 02 in place of 21, type 1 and sub 5,
		// length 1 and one byte, then checksum and the EE end byte.
		String nack = "ED 01 01 00 02 01 05 01 01 00 F9 EE";
		host.await("NACK 1/5", 15000, () -> host.sent().contains(nack));
		host.run(300);
		// getSunroof returns what it did before, so the lone byte was not taken into that field.
		assertEquals(records, VehicleStatus.getInstance().getSunroof());
		assertEquals(before, shown(tpms, tiles));
	}

	/** What each tile shows: readings, icon, alert text. */
	private static List<String> shown(Activity a, int[] tiles) {
		// One entry per tile plus the spare error text's visibility, so any change in a reading,
		// icon or alert shows in one list comparison.
		List<String> out = new ArrayList<String>();
		for (int tile : tiles) {
			View t = a.findViewById(tile);
			View alert = t.findViewById(R.id.textalert);
			// A hidden alert is written as "-" whatever text it holds.
			out.add(tyre(a, tile) + " " + shadowOf(((ImageView) t.findViewById(R.id.imageFortyre)).getDrawable()).getCreatedFromResId()
					+ " " + (alert.getVisibility() == View.VISIBLE ? ((TextView) alert).getText() : "-"));
		}
		out.add(String.valueOf(a.findViewById(R.id.errorText_spare).getVisibility()));
		return out;
	}

	/** The databases open in the app's process. */
	private static int openDatabases() throws Exception {
		// Reads SQLiteDatabase's private static sActiveDatabases by reflection and counts the keys
		// that report isOpen.
		Field active = SQLiteDatabase.class.getDeclaredField("sActiveDatabases");
		active.setAccessible(true);
		Map<?, ?> all = (Map<?, ?>) active.get(null);
		int open = 0;
		// Iterates while holding the map's own lock, so other code that locks the map cannot
		// change it mid-loop.
		synchronized (all) {
			for (Object db : all.keySet()) {
				open += ((SQLiteDatabase) db).isOpen() ? 1 : 0;
			}
		}
		return open;
	}

	/** The service's tyre alert check leaves no database open, whether it raises the alert or clears it. */
	@Test
	public void tyreAlertCheckLeavesNoDatabaseOpen() throws Exception {
		// The service is created before the count and the frames, so its creation is not counted
		// and it exists when both frames arrive.
		Robolectric.buildService(InfotainmentClientService.class).create();
		int[] hot = tyres(new int[] { 65, 65, 65, 65 }, new int[] { 130, 121, 120, 120 });
		hot[5] = 1; // high temperature
		int before = openDatabases();
		// This frame sets the flag and the next one, with every flag zero, clears it, so both
		// outcomes of the check run between the two counts.
		AppState.protocol.dispatchMessage(frame(1, 5, hot), handler, ConnectionManager.getInstance());
		AppState.protocol.dispatchMessage(frame(1, 5, tyres(new int[] { 65, 65, 65, 65 }, new int[] { 130, 121, 120, 120 })),
				handler, ConnectionManager.getInstance());
		assertEquals(before, openDatabases());
	}

	/**
	 * A front left sensor that loses both readings (temperature 255, pressure -1): on the way to
	 * "-  -" the tile blanks a zero reading but keeps the zeros of any other reading.
	 */
	@Test
	public void lostPressureBlanksOnlyAZeroReading() throws Exception {
		Activity tpms = open(TPMSActivity.class);
		TextView pressure = (TextView) tpms.findViewById(R.id.view_front_left_tyre).findViewById(R.id.texdtForTyrePressure);
		final List<String> shown = new ArrayList<String>();
		pressure.addTextChangedListener(new TextWatcher() {
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			public void afterTextChanged(Editable s) {
				shown.add(s.toString());
			}
		});
		// Two starting pressures: 120 shows "P 206 KPa", and 0 shows "P -- KPa".
		int[] raw = { 120, 0 };
		String[] first = { "P 206 KPa", "P -- KPa" };
		for (int i = 0; i < raw.length; i++) {
			receive(1, 5, tyres(new int[] { 65, 65, 65, 65 }, new int[] { raw[i], 120, 120, 120 }));
			// Cleared after the first frame, so the list holds only what is written while the
			// lost-sensor frame is handled.
			shown.clear();
			// Temperature 255 and pressure byte 0xFF (-1) for front left only; the other three
			// sensors stay valid.
			receive(1, 5, tyres(new int[] { 255, 65, 65, 65 }, new int[] { 0xFF, 120, 120, 120 }));
			// The first text written must equal the earlier one and the last must be "-  -". So a
			// nonzero reading is rewritten as it was, and a zero reading stays blanked on the way
			// to the dashes.
			assertEquals(Arrays.asList(first[i], "-  -"), Arrays.asList(shown.get(0), shown.get(shown.size() - 1)));
		}
	}
}
