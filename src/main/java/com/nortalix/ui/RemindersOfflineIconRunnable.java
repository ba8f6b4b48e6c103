/*
 * Sets the reminders screen's status icon to the offline image, then returns to the home activity.
 * CLEAR_TOP and SINGLE_TOP bring back an existing instance instead of stacking a new one.
 */
package com.nortalix.ui;

import android.content.Intent;

import com.mahindraBlueSense.S101BlueSense.R;

final class RemindersOfflineIconRunnable implements Runnable {
    final RemindersObserver listener;

    RemindersOfflineIconRunnable(RemindersObserver listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        this.listener.activity.statusIcon.setImageResource(R.drawable.offlineselector);
        Intent intent = new Intent(this.listener.activity, Nortalix_XUVActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        this.listener.activity.startActivity(intent);
    }
}
