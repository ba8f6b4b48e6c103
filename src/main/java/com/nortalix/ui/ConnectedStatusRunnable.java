/*
 * Marks the main screen as connected with the online icon and "Connected" text.
 * AppState.isConnected becomes true only once this runnable has run.
 */
package com.nortalix.ui;

import com.mahindraBlueSense.S101BlueSense.R;
import com.nortalix.util.AppState;

final class ConnectedStatusRunnable implements Runnable {
    final XuvStatusObserver host;

    ConnectedStatusRunnable(XuvStatusObserver observer) {
        this.host = observer;
    }

    public void run() {
        this.host.activity.bluetoothIcon.setImageResource(R.drawable.onlineselector);
        System.out.println("connected........");
        this.host.activity.statusText.setText("Connected");
        AppState.isConnected = true;
    }
}
