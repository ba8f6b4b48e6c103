/*
 * Cancel button of the tone picker. It stops any preview still playing and closes the dialog
 * without saving.
 */
package com.nortalix.ui;

import android.content.DialogInterface;

final class ToneCancelListener implements DialogInterface.OnClickListener {
    final SettingsItemClickListener host;

    ToneCancelListener(SettingsItemClickListener h) {
        host = h;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The flag makes stopPreviousRingtone stop the tone last obtained through getRingtone,
        // which is the preview from ToneSelectListener.
        host.activity.ringtoneManager.setStopPreviousRingtone(true);
        host.activity.ringtoneManager.stopPreviousRingtone();
        dialog.cancel();
    }
}
