/*
 * Handles confirming a generic alert. When the "path" extra is GreenDrive the alert is only
 * cancelled. Otherwise a live refresh thread is stopped, and the class named by "path" is loaded
 * by reflection, started and this alert finished. For reminder alerts the reminder's row id is
 * first looked up by title so the target opens that entry.
 */
package com.nortalix.ui;

import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;

import com.nortalix.data.SpeedConverter;
import com.nortalix.data.XuvDatabaseHelper;
import com.nortalix.util.AppState;

final class GenericAlertConfirmListener implements View.OnClickListener {
    final GenericAlertActivity activity;

    GenericAlertConfirmListener(final GenericAlertActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {

        Intent nextIntent = null;
        // Assumes the launch intent carries extras with a "path" string; the match ignores case.
        if (activity.getIntent().getExtras().getString("path").equalsIgnoreCase("GreenDrive")) {
            activity.cancelAlert();
        } else {
            // Only a live refresh thread is interrupted and AppState.alertShown reset; a null or
            // finished thread leaves the flag as it is.
            if (activity.refreshThread != null && activity.refreshThread.isAlive()) {
                activity.refreshThread.interrupt();
                AppState.alertShown = false;
            }
            try {
                nextIntent = new Intent(activity, Class.forName(activity.getIntent().getExtras().getString("path")));
                nextIntent.putExtra("show_next_previous_bts",
                        activity.getIntent().getExtras().getBoolean("show_next_previous_bts"));
                // The warning label's text, not an extra, marks a reminder alert; the comparison
                // ignores case.
                if (activity.warningText.getText().toString().equalsIgnoreCase("REMINDER")) {
                    // Look up the reminder id so the editor opens the existing entry
                    final XuvDatabaseHelper xdhelper = new XuvDatabaseHelper(activity);
                    final SQLiteDatabase db = xdhelper.getWritableDatabase();

                    Cursor alertCursor = db.query("reminders", new String[]{"_idremind"}, "title=?",
                            new String[]{activity.getIntent().getExtras().getString("alert_text")}, null,
                            null, null);
                    // No reminder has this title any more (renamed or deleted): there is no entry
                    // to open, so the alert only closes.
                    if (alertCursor.moveToFirst()) {
                        nextIntent.putExtra("ReminderName", activity.getIntent().getExtras()
                                .getString("alert_text"));

                        nextIntent.putExtra("InsertFlag", false);
                        nextIntent.putExtra("id", alertCursor.getInt(0));
                    } else {
                        nextIntent = null;
                    }
                    // The cursor, database and helper are closed on both branches before any
                    // activity switch.
                    alertCursor.close();
                    db.close();
                    xdhelper.close();
                }
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            }

            // nextIntent is null here if the class failed to load or the reminder is gone.
            if (nextIntent != null)
                activity.startActivity(nextIntent);
            // Runs even when nothing was started, so a failed class load still closes the alert.
            activity.finish();

            {
                // Creates the SpeedConverter singleton only when none exists, so repeated confirms
                // do not reinitialize it.
                if (SpeedConverter.getInstance() == null) {
                    SpeedConverter.initialize();
                }
            }
        }

    }
}
