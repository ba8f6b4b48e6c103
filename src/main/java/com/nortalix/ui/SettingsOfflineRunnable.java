/*
 * Runnable for the settings observer. It shows the offline Bluetooth image and returns to the main
 * activity.
 */
package com.nortalix.ui;

import android.content.Intent;

import com.mahindraBlueSense.S101BlueSense.R;

final class SettingsOfflineRunnable implements Runnable {
    final SettingsObserver owner;

    SettingsOfflineRunnable(SettingsObserver o) {
        owner = o;
    }

    @Override
    public void run() {
        owner.activity.bluetoothIcon.setImageResource(R.drawable.offlineselector);
        Intent i = new Intent(owner.activity, Nortalix_XUVActivity.class);
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // SINGLE_TOP together with CLEAR_TOP reuses an existing main activity instead of starting
        // a fresh instance.
        i.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        owner.activity.startActivity(i);
    }
}
