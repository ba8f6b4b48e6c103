/*
 * Stand-in for the car's head unit: the device at the far end of the app's Bluetooth serial link.
 * The head unit is a device, not part of this project, and is not rebuilt; this plain-Java stand-in
 * takes its place in tests and runs. It reads the app's bytes from one stream and writes frames
 * to the other (../shared/PROTOCOL.md: framing section 6, checksum section 5, frames section 11,
 * duties section 16). It keeps a little car state that a run or a test sets, ACKs the unit set
 * (the handshake), answers each request from that state, applies the app's commands to it, pushes
 * the speed about once a second, and records every frame it received.
 */
package com.nortalix.stub;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

public class HeadUnitStandIn {

	// car state (defaults: the example frames of PROTOCOL.md section 15)
	private int speed = 60, doors, parkLampOn, dte = 300, afe = 150;
	private int[] tyreTemps = { 30, 31, 32, 33 }, tyrePressures = { 32, 32, 30, 30 };
	private int variant = 1, features = 0x17, unit = 1;
	private int source = 1, availability = 0x3D, gain = 1, seekStatus, frequency = 983;
	private int[] presets = { 875, 901, 983, 1015, 1047, 1079 };
	private int activePreset = 3, volume = 12;
	private String title = "Track 01";

	private final InputStream fromApp;
	private final OutputStream toApp;
	private final LinkedBlockingQueue<byte[]> outbox = new LinkedBlockingQueue<byte[]>();
	private final List<byte[]> received = new ArrayList<byte[]>();
	private volatile boolean running, unitSet;
	private Thread reader, writer;

	public HeadUnitStandIn(InputStream fromApp, OutputStream toApp) {
		this.fromApp = fromApp;
		this.toApp = toApp;
	}

	public void start() {
		running = true;
		reader = new Thread(this::readLoop, "HeadUnitReader");
		writer = new Thread(this::writeLoop, "HeadUnitWriter");
		reader.start();
		writer.start();
	}

	/** Ends the link from the head unit's side: the app reads the end of its stream. */
	public void stop() {
		running = false;
		close(toApp);
		reader.interrupt();
		writer.interrupt();
	}

	/** Every frame received so far, in order. */
	public synchronized List<byte[]> received() {
		return new ArrayList<byte[]>(received);
	}

	// --- state a run or test sets; the changes of doors, tyres, lamp and fuel are pushed ---

	public synchronized void setSpeed(int kmh) { speed = kmh; }
	public synchronized void setVehicle(int variant, int features) { this.variant = variant; this.features = features; }
	public synchronized void setAudio(int source, int availability, int gain, int frequency, String title) {
		this.source = source; this.availability = availability; this.gain = gain; this.frequency = frequency; this.title = title;
	}
	public synchronized void setDoors(int bits) { doors = bits; push(doorsFrame()); }
	public synchronized void setTyres(int[] temps, int[] pressures) { tyreTemps = temps.clone(); tyrePressures = pressures.clone(); push(tyresFrame()); }
	public synchronized void setTyreAlerts(int... flags) { tyreAlerts = Arrays.copyOf(flags, 7); push(tyresFrame()); } // frame bytes [8..14], 0 = none
	private int[] tyreAlerts = new int[7];
	public synchronized void setParkLamp(boolean on) { parkLampOn = on ? 1 : 0; push(vehicleInfoFrame()); }
	public synchronized void setFuel(int dte, int afe) { this.dte = dte; this.afe = afe; push(vehicleInfoFrame()); }
	public synchronized int getUnit() { return unit; }
	public synchronized int getVolume() { return volume; }
	public synchronized void setSeekStatus(int status) { seekStatus = status; push(audioFrame()); } // 3 autostore, 1 autoseek, 0 none
	public synchronized void setVolume(int volume) { this.volume = volume; push(volumeFrame()); } // the head unit's own knob

	// --- frames (section 2: ED 01 01 00 cmd type sub L payload c0 c1 EE) ---

	static int[] checksum(byte[] f) {
		int sum = 0;
		for (int i = 0; i <= 7 + f[7] && i < f.length; i++) sum += f[i] & 0xFF;
		return new int[] { (sum >> 8) & 0xFF, sum & 0xFF };
	}

	static byte[] frame(int cmd, int type, int sub, int... payload) {
		byte[] f = new byte[payload.length + 11];
		int[] head = { 0xED, 1, 1, 0, cmd, type, sub, payload.length };
		for (int i = 0; i < 8; i++) f[i] = (byte) head[i];
		for (int i = 0; i < payload.length; i++) f[8 + i] = (byte) payload[i];
		int[] c = checksum(f);
		f[8 + payload.length] = (byte) c[0];
		f[9 + payload.length] = (byte) c[1];
		f[10 + payload.length] = (byte) 0xEE;
		return f;
	}

	private static byte[] data(int type, int sub, int... payload) { return frame(0x21, type, sub, payload); }

	private byte[] vehicleGeneralFrame() { return data(5, 2, variant, features); }
	private byte[] unitFrame() { return data(2, 4, unit); }
	private byte[] doorsFrame() { return data(1, 2, doors); }
	private byte[] speedFrame() { int raw = speed * 64; return data(2, 3, raw >> 8, raw); }
	private byte[] vehicleInfoFrame() { return data(2, 1, parkLampOn == 1 ? 0 : 1, dte >> 8, dte, afe >> 8, afe); }

	private byte[] tyresFrame() {
		int[] p = Arrays.copyOf(tyreAlerts, 17); // [8..14] alert flags (setTyreAlerts)
		for (int i = 0; i < 4; i++) {
			p[7 + i] = tyreTemps[i];      // FL, FR, RR, RL
			p[12 + i] = tyrePressures[i];
		}
		return data(1, 5, p);
	}

	private byte[] audioFrame() {
		int[] p = new int[34];
		p[0] = source; p[1] = gain; p[2] = seekStatus;
		p[3] = frequency >> 8; p[4] = frequency;
		for (int i = 0; i < 6; i++) { p[5 + 2 * i] = presets[i] >> 8; p[6 + 2 * i] = presets[i]; }
		p[32] = activePreset; // frame byte 40
		p[33] = availability; // frame byte 41
		return data(4, 1, p);
	}

	private byte[] volumeFrame() { return data(4, 2, 0, volume); }

	private byte[] titleFrame() {
		int[] p = new int[24]; // [8] unused, [9..31] the title, NUL-padded
		for (int i = 0; i < title.length() && i < 23; i++) p[1 + i] = title.charAt(i);
		return data(4, 3, p);
	}

	private void push(byte[] f) { outbox.add(f); }

	// --- what the app sends ---

	private synchronized void handle(byte[] f) {
		received.add(f);
		int cmd = f[4] & 0xFF, type = f[5], sub = f[6], arg = f[8] & 0xFF;
		int[] c = checksum(f);
		if ((f[8 + f[7]] & 0xFF) != c[0] || (f[9 + f[7]] & 0xFF) != c[1]) {
			push(frame(0x02, type, sub, 0x01)); // NACK, bit 0: CheckSum Failed
			return;
		}
		if (cmd == 0x20) { // get
			byte[] answer = type == 5 && sub == 2 ? vehicleGeneralFrame() : type == 2 && sub == 1 ? vehicleInfoFrame()
					: type == 2 && sub == 3 ? speedFrame() : type == 1 && sub == 5 ? tyresFrame()
					: type == 1 && sub == 2 ? doorsFrame() : type == 4 && sub == 1 ? audioFrame()
					: type == 4 && sub == 2 ? volumeFrame() : type == 4 && sub == 3 ? titleFrame() : null;
			if (answer != null) push(answer);
		} else if (cmd == 0x11 || cmd == 0x10) { // command, another app's response
			push(frame(0x01, type, sub, 0x01));
			if (type == 5 && sub == 1) {
				unit = arg;
				unitSet = true;
				push(unitFrame());
			} else if (type == 4 && sub == 1) {
				key(arg);
				push(audioFrame());
			} else if (type == 4 && sub == 4 && arg >= 1 && arg <= 6) {
				activePreset = arg;
				frequency = presets[arg - 1];
				push(audioFrame());
			} else if (type == 4 && sub == 2) {
				volume = arg;
				push(volumeFrame());
			}
		}
	}

	private void key(int key) {
		int step = source == 4 || source == 5 ? 9 : 2; // AM in kHz, FM in tenths of MHz
		int[] sources = { 4, 1, 6, 8, 7, 9, 8, 10, 9, 11 }; // key, source id: tuner, USB, iPod, BT, AUX
		int[] bits = { 0, 2, 3, 4, 5 };
		if (key == 1) gain = gain == 1 ? 2 : 1;
		else if (key == 2) frequency += step;
		else if (key == 3) frequency -= step;
		else if (key == 10 || key == 11) { seekStatus = 1; frequency += key == 10 ? step : -step; }
		else if (key == 12) seekStatus = 0;
		for (int i = 0; i < 5; i++) {
			if (key == sources[2 * i] && (availability & (1 << bits[i])) != 0) source = sources[2 * i + 1];
		}
	}

	// --- the two threads ---

	private void readLoop() {
		byte[] chunk = new byte[1024], buf = new byte[0];
		while (running) {
			int n;
			try {
				n = fromApp.read(chunk);
			} catch (IOException e) {
				// an in-memory pipe reports a finished writer thread of the app; keep listening
				if (!sleep(50)) return;
				continue;
			}
			if (n < 0) return;
			buf = Arrays.copyOf(buf, buf.length + n);
			System.arraycopy(chunk, 0, buf, buf.length - n, n);
			int start = 0;
			while (true) { // section 6: by length, never on EE alone
				while (start < buf.length && buf[start] != (byte) 0xED) start++;
				if (buf.length - start < 8) break;
				int total = (buf[start + 7] & 0xFF) + 11;
				if (buf.length - start < total) break;
				if (buf[start + total - 1] == (byte) 0xEE) {
					handle(Arrays.copyOfRange(buf, start, start + total));
					start += total;
				} else {
					start++;
				}
			}
			buf = Arrays.copyOfRange(buf, start, buf.length);
		}
	}

	private void writeLoop() {
		long nextSpeed = System.currentTimeMillis() + 1000;
		try {
			while (running) {
				long wait = nextSpeed - System.currentTimeMillis();
				byte[] f = wait > 0 ? outbox.poll(wait, TimeUnit.MILLISECONDS) : null;
				if (f == null) { // about once a second, once the app has set the unit
					nextSpeed = System.currentTimeMillis() + 1000;
					if (unitSet) synchronized (this) { f = speedFrame(); }
				}
				if (f != null) {
					toApp.write(f);
					toApp.flush();
				}
			}
		} catch (IOException | InterruptedException e) {
			running = false;
		}
	}

	private static boolean sleep(long ms) {
		try { Thread.sleep(ms); return true; } catch (InterruptedException e) { return false; }
	}

	private static void close(java.io.Closeable c) {
		try { c.close(); } catch (IOException e) { /* already closed */ }
	}
}
