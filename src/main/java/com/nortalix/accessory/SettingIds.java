/*
 * Maps setting names to integer ids, filled once when the class loads; lookupId returns the id, or
 * -1 for an unknown or null name.
 */
package com.nortalix.accessory;

import java.util.HashMap;

public class SettingIds {

	private static HashMap<String, Integer> ids = new HashMap<String, Integer>();

	static {

		register("VOLUME", 0);
		register("VIBRATION", 1);
		register("TONE", 2);
		register("UNIT UK/US", 3);

		register("Radio - FM1", 4);
		register("Radio - FM2", 5);
		register("Radio - FM AST", 6);
		register("Radio - AM1", 7);
		register("Radio - AM AST", 8);

		register("CD - Audio", 9);
		register("DVD", 10);
		register("iPOD", 11);
		register("BT Music", 12);
		register("AUX", 13);

		register("CD - Video", 14);
		register("USB - Video", 15);
		register("DVD - Video", 16);

		register("DEFAULT SETTINGS", 17);
		register("OVER SPEED LIMIT", 4);
		register("Distance to Empty LIMIT", 5);

	}

	public static int lookupId(String str) {
		Integer id = ids.get(str);
		return (id == null) ? -1 : id;
	}

	/**
	 * Stores the name as given and upper-cased, so "Radio - FM1" and "RADIO - FM1" both give 4
	 * while "radio - fm1" gives -1.
	 */
	private static void register(String name, int id) {
		ids.put(name, id);
		ids.put(name.toUpperCase(), id);
	}
}
