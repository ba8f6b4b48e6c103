/*
 * Waits five seconds off the main thread, then posts a GenericAlertNotifyRunnable to the main
 * looper. An interrupt during the sleep ends the thread with nothing posted.
 */
package com.nortalix.ui;

import android.os.Handler;
import android.os.Looper;

final class GenericAlertTimerThread extends Thread {
    final GenericAlertActivity activity;

    GenericAlertTimerThread(final GenericAlertActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void run() {

        try {
            Thread.sleep(5000L);
            final Handler handler = new Handler(Looper.getMainLooper());
            handler.post(new GenericAlertNotifyRunnable(this));
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }
}
