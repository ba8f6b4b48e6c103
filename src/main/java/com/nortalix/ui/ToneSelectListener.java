/*
 * Single-choice handler of the tone picker. Each tap records the position on the activity and
 * plays a preview of that tone.
 */
package com.nortalix.ui;

import android.content.DialogInterface;
import android.media.Ringtone;

final class ToneSelectListener implements DialogInterface.OnClickListener {
    final SettingsItemClickListener host;

    ToneSelectListener(SettingsItemClickListener h) {
        host = h;
    }

    @Override
    public void onClick(DialogInterface dialog, int selected) {
        Ringtone ringtone = host.activity.ringtoneManager.getRingtone(selected);
        // The position is stored so ToneConfirmListener can look up the same tone's URI on OK.
        host.activity.setSelectedTonePosition(selected);
        host.activity.ringtoneManager.setStopPreviousRingtone(true);
        // Stopping the previous preview before play() means only one tone sounds as the user moves
        // between items.
        host.activity.ringtoneManager.stopPreviousRingtone();
        ringtone.play();
    }
}
