/*
 * Robolectric tests of connecting the app to the head unit over a Bluetooth RFCOMM socket. They
 * cover the connect on launch and from the Bluetooth icon, and the home screen's status text and
 * icon as the link comes and goes. They also cover a head unit that never answers, a phone with no
 * paired head unit, and the client service's receivers. The private helpers read the activity
 * stack, the frames the head unit received and the home screen's views, and awaitConnected
 * combines them into one check. Each test makes its own AppHost, and tearDown closes it.
 */
package com.nortalix.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothHeadset;
import android.bluetooth.BluetoothProfile;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.mahindraBlueSense.S101BlueSense.R;
import com.nortalix.AppHost;
import com.nortalix.service.InfotainmentClientService;
import com.nortalix.stub.HeadUnitStandIn;
import com.nortalix.ui.ConnectingActivity;
import com.nortalix.ui.Nortalix_XUVActivity;
import com.nortalix.util.AppState;
import com.nortalix.util.ConnectionManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowBluetoothDevice;
import org.robolectric.shadows.ShadowBluetoothSocket;
import org.robolectric.shadows.ShadowToast;

import java.util.UUID;

/**
 * Connecting: the hands-free check and the Bluetooth icon connect the app to the head unit; the home
 * screen shows the link state; with no paired head unit the user is asked to pair.
 */
@RunWith(RobolectricTestRunner.class)
public class ConnectTest {
	/**
	 * Assigned at the start of each test; tearDown closes it without a null check, so every test
	 * must build one first.
	 */
	private AppHost host;

	@Before
	public void setUp() {
		// AppState.ahuOnline is static and would otherwise carry an earlier test's online state
		// into this one.
		AppState.ahuOnline = false;
	}

	@After
	public void tearDown() throws Exception {
		host.close();
	}

	private boolean open(Class<? extends Activity> screen) {
		for (ActivityController<? extends Activity> c : host.stack) {
			// Compares exact classes, so a subclass of the screen does not match. It looks through
			// the whole stack, not just the top.
			if (c.get().getClass() == screen) {
				return true;
			}
		}
		return false;
	}

	private boolean handshakeSent() {
		for (byte[] f : host.headUnitStandIn.received()) {
			// Matches any received frame by its bytes at index 4 and 5 alone; the rest of the
			// frame is not looked at.
			if (f[4] == 0x11 && f[5] == 5) {
				return true;
			}
		}
		return false;
	}

	private static int icon(Activity screen) {
		// The shadow drawable keeps the resource id it was created from, which the tests compare
		// with R.drawable.onlineselector or offlineselector.
		return shadowOf(((ImageView) screen.findViewById(R.id.imageBlutoothIcon)).getDrawable()).getCreatedFromResId();
	}

	private static String status(Activity screen) {
		return ((TextView) screen.findViewById(R.id.statusText)).getText().toString();
	}

	/** The connecting screen opens, the handshake is sent, the screen closes and home shows the link. */
	private void awaitConnected(final Nortalix_XUVActivity home) throws Exception {
		// Two stages: the connecting screen must appear within 10 s. Then, within 60 s, the app
		// must be online, that screen must be gone from the stack and the status must read
		// Connected.
		host.await("the connecting screen", 10000, () -> host.top() instanceof ConnectingActivity);
		host.await("Connected on the home screen", 60000, () -> AppState.ahuOnline && !open(ConnectingActivity.class)
				&& "Connected".equals(status(home)));
		assertEquals(home, host.top());
		assertTrue(handshakeSent());
		assertEquals(R.drawable.onlineselector, icon(home));
	}

	@Test
	public void handsFreeCheckAndIconTapConnectAndLinkDropShowsOffline() throws Exception {
		host = new AppHost();
		final Nortalix_XUVActivity home = host.launch();
		awaitConnected(home);

		// Stopping the head unit end drops the link; home must go back to Connect, show the
		// offline icon and leave ahuOnline false.
		host.headUnitStandIn.stop();
		host.await("Connect on the home screen", 10000, () -> "Connect".equals(status(home)));
		assertEquals(R.drawable.offlineselector, icon(home));
		assertFalse(AppState.ahuOnline);

		// the head unit comes back: a new link to it, which the user's tap on the icon opens
		ShadowBluetoothDevice.reset();
		ShadowBluetoothSocket socket = shadowOf(host.headUnit.createRfcommSocketToServiceRecord(
				UUID.fromString("00001101-0000-1000-8000-00805F9B34FB")));
		host.headUnitStandIn = new HeadUnitStandIn(socket.getOutputStreamSink(), socket.getInputStreamFeeder());
		host.headUnitStandIn.start();
		home.findViewById(R.id.imageBlutoothIcon).performClick();
		awaitConnected(home);
	}

	@Test
	public void headUnitThatNeverAnswersLeavesHomeOffline() throws Exception {
		host = new AppHost();
		// The head unit end is stopped and replaced by a socket nothing answers on, so the socket
		// can connect but no reply ever arrives.
		host.headUnitStandIn.stop();
		ShadowBluetoothDevice.reset();
		ShadowBluetoothSocket mute = shadowOf(host.headUnit.createRfcommSocketToServiceRecord(
				UUID.fromString("00001101-0000-1000-8000-00805F9B34FB")));
		host.launch();
		// getInstance is checked for null first because the condition may be polled before a
		// ConnectionManager exists.
		host.await("the socket connected", 30000, () -> ConnectionManager.getInstance() != null
				&& ConnectionManager.getInstance().getState() == 3);
		// the home screen started again with the link up (the exit dialog leaves the link as it is)
		final Nortalix_XUVActivity home = host.launch();
		host.await("the home screen's status", 30000, () -> home.findViewById(R.id.menuLayout).getVisibility() == View.VISIBLE);
		assertEquals(3, ConnectionManager.getInstance().getState());
		assertFalse(AppState.ahuOnline);
		assertEquals("Connect", status(home));
		assertEquals(R.drawable.offlineselector, icon(home));
		// Closing the feeder ends the input stream the app reads from the unanswered socket.
		mute.getInputStreamFeeder().close();
	}

	@Test
	public void withoutPairedHeadUnitAsksToPairAndClosesConnectingScreen() throws Exception {
		host = new AppHost(false);
		Nortalix_XUVActivity home = host.launch();
		// With AppHost(false), this test expects the icon tap to find no paired head unit.
		home.findViewById(R.id.imageBlutoothIcon).performClick();
		host.await("the connecting screen", 10000, () -> host.top() instanceof ConnectingActivity);
		// showedToast matches the toast's exact text; the connecting screen must also have left
		// the stack.
		host.await("the pairing toast", 30000,
				() -> ShadowToast.showedToast("Please pair with infotainment system") && !open(ConnectingActivity.class));
		assertEquals(home, host.top());
		assertEquals("Connect", status(home));
		assertEquals(R.drawable.offlineselector, icon(home));
	}

	/** The service started by the home screen and again by the icon, as the system runs it. */
	private ServiceController<InfotainmentClientService> startedService() {
		// Two start commands, with start ids 1 and 2, on one created service model the home
		// screen's start followed by the icon's.
		return Robolectric.buildService(InfotainmentClientService.class).create().startCommand(0, 1).startCommand(0, 2);
	}

	@Test
	public void serviceStartedTwiceListensOnceAndUnregistersWhenDestroyed() throws Exception {
		host = new AppHost();
		ServiceController<InfotainmentClientService> service = startedService();
		Intent adapterOn = new Intent(BluetoothAdapter.ACTION_STATE_CHANGED);
		// Only one receiver handles the adapter state broadcast despite the two starts. After
		// destroy none remain, and AppState.protocol has no observers left.
		assertEquals(1, shadowOf(host.app).getReceiversForIntent(adapterOn).size());
		service.destroy();
		assertTrue(shadowOf(host.app).getReceiversForIntent(adapterOn).isEmpty());
		assertEquals(0, AppState.protocol.countObservers());
	}

	@Test
	public void headsetBroadcastsWithoutNamedDeviceAreHandledAtOnce() throws Exception {
		host = new AppHost();
		startedService();
		long start = System.currentTimeMillis();
		// One broadcast carries a null device and one a device made here. The main looper is idled
		// after each, so the receiver runs before the next is sent.
		for (BluetoothDevice device : new BluetoothDevice[] { null, ShadowBluetoothDevice.newInstance("00:11:22:DD:EE:FF") }) {
			host.app.sendBroadcast(new Intent(BluetoothHeadset.ACTION_CONNECTION_STATE_CHANGED)
					.putExtra(BluetoothProfile.EXTRA_STATE, BluetoothProfile.STATE_CONNECTED).putExtra(BluetoothDevice.EXTRA_DEVICE, device));
			shadowOf(Looper.getMainLooper()).idle();
		}
		// Both broadcasts together must be handled within 2000 ms of wall time.
		assertTrue(System.currentTimeMillis() - start < 2000);
	}
}
