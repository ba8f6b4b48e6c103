/*
 * OK button of the tone picker. It saves the URI at the position last recorded by
 * ToneSelectListener, stops the preview, closes the tone cursor and re-runs the activity's
 * onCreate.
 */
package com.nortalix.ui;

import android.content.DialogInterface;
import android.database.Cursor;
import android.net.Uri;
import android.util.Log;

final class ToneConfirmListener implements DialogInterface.OnClickListener {
    final SettingsItemClickListener host;
    final Cursor cursor;

    ToneConfirmListener(SettingsItemClickListener h, Cursor c) {
        host = h;
        cursor = c;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // selectedTonePosition holds the last tapped item. If nothing was tapped, it keeps
        // whatever value the activity already had.
        Uri selectedUri = host.activity.ringtoneManager.getRingtoneUri(host.activity.selectedTonePosition);
        Log.v("", "which=>" + which);
        host.activity.saveTone(selectedUri.toString());
        host.activity.ringtoneManager.setStopPreviousRingtone(true);
        host.activity.ringtoneManager.stopPreviousRingtone();
        // The cursor is closed only after the ring tone manager calls above have used the tone
        // list.
        cursor.close();
        // onCreate is re-run with a null bundle, so setup runs as on a launch with no saved state.
        host.activity.onCreate(null);
    }
}
