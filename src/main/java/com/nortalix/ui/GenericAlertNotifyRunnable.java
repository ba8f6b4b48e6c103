/*
 * Runs on the main thread after the alert timer's delay and turns an unanswered alert into a
 * status-bar notification. Icon and title depend on whether "path" names the reminder editor. The
 * text comes from "alert_text", and tapping opens the class named by "path". For any path except
 * the personal-info screen it then vibrates if enabled, adjusts volume, plays the ringtone, posts
 * the notification and finishes the alert.
 */
package com.nortalix.ui;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Vibrator;

import com.mahindraBlueSense.S101BlueSense.R;
import com.nortalix.data.XuvDatabaseHelper;
import com.nortalix.util.AppState;

final class GenericAlertNotifyRunnable implements Runnable {
    final GenericAlertTimerThread timerObject;

    GenericAlertNotifyRunnable(GenericAlertTimerThread timer) {
        super();
        this.timerObject = timer;
    }

    @Override
    public final void run() {
        // Cleared first, so it is already false even if the class lookup below fails and returns
        // early.
        AppState.alertShown = false;

        final NotificationManager notificationManager = (NotificationManager) timerObject.activity
                .getSystemService(GenericAlertActivity.NOTIFICATION_SERVICE);
        final android.support.v4.app.NotificationCompat.Builder notificationBuilder = new android.support.v4.app.NotificationCompat.Builder(
                timerObject.activity);
        // Auto-cancel removes the notification once the user taps it.
        notificationBuilder.setAutoCancel(true);
        // Holds the chosen small-icon resource, which is also passed to the Notification
        // constructor below.
        int id = 0;

        if (timerObject.activity.getIntent().getExtras().getString("path")
                .equalsIgnoreCase("com.nortalix.ui.AddReminderActivity")) {
            notificationBuilder.setSmallIcon(R.drawable.reminder_icon);
            id = R.drawable.reminder_icon;
        } else {
            notificationBuilder.setSmallIcon(R.drawable.warnings_blue_icon);
            id = R.drawable.warnings_blue_icon;

        }
        final Notification notification = new Notification(id,
                timerObject.activity.getIntent().getExtras()
                        .getString("alert_text"), System.currentTimeMillis());

        notification.flags |= Notification.FLAG_AUTO_CANCEL;
        notification.defaults |= Notification.DEFAULT_ALL;

        Intent intent = null;
        try {
            // The target is loaded by reflection from "path". An unknown name prints the stack
            // trace and returns, before any sound, vibration or notification.
            intent = new Intent(timerObject.activity,
                    Class.forName(timerObject.activity.getIntent()
                            .getExtras().getString("path")));
            intent.putExtra(
                    "show_next_previous_bts",
                    timerObject.activity.getIntent().getExtras()
                            .getBoolean("show_next_previous_bts"));

            // InsertFlag false and ReminderName are added for every path, not only reminders.
            intent.putExtra("InsertFlag", false);
            intent.putExtra("ReminderName", timerObject.activity.getIntent()
                    .getExtras().getString("alert_text"));

        } catch (ClassNotFoundException e) {
            e.printStackTrace();
            return;
        }
        // The request code is the same "notification_id" used by notify below, so alerts with
        // different ids keep separate PendingIntents. FLAG_ONE_SHOT means each one can be sent
        // only once.
        final PendingIntent pendingIntent = PendingIntent.getActivity(
                timerObject.activity, timerObject.activity.getIntent().getExtras()
                        .getInt("notification_id"), intent,
                PendingIntent.FLAG_ONE_SHOT);

        notificationBuilder.setContentIntent(pendingIntent);

        if (timerObject.activity
                .getIntent()
                .getExtras()
                .getString("path")
                .equalsIgnoreCase("com.nortalix.ui.AddReminderActivity")) {

            notificationBuilder.setContentTitle("REMINDER");
            notificationBuilder.setContentText(timerObject.activity.getIntent().getExtras()
                    .getString("alert_text"));

        } else {
            {
                notificationBuilder.setContentTitle("WARNING");
                notificationBuilder.setContentText(timerObject.activity.getIntent().getExtras().getString("alert_text"));
            }
        }
        final Vibrator vibrator = (Vibrator) timerObject.activity
                .getSystemService(Context.VIBRATOR_SERVICE);
        final XuvDatabaseHelper xdhelper = new XuvDatabaseHelper(
                timerObject.activity);

        long[] pattern = { 0, 100, 200, 300 };
        {
            // For the personal-info path nothing is signalled or posted and this activity is not
            // finished here.
            if (!timerObject.activity
                    .getIntent()
                    .getExtras()
                    .getString("path")
                    .equalsIgnoreCase(
                            "com.nortalix.ui.PersonalInfoActivity")) {
                // Vibrates for a fixed 500 ms only when the stored vibrate setting is exactly
                // "ON".
                if (xdhelper.getVibrateStatus().equals("ON")) {

                    vibrator.vibrate(500);
                }
                timerObject.activity.adjustVolume();
                timerObject.activity.adjustVolume();
                timerObject.activity.playRingtone();
                final Notification notif = notificationBuilder.build();

                // Notifying under "notification_id" replaces an earlier notification with the same
                // id rather than adding a second.
                notificationManager.notify(timerObject.activity.getIntent()
                        .getExtras().getInt("notification_id"), notif);
                timerObject.activity.finish();
            }

        }
    }
}
