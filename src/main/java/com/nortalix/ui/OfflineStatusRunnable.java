/*
 * Shows the offline icon and the "Connect" prompt on the main screen. Unlike
 * ConnectedStatusRunnable, it leaves AppState.isConnected unchanged.
 */
package com.nortalix.ui;

import com.mahindraBlueSense.S101BlueSense.R;

final class OfflineStatusRunnable implements Runnable {
    final XuvStatusObserver host;

    OfflineStatusRunnable(XuvStatusObserver observer) {
        this.host = observer;
    }

    public void run() {
        this.host.activity.bluetoothIcon.setImageResource(R.drawable.offlineselector);
        this.host.activity.statusText.setText("Connect");
    }
}
