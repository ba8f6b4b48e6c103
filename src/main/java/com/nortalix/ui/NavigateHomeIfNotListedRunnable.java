/*
 * Sends the app back to the home activity unless AppState.currentActivity names one of five listed
 * screens, including home itself, which are left where they are.
 */
package com.nortalix.ui;

import android.content.Intent;

import com.nortalix.util.AppState;

final class NavigateHomeIfNotListedRunnable implements Runnable {
    NavigateHomeIfNotListedRunnable(LampWiperObserver owner) {
        this.owner = owner;
    }

    public void run() {
        // Strings follow the Class.toString form, the word class then the full name; matching
        // ignores case but must be whole, so any other text sends the app home.
        if (AppState.currentActivity.equalsIgnoreCase("class com.nortalix.ui.Nortalix_XUVActivity") || AppState.currentActivity.equalsIgnoreCase("class com.nortalix.ui.RadioActivity")
                || AppState.currentActivity.equalsIgnoreCase("class com.nortalix.ui.RemindersActivity") || AppState.currentActivity.equalsIgnoreCase("class com.nortalix.ui.PersonalInfoActivity")
                || AppState.currentActivity.equalsIgnoreCase("class com.nortalix.ui.AddReminderActivity"))
            return;
        else {
            Intent intent = new Intent(owner.activity, Nortalix_XUVActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            owner.activity.startActivity(intent);
        }
    }

    private final LampWiperObserver owner;
}
