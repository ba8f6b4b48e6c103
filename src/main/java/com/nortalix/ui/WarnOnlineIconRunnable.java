package com.nortalix.ui;

import com.mahindraBlueSense.S101BlueSense.R;

/**
 * Shows the online icon on the observer's screen; run on the main thread.
 */
final class WarnOnlineIconRunnable implements Runnable {
    final HelpObserver observerobject;

    WarnOnlineIconRunnable(final HelpObserver helpobserver) {
        super();
        this.observerobject = helpobserver;
    }

    @Override
    public final void run() {
        observerobject.activity.bluetoothIcon.setImageResource(R.drawable.onlineselector);
    }
}
