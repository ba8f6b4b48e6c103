/*
 * Sets both arrow buttons to half transparency for vehicle variant 0 and to fully opaque for
 * variant 1, and any other variant leaves their alpha unchanged. It touches views, so it must run
 * on the UI thread.
 */
package com.nortalix.ui;

import com.nortalix.util.AppState;

final class ButtonAlphaRunnable implements Runnable {
    final XuvStatusObserver host;

    ButtonAlphaRunnable(XuvStatusObserver observer) {
        this.host = observer;
    }

    public void run() {
        if (AppState.vehicleVariant == 0) {
            this.host.activity.buttonLeft.setAlpha(0.5f);
            this.host.activity.buttonRight.setAlpha(0.5f);
        }
        if (AppState.vehicleVariant == 1) {
            this.host.activity.buttonLeft.setAlpha(1.0f);
            this.host.activity.buttonRight.setAlpha(1.0f);
        }
    }
}
