/*
 * Runnable for the settings observer that switches the Bluetooth icon to its online image.
 */
package com.nortalix.ui;

import com.mahindraBlueSense.S101BlueSense.R;

final class SettingsOnlineRunnable implements Runnable {
    final SettingsObserver owner;

    SettingsOnlineRunnable(SettingsObserver o) {
        owner = o;
    }

    @Override
    public void run() {
        owner.activity.bluetoothIcon.setImageResource(R.drawable.onlineselector);
    }
}
