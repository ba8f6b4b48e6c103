package com.nortalix.settings;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

/**
 * The host phone's media store ("media" authority) as far as its notification sounds go: a few
 * tones with an id and a title, all of them or one by its id.
 */
public class PhoneTones extends ContentProvider {
	/**
	 * A tone's id is its index plus 1. Id 2, Chime, is set as the default in
	 * SettingsTest.phoneTones.
	 */
	static final String[] TITLES = {"Bell", "Chime", "Ping"};

	@Override
	public boolean onCreate() {
		return true;
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
		// With no projection given, all three columns are returned.
		String[] columns = projection != null ? projection : new String[] {"_id", "title", "title_key"};
		MatrixCursor cursor = new MatrixCursor(columns);
		String last = uri.getLastPathSegment();
		for (int id = 1; id <= TITLES.length; id++) {
			// The uri for the whole list returns every tone. Any other returns only the row whose
			// id equals its last segment, and none if that segment is not 1 to 3.
			if (!uri.toString().endsWith("internal/audio/media") && !String.valueOf(id).equals(last)) {
				continue;
			}
			MatrixCursor.RowBuilder row = cursor.newRow();
			row.add("_id", id);
			row.add("title", TITLES[id - 1]);
			row.add("title_key", TITLES[id - 1]);
		}
		return cursor;
	}

	@Override
	public String getType(Uri uri) {
		return "audio/ogg";
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		return null;
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		return 0;
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
		return 0;
	}
}
