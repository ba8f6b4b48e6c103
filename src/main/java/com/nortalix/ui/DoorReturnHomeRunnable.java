/*
 * Sends a door-screen event back to the home screen. The guard compares AppState.currentActivity,
 * ignoring case, with each class's toString(). That value is "class " followed by the qualified
 * name, so the stored name must use that form for an exclusion to match.
 */
package com.nortalix.ui;

import android.content.Intent;

import com.nortalix.util.AppState;

final class DoorReturnHomeRunnable implements Runnable {
    final DoorObserver observer;

    DoorReturnHomeRunnable(final DoorObserver observer) {
        super();
        this.observer = observer;
    }

    @Override
    public final void run() {
        // Go back to the home screen unless one of these screens is in front
        if (!AppState.currentActivity.equalsIgnoreCase(Nortalix_XUVActivity.class.toString())
                && !AppState.currentActivity.equalsIgnoreCase(RadioActivity.class.toString())
                && !AppState.currentActivity.equalsIgnoreCase(RemindersActivity.class.toString())
                && !AppState.currentActivity.equalsIgnoreCase(PersonalInfoActivity.class.toString()) 
                && !AppState.currentActivity.equalsIgnoreCase(AddReminderActivity.class.toString()) ) {
            // CLEAR_TOP reuses an existing home instance and closes the screens stacked above it
            // instead of adding another copy.
            final Intent intent = new Intent(observer.activity, Nortalix_XUVActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            observer.activity.startActivity(intent);
        }
    }
}
