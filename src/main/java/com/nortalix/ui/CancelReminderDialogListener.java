/*
 * Dialog button handler that only cancels the dialog, closing it without saving anything from the
 * add-reminder screen.
 */
package com.nortalix.ui;

import android.content.DialogInterface;

final class CancelReminderDialogListener implements DialogInterface.OnClickListener {
    CancelReminderDialogListener(AddReminderActivity activity) {
        this.activity = activity;
    }

    public void onClick(DialogInterface dialog, int id) {
        dialog.cancel();
    }

    private final AddReminderActivity activity;
}
