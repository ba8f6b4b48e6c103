package com.nortalix.ui;

import com.mahindraBlueSense.S101BlueSense.R;

/**
 * Shows the online icon on the observer's screen; run on the main thread.
 */
final class DoorOnlineIconRunnable implements Runnable {
    final DoorObserver observerobject;

    DoorOnlineIconRunnable(final DoorObserver doorobserver) {
        super();
        this.observerobject = doorobserver;
    }

    @Override
    public final void run() {
        observerobject.activity.bluetoothIcon.setImageResource(R.drawable.onlineselector);
    }
}
