/*
 * Sends a vehicle-info event back to the home screen. The guard compares AppState.currentActivity,
 * ignoring case, with each class's toString(), which is "class " plus the qualified name. The
 * stored name must use that form for any of the five exclusions to match.
 */
package com.nortalix.ui;

import android.content.Intent;

import com.nortalix.util.AppState;

final class VehicleInfoReturnHomeRunnable implements Runnable {
    final VehicleInfoObserver observer;

    VehicleInfoReturnHomeRunnable(final VehicleInfoObserver observer) {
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

            // With CLEAR_TOP an existing home instance is reused and the screens stacked above it
            // are closed.
            final Intent intent = new Intent(observer.activity,
                    Nortalix_XUVActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            observer.activity.startActivity(intent);
        }
    }
}
