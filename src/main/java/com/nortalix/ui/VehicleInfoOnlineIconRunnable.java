/*
 * Sets the vehicle info screen's Bluetooth icon to the online selector; since it changes a view,
 * it must run on the main thread.
 */
package com.nortalix.ui;

import com.mahindraBlueSense.S101BlueSense.R;

final class VehicleInfoOnlineIconRunnable implements Runnable {
    final VehicleInfoObserver observer;

    VehicleInfoOnlineIconRunnable(final VehicleInfoObserver observer) {
        super();
        this.observer = observer;
    }

    @Override
    public final void run() {
        observer.activity.bluetoothIcon.setImageResource(R.drawable.onlineselector);

    }
}
