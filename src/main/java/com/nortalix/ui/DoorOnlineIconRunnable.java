package com.nortalix.ui;

import com.mahindraBlueSense.S101BlueSense.R;

/**
 * Shows the online icon on the observer's screen; run on the main thread.
 */
final class DoorOnlineIconRunnable implements Runnable {
    final DoorObserver observerobject;

    DoorOnlineIconRunnable(final DoorObserver observer) {
        super();
        this.observerobject = observer;
    }

    @Override
    public final void run() {
        observerobject.activity.bluetoothIcon.setImageResource(R.drawable.onlineselector);
    }
}
