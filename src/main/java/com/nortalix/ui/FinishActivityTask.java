/*
 * Runnable that logs a marker line and then finishes the activity held by the given
 * ConnectingObserver.
 */
package com.nortalix.ui;

final class FinishActivityTask implements Runnable {
    final ConnectingObserver listener;

    FinishActivityTask(ConnectingObserver listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        System.out.println("Finish_Connecting_Activity");
        this.listener.activity.finish();
    }
}
