package com.nortalix.ui;

import com.mahindraBlueSense.S101BlueSense.R;

/**
 * Shows the offline icon on the observer's screen; run on the main thread.
 */
final class DoorOfflineIconRunnable implements Runnable {
    final DoorObserver observerobject;

    DoorOfflineIconRunnable(final DoorObserver observer) {
        super();
        this.observerobject = observer;
    }

    @Override
    public final void run() {
        observerobject.activity.bluetoothIcon.setImageResource(R.drawable.offlineselector);
    }
}
