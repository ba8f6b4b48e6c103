/*
 * Builds the shared fixture for the link tests: a bonded head-unit device with an RFCOMM socket
 * from Robolectric's shadows, a fresh AhuProtocol stored in AppState, and a ConnectionManager
 * initialised with the adapter and a main-looper Handler. What the link reports lands in two
 * lists, messages from the handler and notified from the protocol observer, and tests poll them
 * through await. bytes and hex convert between the spaced hex text the tests write and raw frames.
 */
package com.nortalix.link;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.nortalix.accessory.AhuProtocol;
import com.nortalix.util.AppState;
import com.nortalix.util.ConnectionManager;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBluetoothDevice;
import org.robolectric.shadows.ShadowBluetoothSocket;

import java.io.IOException;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Observable;
import java.util.Observer;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

/**
 * The host's part: the head unit paired (bonded, named Exemplar) with the RFCOMM socket whose
 * streams the test wires; a fresh AhuProtocol; a Handler and an Observer that record what the
 * link reports.
 */
class Rig {
	final Application app = RuntimeEnvironment.getApplication();
	final BluetoothAdapter adapter;
	final BluetoothDevice headUnit;
	final ShadowBluetoothSocket socket;
	/** "what" of each handler message, with the toast text for message 5 and arg1 for message 1. */
	final List<String> messages = new CopyOnWriteArrayList<String>();
	/**
	 * Observer arguments in arrival order; copy-on-write lists let a condition in await iterate
	 * while another thread appends.
	 */
	final List<Object> notified = new CopyOnWriteArrayList<Object>();
	final Handler handler = new Handler(Looper.getMainLooper()) {
		@Override
		public void handleMessage(Message msg) {
			// Example: what 1 with arg1 3 is stored as '1 3', a message 5 as '5 ' plus its toast
			// text, and any other message as its what alone.
			messages.add(msg.what == 5 ? "5 " + msg.getData().getString("toast")
					: msg.what == 1 ? "1 " + msg.arg1 : String.valueOf(msg.what));
		}
	};

	Rig() throws IOException {
		// Granted before any lookup, since reading bonded devices and their names needs these
		// permissions on newer platform versions.
		shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_SCAN);
		adapter = BluetoothAdapter.getDefaultAdapter();
		headUnit = ShadowBluetoothDevice.newInstance("00:11:22:AA:BB:CC");
		shadowOf(headUnit).setName("Exemplar");
		shadowOf(adapter).setBondedDevices(new HashSet<BluetoothDevice>(Collections.singleton(headUnit)));
		socket = shadowOf(headUnit.createRfcommSocketToServiceRecord(
				UUID.fromString("00001101-0000-1000-8000-00805F9B34FB")));
		// A new protocol per Rig keeps earlier tests' observers and state out of this one, and the
		// observer is attached before the manager exists.
		AppState.protocol = new AhuProtocol(app);
		AppState.protocol.addObserver(new Observer() {
			@Override
			public void update(Observable o, Object arg) {
				notified.add(arg);
			}
		});
		ConnectionManager.initInstance(adapter, handler);
	}

	/** Idles the main looper and sleeps briefly until the condition holds, at most ms. */
	static void await(String what, long ms, BooleanSupplier condition) throws InterruptedException {
		long end = System.currentTimeMillis() + ms;
		while (true) {
			// Idling the main looper first delivers queued handler messages, so conditions reading
			// messages see them.
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean()) {
				return;
			}
			// The condition is checked before the deadline, so it is always evaluated at least
			// once, even with a limit of 0.
			if (System.currentTimeMillis() > end) {
				fail("timed out waiting for: " + what);
			}
			Thread.sleep(20);
		}
	}

	static byte[] bytes(String hex) {
		String[] parts = hex.trim().split("\\s+");
		byte[] out = new byte[parts.length];
		for (int i = 0; i < parts.length; i++) {
			// Parsing as int and then casting keeps 80 to FF as negative bytes, e.g. 'EE' becomes
			// -18.
			out[i] = (byte) Integer.parseInt(parts[i], 16);
		}
		return out;
	}

	static String hex(byte[] data) {
		StringBuilder sb = new StringBuilder();
		for (byte b : data) {
			// Formatter prints a negative byte in %X as its unsigned value, so -18 comes out as
			// 'EE'.
			sb.append(String.format("%02X ", b));
		}
		return sb.toString().trim();
	}

	void close() {
		if (ConnectionManager.getInstance() != null) {
			ConnectionManager.getInstance().stop();
		}
	}
}
