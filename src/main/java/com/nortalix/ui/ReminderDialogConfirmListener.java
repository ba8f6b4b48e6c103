/*
 * Confirm button for the reminder dialog: saves the reminder through the activity first, then
 * cancels the dialog so it closes.
 */
package com.nortalix.ui;

import android.content.DialogInterface;

final class ReminderDialogConfirmListener implements DialogInterface.OnClickListener {
    ReminderDialogConfirmListener(AddReminderActivity activity) {
        this.activity = activity;
    }

    public void onClick(DialogInterface dialog, int id) {
        activity.saveReminder();
        dialog.cancel();
    }

    private final AddReminderActivity activity;
}
