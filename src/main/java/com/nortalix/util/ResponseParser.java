package com.nortalix.util;

import java.nio.charset.Charset;

/**
 * Turns another app's JSON responses into type-8 frames for the head unit:
 * ED 01 01 00 10 08 subType L payload checksum EE, payload = the UTF-8 text (at most 127 bytes).
 */
public class ResponseParser {

	/** VR (8/1). */
	public static byte[] parseVrResponse(String json) {
		return buildResponse(1, json);
	}

	/** Play (8/2). */
	public static byte[] parsePlayResponse(String json) {
		return buildResponse(2, json);
	}

	/** Source (8/3). */
	public static byte[] parseSourceResponse(String json) {
		return buildResponse(3, json);
	}

	/** Browse (8/4). */
	public static byte[] parseBrowseResponse(String json) {
		return buildResponse(4, json);
	}

	/** List (8/5). */
	public static byte[] parseListResponse(String json) {
		return buildResponse(5, json);
	}

	private static byte[] buildResponse(int subType, String json) {
		byte[] text = json.getBytes(Charset.forName("UTF-8"));
		int len = Math.min(text.length, 127);
		byte[] frame = new byte[len + 11];
		frame[0] = (byte) 237;
		frame[1] = 1;
		frame[2] = 1;
		frame[3] = 0;
		frame[4] = 16;
		frame[5] = 8;
		frame[6] = (byte) subType;
		frame[7] = (byte) len;
		System.arraycopy(text, 0, frame, 8, len);
		byte[] chk = BluetoothIconHelper.computeChecksum(frame);
		frame[8 + len] = chk[0];
		frame[9 + len] = chk[1];
		frame[10 + len] = (byte) -18;
		return frame;
	}
}
