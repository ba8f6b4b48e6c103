/*
 * Opens the screen named by the alert's "path" extra and then finishes the alert. It passes
 * show_next_previous_bts, InsertFlag false and the alert text as ReminderName.
 */
package com.nortalix.ui;

import android.content.Intent;
import android.view.View;

import com.nortalix.util.AppState;

final class GenericAlertOpenActivityListener implements View.OnClickListener {
    final GenericAlertActivity activity;

    GenericAlertOpenActivityListener(final GenericAlertActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // Acts only while AppState.currentActivity is empty; with any screen recorded, the click
        // does nothing.
        if (AppState.currentActivity.equalsIgnoreCase("")) {
            // A live refresh thread is interrupted and alertShown reset before the switch.
            if (activity.refreshThread != null && activity.refreshThread.isAlive()) {
                activity.refreshThread.interrupt();
                AppState.alertShown = false;
            }
            try {
                Intent intentNext = new Intent(activity,
                        Class.forName(activity.getIntent().getExtras()
                                .getString("path")));
                intentNext
                        .putExtra(
                                "show_next_previous_bts",
                                activity.getIntent().getExtras()
                                        .getBoolean("show_next_previous_bts"));

                intentNext.putExtra("InsertFlag", false);
                intentNext.putExtra("ReminderName", activity.getIntent()
                        .getExtras().getString("alert_text"));
                activity.startActivity(intentNext);
                activity.finish();
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            }
        }
    }
}
