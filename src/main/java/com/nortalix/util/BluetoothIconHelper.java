package com.nortalix.util;

import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import com.mahindraBlueSense.S101BlueSense.R;

import java.lang.ref.WeakReference;

/**
 * Frame helpers of the link (checksum, ACK/NACK, requests) and the header's connection icon.
 */
public class BluetoothIconHelper {

	/**
	 * Weak, so a destroyed screen's icon can be collected; refresh() then passes null and does
	 * nothing.
	 */
	private static WeakReference<ImageView> iconView;

	/**
	 * 16-bit sum of the bytes 0 to 7+L (L = byte 7, signed), high byte first. The bytes after
	 * the payload are not summed, so a whole received frame gives the same sum as its unsent
	 * form.
	 */
	public static byte[] computeChecksum(byte[] frame) {
		// Example: L = 2 sums bytes 0 to 9, the 8 header bytes and 2 payload bytes. A frame of 7
		// bytes or fewer is summed whole.
		int end = frame.length > 7 ? 7 + frame[7] : frame.length - 1;
		int sum = 0;
		// The length bound stops a length byte larger than the array from overrunning it.
		for (int i = 0; i <= end && i < frame.length; i++) {
			sum += frame[i] & 0xFF;
		}
		byte[] chk = new byte[2];
		// Example: a sum of 300 (0x012C) gives the bytes 01 2C.
		chk[0] = (byte) ((sum >> 8) & 0xFF);
		chk[1] = (byte) (sum & 0xFF);
		return chk;
	}

	private static void send(byte[] frame) {
		if (ConnectionManager.getInstance() != null) {
			ConnectionManager.getInstance().send(frame);
		}
	}

	public static void sendAck(byte type, byte subType, byte[] frame) {
		if (AppState.protocol != null) {
			// With no protocol the ACK is not built and nothing is sent.
			send(AppState.protocol.buildAckFrame(type, subType, frame));
		}
	}

	public static void sendNack(byte type, byte subType, byte[] frame) {
		if (AppState.protocol != null) {
			send(AppState.protocol.buildNackFrame(type, subType, frame));
		}
	}

	/**
	 * A get request: ED 01 01 01 20 type subType L payload checksum EE; no payload means the
	 * one byte 01.
	 */
	public static void sendRequest(int type, int subType, byte[] payload) {
		send(buildFrame(1, 32, type, subType, payload == null ? new byte[] { 1 } : payload));
	}

	/** ED 01 01 flag command type subType L payload checksum EE. */
	static byte[] buildFrame(int flag, int command, int type, int subType, byte[] payload) {
		int len = payload.length;
		// 11 fixed bytes: 8 of header, 2 of checksum, 1 end marker; a 3-byte payload makes 14.
		byte[] frame = new byte[len + 11];
		// 237 is 0xED, the start marker; -18 below is 0xEE, the end.
		frame[0] = (byte) 237;
		frame[1] = 1;
		frame[2] = 1;
		frame[3] = (byte) flag;
		frame[4] = (byte) command;
		frame[5] = (byte) type;
		frame[6] = (byte) subType;
		frame[7] = (byte) len;
		System.arraycopy(payload, 0, frame, 8, len);
		// Taken before the checksum and EE are written; they lie past 7+L and are not summed
		// anyway.
		byte[] chk = computeChecksum(frame);
		frame[8 + len] = chk[0];
		frame[9 + len] = chk[1];
		frame[10 + len] = (byte) -18;
		return frame;
	}

	/** Vehicle general (5/2). */
	public static void initStatus() {
		// Requires AppState.protocol to be set.
		send(AppState.protocol.buildTpmsRequest());
	}

	/** Audio status, volume and song title (4/1, 4/2, 4/3). */
	public static void initAudio() {
		send(AppState.protocol.buildAudioRequest());
		send(AppState.protocol.buildVolumeRequest());
		send(AppState.protocol.buildSongInfoRequest());
	}

	/** Vehicle info (2/1). */
	public static void initVehicle() {
		send(AppState.protocol.buildVehicleInfoRequest());
	}

	/** Speed (2/3); the head unit then pushes it. */
	public static void initSpeed() {
		sendRequest(2, 3, null);
	}

	/**
	 * The head unit is online: the remembered icon is refreshed on the main thread.
	 */
	public static void onConnected() {
		// Posted so refresh() touches the view on the main thread, whichever thread reports the
		// connection.
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				refresh();
			}
		});
	}

	/**
	 * Online selector while the link is connected and the head unit has answered, else the
	 * offline one; the view is remembered for refresh().
	 */
	public static void updateIcon(ImageView view) {
		if (view == null) {
			return;
		}
		// The latest view passed replaces any earlier one.
		iconView = new WeakReference<ImageView>(view);
		if (ConnectionManager.getInstance() != null
				&& ConnectionManager.getInstance().getState() == 3 && AppState.ahuOnline) {
			view.setImageResource(R.drawable.onlineselector);
		} else {
			view.setImageResource(R.drawable.offlineselector);
		}
	}

	public static void refresh() {
		if (iconView != null) {
			updateIcon(iconView.get());
		}
	}
}
