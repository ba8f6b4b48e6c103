/*
 * Stand-in for the car's head unit: the device at the far end of the app's Bluetooth serial link.
 * The head unit is a device, not part of this project, and is not rebuilt; this plain-Java stand-in
 * takes its place in tests and runs. It reads the app's bytes from one stream and writes frames
 * to the other. It keeps a little car state that a run or a test sets, ACKs the unit set
 * (the handshake), answers each request from that state, applies the app's commands to it, pushes
 * the speed about once a second, and records every frame it received.
 *
 * A frame: ED 01 01 00, command, type, subtype, payload length L, the L payload bytes, two checksum
 * bytes (the low 16 bits of the sum of the bytes from ED through the payload, high byte first), EE.
 * So a frame is L + 11 bytes long. Commands: 0x20 get (the app asks for the data frame named by
 * type and subtype), 0x21 data (the head unit's answer or push), 0x11 command and 0x10 response
 * (the head unit ACKs and applies either), 0x01 ACK, 0x02 NACK.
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

	// car state, with the values a run starts from
	private int speed = 60; // km/h
	private int doors; // the door bits
	private int parkLampOn; // 1 = on
	private int dte = 300; // distance to empty
	private int afe = 150; // average fuel economy
	private int[] tyreTemps = { 30, 31, 32, 33 }; // FL, FR, RR, RL
	private int[] tyrePressures = { 32, 32, 30, 30 }; // FL, FR, RR, RL
	private int[] tyreAlerts = new int[7]; // one flag per byte, 0 = none
	private int variant = 1;
	private int features = 0x17;
	private int unit = 1; // as the app last set it
	private int source = 1; // 1 tuner, 4 or 5 AM, 8 USB, 9 portable player, 10 BT audio, 11 AUX
	private int availability = 0x3D; // bit 0 tuner, 2 USB, 3 portable player, 4 BT audio, 5 AUX
	private int gain = 1; // 1 or 2
	private int seekStatus; // 3 autostore, 1 autoseek, 0 none
	private int frequency = 983; // AM in kHz, FM in tenths of MHz
	private int[] presets = { 875, 901, 983, 1015, 1047, 1079 };
	private int activePreset = 3; // 1 to 6
	private int volume = 12;
	private String title = "Track 01";

	private final InputStream fromApp;
	private final OutputStream toApp;
	private final LinkedBlockingQueue<byte[]> outbox = new LinkedBlockingQueue<byte[]>();
	private final List<byte[]> received = new ArrayList<byte[]>();
	private volatile boolean running;
	private volatile boolean unitSet; // the app has set the unit: the handshake is done
	private Thread reader;
	private Thread writer;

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

	// --- state a run or test sets; the changes of doors, tyres, lamp, fuel, seek and volume are pushed ---

	public synchronized void setSpeed(int kmh) {
		speed = kmh;
	}

	public synchronized void setVehicle(int variant, int features) {
		this.variant = variant;
		this.features = features;
	}

	public synchronized void setAudio(int source, int availability, int gain, int frequency, String title) {
		this.source = source;
		this.availability = availability;
		this.gain = gain;
		this.frequency = frequency;
		this.title = title;
	}

	public synchronized void setDoors(int bits) {
		doors = bits;
		push(doorsFrame());
	}

	public synchronized void setTyres(int[] temps, int[] pressures) {
		tyreTemps = temps.clone();
		tyrePressures = pressures.clone();
		push(tyresFrame());
	}

	/** The seven alert flags of the tyres frame (its bytes 8 to 14), 0 = none; missing ones are 0. */
	public synchronized void setTyreAlerts(int... flags) {
		tyreAlerts = Arrays.copyOf(flags, 7);
		push(tyresFrame());
	}

	public synchronized void setParkLamp(boolean on) {
		parkLampOn = on ? 1 : 0;
		push(vehicleInfoFrame());
	}

	public synchronized void setFuel(int dte, int afe) {
		this.dte = dte;
		this.afe = afe;
		push(vehicleInfoFrame());
	}

	public synchronized int getUnit() {
		return unit;
	}

	public synchronized int getVolume() {
		return volume;
	}

	/** 3 autostore, 1 autoseek, 0 none. */
	public synchronized void setSeekStatus(int status) {
		seekStatus = status;
		push(audioFrame());
	}

	/** The head unit's own volume knob. */
	public synchronized void setVolume(int volume) {
		this.volume = volume;
		push(volumeFrame());
	}

	// --- frames ---

	/**
	 * The two checksum bytes of a frame: the sum of its bytes from ED through the payload (the
	 * first 8 + L bytes), high byte first.
	 */
	static int[] checksum(byte[] f) {
		int sum = 0;
		for (int i = 0; i <= 7 + f[7] && i < f.length; i++) {
			sum += f[i] & 0xFF;
		}
		return new int[] { (sum >> 8) & 0xFF, sum & 0xFF };
	}

	/** ED 01 01 00, cmd, type, sub, L, the payload, the two checksum bytes, EE. */
	static byte[] frame(int cmd, int type, int sub, int... payload) {
		byte[] f = new byte[payload.length + 11];
		int[] head = { 0xED, 1, 1, 0, cmd, type, sub, payload.length };
		for (int i = 0; i < 8; i++) {
			f[i] = (byte) head[i];
		}
		for (int i = 0; i < payload.length; i++) {
			f[8 + i] = (byte) payload[i];
		}
		int[] c = checksum(f);
		f[8 + payload.length] = (byte) c[0];
		f[9 + payload.length] = (byte) c[1];
		f[10 + payload.length] = (byte) 0xEE;
		return f;
	}

	/** A data frame (command 0x21) of the head unit. */
	private static byte[] data(int type, int sub, int... payload) {
		return frame(0x21, type, sub, payload);
	}

	/** 5/2, the vehicle: its variant, then its feature bits. */
	private byte[] vehicleGeneralFrame() {
		return data(5, 2, variant, features);
	}

	/** 2/4, the unit the app set. */
	private byte[] unitFrame() {
		return data(2, 4, unit);
	}

	/** 1/2, the doors: one byte of door bits. */
	private byte[] doorsFrame() {
		return data(1, 2, doors);
	}

	/** 2/3, the speed: km/h times 64, two bytes, high byte first. */
	private byte[] speedFrame() {
		int raw = speed * 64;
		return data(2, 3, raw >> 8, raw);
	}

	/**
	 * 2/1, vehicle info: the park lamp (0 on, 1 off), the distance to empty and the average fuel
	 * economy, two bytes each, high byte first.
	 */
	private byte[] vehicleInfoFrame() {
		return data(2, 1, parkLampOn == 1 ? 0 : 1, dte >> 8, dte, afe >> 8, afe);
	}

	/**
	 * 1/5, the tyres, 17 payload bytes: frame bytes 8 to 14 the alert flags, 15 to 18 the
	 * temperatures, 19 zero, 20 to 23 the pressures, 24 zero; each tyre in the order FL, FR, RR, RL.
	 */
	private byte[] tyresFrame() {
		int[] p = Arrays.copyOf(tyreAlerts, 17);
		for (int i = 0; i < 4; i++) {
			p[7 + i] = tyreTemps[i];
			p[12 + i] = tyrePressures[i];
		}
		return data(1, 5, p);
	}

	/**
	 * 4/1, audio, 34 payload bytes: frame byte 8 the source, 9 the gain, 10 the seek status,
	 * 11 and 12 the frequency, 13 to 24 the six presets (two bytes each, high byte first),
	 * zeros up to 39, 40 the active preset, 41 the availability bits of the sources.
	 */
	private byte[] audioFrame() {
		int[] p = new int[34];
		p[0] = source;
		p[1] = gain;
		p[2] = seekStatus;
		p[3] = frequency >> 8;
		p[4] = frequency;
		for (int i = 0; i < 6; i++) {
			p[5 + 2 * i] = presets[i] >> 8;
			p[6 + 2 * i] = presets[i];
		}
		p[32] = activePreset;
		p[33] = availability;
		return data(4, 1, p);
	}

	/** 4/2, the volume: a zero byte, then the volume. */
	private byte[] volumeFrame() {
		return data(4, 2, 0, volume);
	}

	/**
	 * 4/3, the title, 24 payload bytes: frame byte 8 unused, 9 to 31 the first 23 characters of
	 * the title (the low byte of each), NUL-padded.
	 */
	private byte[] titleFrame() {
		int[] p = new int[24];
		for (int i = 0; i < title.length() && i < 23; i++) {
			p[1 + i] = title.charAt(i);
		}
		return data(4, 3, p);
	}

	private void push(byte[] f) {
		outbox.add(f);
	}

	// --- what the app sends ---

	/**
	 * Records a frame of the app and answers it. A bad checksum gets a NACK (0x02, payload 01:
	 * bit 0, checksum failed). A get (0x20) gets the data frame it names, an unknown one nothing.
	 * A command (0x11) or response (0x10) gets an ACK (0x01, payload 01), with the type and subtype
	 * of the frame, and is applied: 5/1 sets the unit (the handshake) and is answered with 2/4;
	 * 4/1 presses the key in its payload and 4/4 tunes to preset 1 to 6, both answered with 4/1;
	 * 4/2 sets the volume and is answered with 4/2. The NACK carries the frame's type and subtype too.
	 */
	private synchronized void handle(byte[] f) {
		received.add(f);
		int cmd = f[4] & 0xFF;
		int type = f[5];
		int sub = f[6];
		int arg = f[8] & 0xFF;
		int[] c = checksum(f);
		if ((f[8 + f[7]] & 0xFF) != c[0] || (f[9 + f[7]] & 0xFF) != c[1]) {
			push(frame(0x02, type, sub, 0x01));
			return;
		}
		if (cmd == 0x20) {
			byte[] answer;
			if (type == 5 && sub == 2) {
				answer = vehicleGeneralFrame();
			} else if (type == 2 && sub == 1) {
				answer = vehicleInfoFrame();
			} else if (type == 2 && sub == 3) {
				answer = speedFrame();
			} else if (type == 1 && sub == 5) {
				answer = tyresFrame();
			} else if (type == 1 && sub == 2) {
				answer = doorsFrame();
			} else if (type == 4 && sub == 1) {
				answer = audioFrame();
			} else if (type == 4 && sub == 2) {
				answer = volumeFrame();
			} else if (type == 4 && sub == 3) {
				answer = titleFrame();
			} else {
				answer = null;
			}
			if (answer != null) {
				push(answer);
			}
		} else if (cmd == 0x11 || cmd == 0x10) {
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

	/**
	 * An audio key: 1 toggles the gain between 1 and 2, 2 and 3 tune one step up and down,
	 * 10 and 11 seek up and down, 12 stops the seek; 4, 6, 7, 8 and 9 choose the tuner, USB,
	 * portable player, BT audio and AUX, if their availability bit is set.
	 */
	private void key(int key) {
		int step = source == 4 || source == 5 ? 9 : 2; // AM in kHz, FM in tenths of MHz
		int[] sources = { 4, 1, 6, 8, 7, 9, 8, 10, 9, 11 }; // pairs of key, source
		int[] bits = { 0, 2, 3, 4, 5 }; // the availability bit of each
		if (key == 1) {
			gain = gain == 1 ? 2 : 1;
		} else if (key == 2) {
			frequency += step;
		} else if (key == 3) {
			frequency -= step;
		} else if (key == 10 || key == 11) {
			seekStatus = 1;
			frequency += key == 10 ? step : -step;
		} else if (key == 12) {
			seekStatus = 0;
		}
		for (int i = 0; i < 5; i++) {
			if (key == sources[2 * i] && (availability & (1 << bits[i])) != 0) {
				source = sources[2 * i + 1];
			}
		}
	}

	// --- the two threads ---

	/**
	 * Cuts the app's bytes into frames by their length byte, not at the first EE (a payload or
	 * checksum byte may be EE): from an ED, a frame is L + 11 bytes and must end in EE; if it
	 * does not, the search goes on from the next byte. A partial frame waits for more bytes.
	 */
	private void readLoop() {
		byte[] chunk = new byte[1024];
		byte[] buf = new byte[0];
		while (running) {
			int n;
			try {
				n = fromApp.read(chunk);
			} catch (IOException e) {
				// an in-memory pipe reports a finished writer thread of the app; keep listening
				if (!sleep(50)) {
					return;
				}
				continue;
			}
			if (n < 0) {
				return;
			}
			buf = Arrays.copyOf(buf, buf.length + n);
			System.arraycopy(chunk, 0, buf, buf.length - n, n);
			int start = 0;
			while (true) {
				while (start < buf.length && buf[start] != (byte) 0xED) {
					start++;
				}
				if (buf.length - start < 8) {
					break;
				}
				int total = (buf[start + 7] & 0xFF) + 11;
				if (buf.length - start < total) {
					break;
				}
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

	/**
	 * Writes the frames pushed, in order, and, once the app has set the unit, a speed frame
	 * about once a second.
	 */
	private void writeLoop() {
		long nextSpeed = System.currentTimeMillis() + 1000;
		try {
			while (running) {
				long wait = nextSpeed - System.currentTimeMillis();
				byte[] f = wait > 0 ? outbox.poll(wait, TimeUnit.MILLISECONDS) : null;
				if (f == null) {
					nextSpeed = System.currentTimeMillis() + 1000;
					if (unitSet) {
						synchronized (this) {
							f = speedFrame();
						}
					}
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
		try {
			Thread.sleep(ms);
			return true;
		} catch (InterruptedException e) {
			return false;
		}
	}

	private static void close(java.io.Closeable c) {
		try {
			c.close();
		} catch (IOException e) {
			// already closed
		}
	}
}
