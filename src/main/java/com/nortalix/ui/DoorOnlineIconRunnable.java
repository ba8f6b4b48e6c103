/*
 * Sets the door screen's Bluetooth icon to the online selector; it changes a view, so it must run
 * on the main thread.
 */
package com.nortalix.ui;

import com.mahindraBlueSense.S101BlueSense.R;

final class DoorOnlineIconRunnable implements Runnable {
    final DoorObserver observer;

    DoorOnlineIconRunnable(final DoorObserver observer) {
        super();
        this.observer = observer;
    }

    @Override
    public final void run() {
        observer.activity.bluetoothIcon.setImageResource(R.drawable.onlineselector);
    }
}
