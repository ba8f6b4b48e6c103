/*
 * Runnable for the personal-info observer. It switches the Bluetooth icon to its offline image and
 * then sends the user back to the main activity.
 */
package com.nortalix.ui;

import android.content.Intent;

import com.mahindraBlueSense.S101BlueSense.R;

final class PersonalInfoOfflineRunnable implements Runnable {
    final PersonalInfoObserver owner;

    PersonalInfoOfflineRunnable(PersonalInfoObserver o) {
        owner = o;
    }

    @Override
    public void run() {
        owner.activity.bluetoothIcon.setImageResource(R.drawable.offlineselector);
        Intent i = new Intent(owner.activity, Nortalix_XUVActivity.class);
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // With CLEAR_TOP, SINGLE_TOP reuses an existing main activity and delivers this intent to
        // it rather than recreating it.
        i.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        owner.activity.startActivity(i);
    }
}
