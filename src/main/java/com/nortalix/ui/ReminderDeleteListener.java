package com.nortalix.ui;

import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;

/**
 * Yes-button handler of the reminder delete prompt. It closes the dialog, deletes the reminder
 * from the database by title, removes it from the shared list and posts a list refresh to the main
 * looper.
 */
final class ReminderDeleteListener implements DialogInterface.OnClickListener {
    final ReminderItemLongClickListener longClickListener;
    final int position;

    ReminderDeleteListener(ReminderItemLongClickListener longClickListener, int position) {
        this.longClickListener = longClickListener;
        this.position = position;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
        // The title is read from the list before the next line removes that row.
        this.longClickListener.activity.dbHandler.deleteReminder(RemindersActivity.reminderItems.get(this.position).getTitle());
        RemindersActivity.reminderItems.remove(this.position);
        // Posting to the main looper lets the refresh touch views even if this callback ran
        // elsewhere.
        new Handler(Looper.getMainLooper()).post(new RemindersListRefreshRunnable(this));
    }
}
