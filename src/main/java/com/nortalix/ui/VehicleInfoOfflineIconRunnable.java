package com.nortalix.ui;

import com.mahindraBlueSense.S101BlueSense.R;

/**
 * Shows the offline icon; must run on the main thread because it changes a view.
 */
final class VehicleInfoOfflineIconRunnable implements Runnable {
    final VehicleInfoObserver observerobject;

    VehicleInfoOfflineIconRunnable(final VehicleInfoObserver observer) {
        super();
        this.observerobject = observer;
    }

    @Override
    public final void run() {
        observerobject.activity.bluetoothIcon.setImageResource(R.drawable.offlineselector);
    }
}
