package com.nortalix.ui;

import com.mahindraBlueSense.S101BlueSense.R;

/**
 * Shows the offline icon on the observer's screen; run on the main thread.
 */
final class WarnOfflineIconRunnable implements Runnable {
    final HelpObserver observerobject;

    WarnOfflineIconRunnable(final HelpObserver helpobserver) {
        super();
        this.observerobject = helpobserver;
    }

    @Override
    public final void run() {
        observerobject.activity.bluetoothIcon.setImageResource(R.drawable.offlineselector);
    }
}
