package com.nortalix.alerts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.mahindraBlueSense.S101BlueSense.R;
import com.nortalix.AppHost;
import com.nortalix.data.DisplayState;
import com.nortalix.data.SpeedConverter;
import com.nortalix.data.XuvDatabaseHelper;
import com.nortalix.stub.HeadUnitStandIn;
import com.nortalix.ui.DoorActivity;
import com.nortalix.ui.GenericAlertActivity;
import com.nortalix.ui.Nortalix_XUVActivity;
import com.nortalix.ui.TPMSActivity;
import com.nortalix.util.AppState;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The vehicle alerts and their rules: the head unit's reports raise the alert popup. */
@RunWith(RobolectricTestRunner.class)
public class AlertsTest {
	private AppHost host;
	private HeadUnitStandIn car;

	/**
	 * AppState and SpeedConverter keep static values across tests in one process, so each is set
	 * back to its starting value before launching, keeping one test's values out of the next.
	 */
	@Before
	public void connect() throws Exception {
		AppState.currentActivity = "";
		AppState.dteAlertShown = 0;
		AppState.ahuOnline = false;
		AppState.vehicleVariant = 0;
		AppState.featureStatus = 0;
		SpeedConverter.getInstance().setLastValue(0); // no over speed alert shown yet
		SpeedConverter.getInstance().resetTickCount();
		host = new AppHost();
		car = host.headUnitStandIn;
		host.launch();
		host.await("online", 30000, () -> AppState.ahuOnline);
		host.await("the vehicle report (TPMS variant, fuel features)", 10000,
				() -> AppState.vehicleVariant == 1 && AppState.featureStatus == 3);
	}

	@After
	public void close() throws Exception {
		host.close();
	}

	private GenericAlertActivity awaitAlert(final String text) throws InterruptedException {
		host.await("the alert \"" + text + "\"", 8000,
				() -> host.top() instanceof GenericAlertActivity && host.texts().contains(text));
		// texts() lists whole TextView texts, so the match is exact per view, not a substring.
		return (GenericAlertActivity) host.top();
	}

	private void awaitClosed(final Activity alert) throws InterruptedException {
		// Closed means finishing and no longer on top, which holds only after a host pump has
		// popped it from the stack.
		host.await("the alert to close", 15000, () -> alert.isFinishing() && host.top() != alert);
	}

	/** Runs for ms and checks that no alert popup came up. */
	private void assertNoAlert(long ms) throws InterruptedException {
		// The check runs after each 100 ms slice of pumping, not after every single pump.
		long end = System.currentTimeMillis() + ms;
		while (System.currentTimeMillis() < end) {
			host.run(100);
			assertFalse("an alert came up: " + host.texts(), host.top() instanceof GenericAlertActivity);
		}
	}

	/** Door, tyres, DTE, over speed and park lamp at disconnection raise the popup; clearing closes it. */
	@Test
	public void reportsRaiseAlertsAndClearingClosesThem() throws Exception {
		car.setDoors(0x04);
		GenericAlertActivity alert = awaitAlert("Door Open");
		// texts() walks the view tree in order, so this compares title, message and both buttons
		// in their layout order.
		assertEquals("[WARNING, Door Open, DETAILS, CANCEL]", host.texts().toString());
		car.setDoors(0);
		awaitClosed(alert);

		car.setTyreAlerts(0, 0, 0, 0, 0, 1, 1); // high temperature and alarm
		alert = awaitAlert("High Tire Temperature, Air Leakage");
		car.setTyreAlerts();
		awaitClosed(alert);

		car.setFuel(25, 150);
		// The expected text ends in a space; it must match one TextView's whole text.
		alert = awaitAlert("Distance To Empty ");
		car.setFuel(300, 150);
		awaitClosed(alert);

		car.setSpeed(110);
		alert = awaitAlert("Over Speed 110 Kmph");
		car.setSpeed(60);
		awaitClosed(alert);

		car.setParkLamp(true);
		host.await("the park lamp on", 15000, () -> DisplayState.getInstance().getParkLampWarning() == 1);
		assertTrue(host.top() instanceof Nortalix_XUVActivity);
		car.stop();
		awaitAlert("Switch Off Park Lamp");
	}

	/** Cancel closes, details opens the alert's screen, an unanswered alert becomes a notification. */
	@Test
	public void detailsOpensTheScreenCancelClosesTimeoutNotifies() throws Exception {
		car.setDoors(0x04);
		GenericAlertActivity alert = awaitAlert("Door Open");
		alert.findViewById(R.id.bt_popup_cancel).performClick();
		awaitClosed(alert);
		assertTrue(host.top() instanceof Nortalix_XUVActivity);

		// Doors go back to zero before the next value, so the second alert follows a fresh change.
		car.setDoors(0);
		car.setDoors(0x08);
		alert = awaitAlert("Door Open");
		alert.findViewById(R.id.bt_popup_details).performClick();
		host.await("the door screen", 15000, () -> host.top() instanceof DoorActivity);
		car.setDoors(0);

		car.setTyreAlerts(0, 0, 0, 0, 0, 1);
		final GenericAlertActivity unanswered = awaitAlert("High Tire Temperature");
		// Waits up to 12 s for the unanswered popup to finish by itself; another popup may follow
		// it, so the check is only that none is on top.
		host.await("the unanswered alert to time out", 12000, () -> unanswered.isFinishing()
				&& !(host.top() instanceof GenericAlertActivity)); // the app's own tyre request may add one
		NotificationManager nm = (NotificationManager) host.app.getSystemService(Context.NOTIFICATION_SERVICE);
		Notification notification = shadowOf(nm).getNotification(1004);
		assertEquals("WARNING", notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
		assertEquals("High Tire Temperature", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
		// Sending the content intent makes the app start the tyre screen, which the host's pump
		// then creates.
		notification.contentIntent.send();
		host.await("the tyre screen", 15000, () -> host.top() instanceof TPMSActivity);
		car.setTyreAlerts();
	}

	/** Rule: the DTE alert comes once until DTE goes above the limit again. */
	@Test
	public void dteAlertIsOneShotUntilAboveTheLimit() throws Exception {
		car.setFuel(20, 150);
		GenericAlertActivity alert = awaitAlert("Distance To Empty ");
		alert.findViewById(R.id.bt_popup_cancel).performClick();
		awaitClosed(alert);
		assertNoAlert(2500); // the head unit reports DTE 20 every second
		car.setFuel(300, 150);
		// The second low value is sent only after the warning has cleared, so its alert shows the
		// one-shot rule was reset.
		host.await("DTE above the limit", 15000, () -> DisplayState.getInstance().getDteWarning() == 0);
		car.setFuel(20, 150);
		awaitAlert("Distance To Empty ");
	}

	/** Rules: no alert when the warnings table switches it off, none while its screen is in front. */
	@Test
	public void noAlertWhenSwitchedOffOrWhileItsScreenIsInFront() throws Exception {
		new XuvDatabaseHelper(host.app).resetOverspeed();
		car.setSpeed(110);
		// Waiting for at least four ticks puts the following check after the speed has been over
		// the limit for that long.
		host.await("four ticks over the limit", 15000, () -> SpeedConverter.getInstance().getTickCount() >= 4);
		assertNoAlert(300);
		car.setSpeed(60);

		host.start(new Intent(host.app, DoorActivity.class));
		car.setDoors(0x04);
		// Waiting for the door warning first proves the report was handled while the door screen
		// was in front.
		host.await("the door reported open", 15000, () -> DisplayState.getInstance().getDoorOpenWarning() == 1);
		assertNoAlert(1000);
		assertTrue(host.top() instanceof DoorActivity);
		car.setDoors(0);
	}
}
