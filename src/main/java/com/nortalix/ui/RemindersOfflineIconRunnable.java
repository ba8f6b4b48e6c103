package com.nortalix.ui;

import android.content.Intent;

import com.mahindraBlueSense.S101BlueSense.R;

/**
 * Shows the offline icon and brings the home screen to the front.
 */
final class RemindersOfflineIconRunnable implements Runnable {
    final RemindersObserver listener;

    RemindersOfflineIconRunnable(RemindersObserver listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        this.listener.activity.statusIcon.setImageResource(R.drawable.offlineselector);
        Intent intent = new Intent(this.listener.activity, Nortalix_XUVActivity.class);
        // These are CLEAR_TOP and SINGLE_TOP, so an existing home instance is reused instead of
        // starting a second one.
        intent.addFlags(67108864);
        intent.addFlags(536870912);
        this.listener.activity.startActivity(intent);
    }
}
