package com.nortalix.util;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.nortalix.data.XuvDatabaseHelper;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Arrays;
import java.util.UUID;

/**
 * The serial (RFCOMM) link to the head unit. States: 0 none, 2 connecting, 3 connected. Each
 * state change is handler message 1; a failed connect is message 5 "Unable to connect device"
 * and a lost link message 5 "Device disconnected". Received bytes are cut into frames by their
 * length byte and handed to AppState.protocol.
 */
public class ConnectionManager {

	/**
	 * The standard Serial Port Profile UUID.
	 */
	private static final UUID SPP_UUID = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");

	private static ConnectionManager instance;

	private BluetoothAdapter adapter;
	/**
	 * volatile: read by the reader and connect threads while initInstance may replace it.
	 */
	private volatile Handler handler;
	/**
	 * volatile, so getState() sees changes made under the lock on other threads.
	 */
	private volatile int state = 0;

	private BluetoothDevice device;
	private ConnectThread connectThread;
	private ReaderThread readerThread;
	private BluetoothSocket socket;
	private OutputStream outStream;

	/** Whole frames only: every write goes through this lock. */
	private final Object writeLock = new Object();

	private ConnectionManager(BluetoothAdapter adapter, Handler handler) {
		this.adapter = adapter;
		this.handler = handler;
	}

	/**
	 * Creates the one manager; a second call keeps a live link and takes the new handler.
	 */
	public static synchronized void initInstance(BluetoothAdapter adapter, Handler handler) {
		if (instance == null) {
			instance = new ConnectionManager(adapter, handler);
		} else {
			// Only adapter and handler change; the state, socket and threads of a live link stay.
			instance.adapter = adapter;
			instance.handler = handler;
		}
	}

	public static synchronized ConnectionManager getInstance() {
		return instance;
	}

	public int getState() {
		return state;
	}

	/**
	 * Message 1 goes out only on a real change, so a repeated setState(0) posts once.
	 */
	private synchronized void setState(int newState) {
		if (state != newState) {
			state = newState;
			Log.v("", "connection state==>" + newState);
			// arg1 carries the new state.
			handler.obtainMessage(1, newState, -1).sendToTarget();
		}
	}

	private void sendToast(String text) {
		Message m = handler.obtainMessage(5);
		Bundle b = new Bundle();
		b.putString("toast", text);
		m.setData(b);
		handler.sendMessage(m);
	}

	/**
	 * Opens the link on its own thread. A device already connected or being connected is
	 * ignored.
	 */
	public synchronized void connect(BluetoothDevice dev) {
		// Another device, or the same one in state 0, cancels whatever runs and starts over.
		if (state != 0 && dev.equals(device)) {
			Log.v("", "already connecting/connected to " + dev);
			return;
		}
		cancelThreads();
		device = dev;
		// Set before the thread starts, so a repeat connect() to the same device returns early.
		setState(2);
		if (adapter != null) {
			// Discovery slows an RFCOMM connect, so it is stopped first.
			adapter.cancelDiscovery();
		}
		connectThread = new ConnectThread(dev);
		connectThread.start();
	}

	/**
	 * Sends one whole frame; dropped unless the link is connected.
	 */
	public void send(byte[] frame) {
		OutputStream out;
		BluetoothSocket link;
		// Stream and socket are read under the lock, then written outside it so a slow write does
		// not hold the manager.
		synchronized (this) {
			if (state != 3) {
				Log.v("", "not connected, frame dropped==>" + Arrays.toString(frame));
				return;
			}
			out = outStream;
			link = socket;
		}
		// Frames from different threads never interleave on the stream.
		synchronized (writeLock) {
			try {
				out.write(frame);
				out.flush();
			} catch (IOException e) {
				e.printStackTrace();
				// Names the socket written to, so a failure on an old link cannot tear down a
				// newer one.
				connectionLost(link);
			}
		}
	}

	/**
	 * Ends the link (hands-free disconnected).
	 */
	public synchronized void stop() {
		BluetoothSocket link = socket;
		cancelThreads();
		// Only a live link is reported lost; without one this just returns to state 0.
		if (link != null) {
			linkDown();
		}
		setState(0);
	}

	/**
	 * Ends the link or the attempt on request; with no live link the connecting screen is told
	 * that no device could be connected.
	 */
	public synchronized void disconnect() {
		AppState.connectStopped = true;
		BluetoothSocket link = socket;
		cancelThreads();
		// State is 0 before linkDown, so its own setState(0) posts nothing and one state message
		// goes out.
		setState(0);
		if (link != null) {
			linkDown();
		} else {
			// No socket means an attempt was pending or none ran; the connecting screen gets the
			// failure toast.
			sendToast("Unable to connect device");
		}
	}

	/** Cancels the attempt and the reader and closes the socket; sends no message. */
	private void cancelThreads() {
		if (connectThread != null) {
			connectThread.cancel();
			connectThread = null;
		}
		if (readerThread != null) {
			readerThread.cancel();
			readerThread = null;
		}
		// Cleared so a late connectionLost for the old link finds link != socket and returns.
		socket = null;
		outStream = null;
	}

	/**
	 * Callers hold the lock.
	 */
	private void linkDown() {
		AppState.ahuOnline = false;
		setState(0);
		sendToast("Device disconnected");
	}

	private synchronized boolean connected(ConnectThread attempt, BluetoothSocket s) {
		// A stale attempt, cancelled or replaced while connecting, closes its socket and loses.
		if (attempt != connectThread) {
			attempt.cancel();
			return false;
		}
		connectThread = null;
		try {
			readerThread = new ReaderThread(s, s.getInputStream());
			outStream = s.getOutputStream();
		} catch (IOException e) {
			e.printStackTrace();
			attempt.cancel();
			readerThread = null;
			setState(0);
			sendToast("Unable to connect device");
			return false;
		}
		// The streams are in place before state 3, so send() never sees state 3 with a null
		// stream.
		socket = s;
		setState(3);
		// The reader starts after state 3, so replies to dispatched frames can already be sent.
		readerThread.start();
		return true;
	}

	private synchronized void connectFailed(ConnectThread attempt) {
		// Closes the attempt's socket even when the attempt is stale.
		attempt.cancel();
		if (attempt != connectThread) {
			return;
		}
		connectThread = null;
		setState(0);
		sendToast("Unable to connect device");
	}

	/** Read or write error on the link: reported once per link. */
	private synchronized void connectionLost(BluetoothSocket link) {
		// After the first call cancelThreads clears socket, so a second call for the same link
		// returns.
		if (link == null || link != socket) {
			return;
		}
		cancelThreads();
		linkDown();
	}

	private static void closeQuietly(java.io.Closeable c) {
		if (c != null) {
			try {
				c.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	private class ConnectThread extends Thread {
		private final BluetoothDevice dev;
		private volatile BluetoothSocket attemptSocket;

		ConnectThread(BluetoothDevice dev) {
			super("ConnectThread");
			this.dev = dev;
		}

		@Override
		public void run() {
			try {
				// Runs outside the lock; connect() blocks until the link is up or fails.
				attemptSocket = dev.createRfcommSocketToServiceRecord(SPP_UUID);
				attemptSocket.connect();
			} catch (Exception e) {
				e.printStackTrace();
				// Also reached when cancel() closes the socket mid-connect; connectFailed ignores
				// a replaced attempt.
				connectFailed(this);
				return;
			}
			if (connected(this, attemptSocket)) {
				// the handshake: the unit set, which the head unit ACKs
				XuvDatabaseHelper dbHelper = new XuvDatabaseHelper(AppState.protocol.context);
				// Only the attempt that won sends this.
				send(AppState.protocol.buildUnitRequest(dbHelper.getUnitStatus().equals("UK")));
			}
		}

		void cancel() {
			closeQuietly(attemptSocket);
		}
	}

	private class ReaderThread extends Thread {
		private final BluetoothSocket link;
		private final InputStream in;
		private volatile boolean cancelled = false;

		ReaderThread(BluetoothSocket link, InputStream in) {
			super("ReaderThread");
			this.link = link;
			this.in = in;
		}

		@Override
		public void run() {
			// Bytes that do not yet make a whole frame carry over to the next read.
			byte[] chunk = new byte[1024];
			byte[] buffer = new byte[0];
			while (true) {
				int n;
				try {
					n = in.read(chunk);
				} catch (IOException e) {
					// A read error is treated as end of stream.
					n = -1;
				}
				if (n < 0) {
					// A reader stopped by cancel() exits quietly; only an unexpected end reports a
					// lost link.
					if (!cancelled) {
						connectionLost(link);
					}
					return;
				}
				byte[] joined = Arrays.copyOf(buffer, buffer.length + n);
				System.arraycopy(chunk, 0, joined, buffer.length, n);
				buffer = takeFrames(joined);
			}
		}

		/**
		 * Cuts whole frames by length (L + 11 bytes from the ED start, ending in EE); payload and
		 * checksum bytes may be ED or EE. Returns the bytes left over.
		 */
		private byte[] takeFrames(byte[] buf) {
			int start = 0;
			while (true) {
				while (start < buf.length && buf[start] != (byte) 0xED) {
					start++;
				}
				// The length byte at offset 7 has not arrived yet; keep the bytes.
				if (buf.length - start < 8) {
					break;
				}
				// Example: L = 3 gives 14 bytes; the mask reads lengths 0 to 255.
				int total = (buf[start + 7] & 0xFF) + 11;
				if (buf.length - start < total) {
					break;
				}
				if (buf[start + total - 1] == (byte) 0xEE) {
					byte[] frame = Arrays.copyOfRange(buf, start, start + total);
					// Runs on the reader thread, not the main thread.
					AppState.protocol.dispatchMessage(frame, handler, ConnectionManager.this);
					start += total;
				} else {
					// no end where the length says: not a start, look for the next one
					start++;
				}
			}
			// Keeps from the first unmatched ED on; bytes before any ED are dropped.
			return Arrays.copyOfRange(buf, start, buf.length);
		}

		void cancel() {
			cancelled = true;
			// a close alone may not wake a read blocked on the stream, so the thread is interrupted too
			interrupt();
			closeQuietly(in);
			try {
				closeQuietly(link.getOutputStream());
			} catch (IOException e) {
				e.printStackTrace();
			}
			closeQuietly(link);
		}
	}
}
