package com.nortalix.ui;

import com.mahindraBlueSense.S101BlueSense.R;

/**
 * Shows the online icon; must run on the main thread because it changes a view.
 */
final class OnlineIconRunnable3 implements Runnable {
    final VehicleInfoObserver observerobject;

    OnlineIconRunnable3(final VehicleInfoObserver vehicleinfoobserver) {
        super();
        this.observerobject = vehicleinfoobserver;
    }

    @Override
    public final void run() {
        observerobject.activity.bluetoothIcon.setImageResource(R.drawable.onlineselector);

    }
}
