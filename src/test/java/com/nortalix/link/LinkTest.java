package com.nortalix.link;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.nortalix.accessory.BluetoothHelper;
import com.nortalix.br.BroadCastCommunicator;
import com.nortalix.stub.HeadUnitStandIn;
import com.nortalix.util.AppState;
import com.nortalix.util.ConnectionManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Connecting: the link to the head unit (the stand-in) from handshake to loss; and commands from another app. */
@RunWith(RobolectricTestRunner.class)
public class LinkTest {
	private Rig rig;
	private HeadUnitStandIn car;

	@Before
	public void pairHeadUnit() throws Exception {
		rig = new Rig();
		car = new HeadUnitStandIn(rig.socket.getOutputStreamSink(), rig.socket.getInputStreamFeeder());
		car.start();
	}

	@After
	public void unplug() {
		car.stop();
		rig.close();
	}

	/** A frame the head unit received, by command, type and subtype. */
	private boolean got(int cmd, int type, int sub) {
		for (byte[] f : car.received()) {
			if (f[4] == cmd && f[5] == type && f[6] == sub) {
				return true;
			}
		}
		return false;
	}

	/** The first frame the head unit received with this command and type. */
	private byte[] first(int cmd, int type) {
		for (byte[] f : car.received()) {
			if (f[4] == cmd && f[5] == type) {
				return f;
			}
		}
		return null;
	}

	/** Sends the response as another app does: through the system, to the receiver in the manifest. */
	private void broadcast(String extra, String json) {
		// The receiver class is named explicitly, so delivery does not depend on any intent
		// action.
		rig.app.sendBroadcast(new Intent().setClassName(rig.app, BroadCastCommunicator.class.getName()).putExtra(extra, json));
	}

	private void connect() throws Exception {
		ConnectionManager.getInstance().connect(BluetoothHelper.findHeadUnitDevice(rig.adapter));
		// Online arrives both as an observer notification and as handler message 4; waiting for
		// both means the protocol and the handler side have each seen the connection.
		Rig.await("Online", 20000, () -> rig.notified.contains("Online") && rig.messages.contains("4"));
	}

	@Test
	public void linkCarriesHandshakeSessionDataAndLoss() throws Exception {
		connect();
		assertEquals("ED 01 01 00 11 05 01 01 01 01 08 EE", Rig.hex(first(0x11, 5)));
		// Handler messages in order: message 1 with arg1 2, message 1 with arg1 3, then message 4,
		// in the format Rig records.
		assertEquals("[1 2, 1 3, 4]", rig.messages.toString());

		Rig.await("the session's requests", 20000, () -> got(0x20, 5, 2) && got(0x20, 4, 1)
				&& got(0x20, 4, 2) && got(0x20, 4, 3) && got(0x20, 2, 1) && got(0x20, 2, 3));
		car.setDoors(0x04);
		car.setTyres(new int[] { 29, 30, 31, 34 }, new int[] { 33, 33, 31, 31 });
		car.setFuel(321, 140);
		Rig.await("the head unit's frames ACKed", 20000, () -> got(1, 2, 3) && got(1, 2, 1) && got(1, 1, 2)
				&& got(1, 1, 5) && got(1, 4, 1) && got(1, 4, 3));

		car.stop();
		Rig.await("Device disconnected", 20000, () -> rig.messages.contains("5 Device disconnected"));
		assertEquals(0, ConnectionManager.getInstance().getState());
		// The message just before the disconnect toast must be message 1 with arg1 0, which
		// matches the manager's state of 0.
		assertEquals("1 0", rig.messages.get(rig.messages.indexOf("5 Device disconnected") - 1));
		assertFalse(AppState.ahuOnline);
	}

	@Test
	public void anotherAppsResponsesReachHeadUnit() throws Exception {
		connect();
		String[] extras = { "InitiateVRCmdResponse", "InitiatePlayCmdResponse", "InitiateSourceCmdResponse",
				"InitiateBrowseCmdResponse", "InitiateListCmdResponse" };
		for (int i = 0; i < extras.length; i++) {
			broadcast(extras[i], "{\"a\":1}");
			// The extras map, in array order, to subtypes 1 to 5 of type 8 in command 0x10 frames.
			final int sub = i + 1;
			Rig.await(extras[i], 10000, () -> got(0x10, 8, sub));
		}
		// The seven bytes of the JSON text follow the length byte 07 unchanged, ahead of the two
		// checksum bytes and the end byte.
		assertEquals("ED 01 01 00 10 08 01 07 7B 22 61 22 3A 31 7D 03 17 EE", Rig.hex(first(0x10, 8)));

		// Invalid JSON must produce no command 0x10 frame. Only frames received after this count
		// are checked, after idling the looper and a short sleep that gives any write time to
		// land.
		int before = car.received().size();
		broadcast("InitiatePlayCmdResponse", "not json");
		shadowOf(Looper.getMainLooper()).idle();
		Thread.sleep(300);
		for (byte[] f : car.received().subList(before, car.received().size())) {
			assertFalse(f[4] == 0x10);
		}
	}
}
