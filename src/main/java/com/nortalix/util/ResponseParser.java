package com.nortalix.util;

import java.nio.charset.Charset;
import java.util.Arrays;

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
		// Cut at 127 bytes, not characters, so the last character may be partial; the cap keeps
		// the length byte positive for computeChecksum.
		byte[] text = json.getBytes(Charset.forName("UTF-8"));
		// Flag 0 and command 16, where requests use 1 and 32.
		return BluetoothIconHelper.buildFrame(0, 16, 8, subType, Arrays.copyOf(text, Math.min(text.length, 127)));
	}
}
