/*
 * Seek-bar handler for the volume dialog built in SettingsItemClickListener case 0. Every progress
 * change is applied straight to the notification stream and shown in the value label.
 */
package com.nortalix.ui;

import android.media.AudioManager;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

final class VolumeSeekBarListener implements SeekBar.OnSeekBarChangeListener {
    final SettingsItemClickListener host;
    final TextView valueView;
    final SeekBar seekBar;

    VolumeSeekBarListener(SettingsItemClickListener h, TextView tv, SeekBar sb) {
        host = h;
        valueView = tv;
        seekBar = sb;
    }

    /**
     * Nothing happens on touch start or stop, because the volume is applied live while dragging.
     */
    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Flag 0 shows no system volume UI.
        host.activity.audioManager.setStreamVolume(AudioManager.STREAM_NOTIFICATION, progress, 0);
        // The stored seekBar field is read rather than the parameter; case 0 passes the same bar
        // for both.
        valueView.setText("" + this.seekBar.getProgress());
        valueView.setVisibility(View.VISIBLE);
    }
}
