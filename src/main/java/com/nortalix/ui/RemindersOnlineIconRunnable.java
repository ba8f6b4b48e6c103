/*
 * Sets the reminders screen's status icon to the online image. This touches a view, so it has to
 * run on the UI thread.
 */
package com.nortalix.ui;

import com.mahindraBlueSense.S101BlueSense.R;

final class RemindersOnlineIconRunnable implements Runnable {
    final RemindersObserver listener;

    RemindersOnlineIconRunnable(RemindersObserver listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        this.listener.activity.statusIcon.setImageResource(R.drawable.onlineselector);
    }
}
