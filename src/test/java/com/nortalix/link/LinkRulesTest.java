package com.nortalix.link;

import static org.junit.Assert.assertEquals;

import com.nortalix.data.AudioState;
import com.nortalix.data.SpeedConverter;
import com.nortalix.data.VehicleInfo;
import com.nortalix.data.XuvDatabaseHelper;
import com.nortalix.util.AppState;
import com.nortalix.util.BluetoothIconHelper;
import com.nortalix.util.ConnectionManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * The rules the link rests on, with the test at the head unit's end of the socket: framing by
 * length, checksum, the feature byte and the unit's limits.
 */
@RunWith(RobolectricTestRunner.class)
public class LinkRulesTest {
	private Rig rig;
	private OutputStream toApp;
	private InputStream fromApp;
	private final ByteArrayOutputStream sent = new ByteArrayOutputStream();

	@Before
	public void connect() throws Exception {
		rig = new Rig();
		// The test sits at the head unit's end: bytes written to the feeder are what the app
		// reads.
		toApp = rig.socket.getInputStreamFeeder();
		fromApp = rig.socket.getOutputStreamSink();
		ConnectionManager.getInstance().connect(rig.headUnit);
		// The handshake frame is the first thing the app must send.
		Rig.await("handshake", 20000, () -> appSent().contains("ED 01 01 00 11 05 01 01 01 01 08 EE"));
	}

	@After
	public void unplug() {
		rig.close();
	}

	/** Everything the app has written so far, as hex. */
	private String appSent() {
		try {
			// available() reads only what is buffered, without blocking. Bytes pile up in sent so
			// earlier frames stay matchable.
			int n = fromApp.available();
			byte[] b = new byte[n];
			int read = n > 0 ? fromApp.read(b, 0, n) : 0;
			sent.write(b, 0, read);
		} catch (IOException e) {
			throw new RuntimeException(e);
		}
		return Rig.hex(sent.toByteArray());
	}

	private void feed(String hex) throws Exception {
		toApp.write(Rig.bytes(hex));
		toApp.flush();
	}

	@Test
	public void framesAreCutByLengthAcrossSplitReadsAndWithinOneRead() throws Exception {
		// DTE 238 puts EE inside the payload; noise before the start is dropped
		feed("00 13 ED 01 01 00 21 02");
		// The sleeps make each part arrive in its own read, so the frame must be put back together
		// across reads.
		Thread.sleep(200);
		feed("01 05 01 00 EE 00 96");
		Thread.sleep(200);
		feed("02 9D EE");
		Rig.await("ACK 2/1", 15000, () -> appSent().contains("ED 01 01 00 01 02 01 01 01 00 F5 EE"));
		assertEquals(238, VehicleInfo.getInstance().getDteLow());
		assertEquals(150, VehicleInfo.getInstance().getMileageLow());

		// two frames in one read: 2/3 at 45 km/h (raw 2880) and 1/2 with the hood open
		feed("ED 01 01 00 21 02 03 02 0B 40 01 62 EE ED 01 01 00 21 01 02 01 02 01 16 EE");
		Rig.await("ACK 2/3 and ACK 1/2", 15000, () -> appSent().contains("ED 01 01 00 01 02 03 01 01 00 F7 EE")
				&& appSent().contains("ED 01 01 00 01 01 02 01 01 00 F5 EE"));
		assertEquals(45, SpeedConverter.getInstance().getSpeed());
	}

	@Test
	public void aWrongChecksumIsNacked() throws Exception {
		feed("ED 01 01 00 21 02 03 02 0F 00 01 27 EE");
		Rig.await("NACK 2/3", 15000, () -> appSent().contains("ED 01 01 00 02 02 03 01 01 00 F8 EE"));
	}

	/** A 5/2 frame with the given feature byte: featureStatus and dteStatus it gives. */
	private String features(int bits) {
		// Template frame: f[9] is the feature byte and f[10..11] the checksum. The checksum is
		// recomputed after the byte is set.
		byte[] f = Rig.bytes("ED 01 01 00 21 05 02 02 01 00 00 00 EE");
		f[9] = (byte) bits;
		byte[] c = BluetoothIconHelper.computeChecksum(f);
		f[10] = c[0];
		f[11] = c[1];
		// Dispatched on the test thread, bypassing the socket, so the statics can be read right
		// after.
		AppState.protocol.dispatchMessage(f, rig.handler, ConnectionManager.getInstance());
		return AppState.featureStatus + "/" + AppState.dteStatus;
	}

	@Test
	public void featureByteGivesFeatureAndDteStatus() {
		// Bit 1 gives feature 2 and bit 2 gives 1, summing to 3. Bit 4 gives DTE 1. None count
		// without bit 0.
		assertEquals("3/1", features(0x17));
		assertEquals("0/0", features(0x16)); // bit 0 gates all
		assertEquals("2/0", features(0x03));
		assertEquals("1/0", features(0x05));
		assertEquals("0/1", features(0x11));
		assertEquals("0/0", features(0x01));
		assertEquals(1, AppState.vehicleVariant);
	}

	@Test
	public void unitFramesConvertTheLimitsOnARealChangeOnly() throws Exception {
		XuvDatabaseHelper db = new XuvDatabaseHelper(rig.app);
		// The database starts in UK units.
		assertEquals("UK", db.getUnitStatus());
		feed("ED 01 01 00 21 02 04 01 00 01 17 EE");
		Rig.await("US", 15000, () -> rig.notified.contains("conversion_sync"));
		assertEquals("US", db.getUnitStatus());
		// The limits converted from 100 and 25: 100 x 0.621 = 62, and 25 x 0.621 = 15.5, rounded
		// up to 16.
		assertEquals(62, db.getSpeedLimit());
		assertEquals(16, db.getDteLimit());

		rig.notified.clear();
		// The same unit again still notifies but leaves 62 as it is: no second conversion.
		feed("ED 01 01 00 21 02 04 01 00 01 17 EE");
		Rig.await("US again", 15000, () -> rig.notified.contains("conversion_sync"));
		assertEquals(62, db.getSpeedLimit());

		rig.notified.clear();
		feed("ED 01 01 00 21 02 04 01 01 01 18 EE");
		Rig.await("UK", 15000, () -> rig.notified.contains("conversion_sync"));
		assertEquals("UK", db.getUnitStatus());
		// Back to UK gives 100 and 25 again.
		assertEquals(100, db.getSpeedLimit());
		assertEquals(25, db.getDteLimit());
	}

	/** A 4/2 volume frame is ACKed by its own checksum; a NACK from the head unit reaches the handler as its toast. */
	@Test
	public void volumeFrameIsAckedAndANackIsToasted() throws Exception {
		feed("ED 01 01 00 21 04 02 02 00 0C 01 24 EE");
		Rig.await("ACK 4/2", 15000, () -> appSent().contains("ED 01 01 00 01 04 02 01 01 00 F8 EE"));
		assertEquals(12, AudioState.getInstance().getVolumeLevel());

		feed("ED 01 01 00 02 04 02 01 01 00 F9 EE");
		Rig.await("the NACK's toast message", 15000, () -> rig.messages.contains("7"));
	}

	/** The AFE's high byte is unsigned: 0x80 0x96 is 32918. */
	@Test
	public void afeHighByteIsUnsigned() throws Exception {
		feed("ED 01 01 00 21 02 01 05 01 01 2C 80 96 02 5C EE");
		Rig.await("ACK 2/1", 15000, () -> appSent().contains("ED 01 01 00 01 02 01 01 01 00 F5 EE"));
		assertEquals(0x8096, VehicleInfo.getInstance().getMileageLow());
	}
}
