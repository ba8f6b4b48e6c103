package com.nortalix.ui;

import com.mahindraBlueSense.S101BlueSense.R;

/**
 * Holds the observer so run can reach its activity's Bluetooth icon view.
 */
final class PersonalInfoOnlineIconRunnable implements Runnable {
    final PersonalInfoObserver host;

    PersonalInfoOnlineIconRunnable(PersonalInfoObserver observer) {
        this.host = observer;
    }

    /**
     * Shows the online icon on the Bluetooth icon view; it must run on the UI thread.
     */
    public void run() {
        this.host.activity.bluetoothIcon.setImageResource(R.drawable.onlineselector);
    }
}
