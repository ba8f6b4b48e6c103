/*
 * Closes the dialog by cancelling it and does nothing else, so no reminder is removed by this
 * button.
 */
package com.nortalix.ui;

import android.content.DialogInterface;

final class ReminderDeleteCancelListener implements DialogInterface.OnClickListener {
    ReminderDeleteCancelListener(ReminderItemLongClickListener owner) {
        this.owner = owner;
    }

    public void onClick(DialogInterface dialog, int id) {
        dialog.cancel();
    }

    private final ReminderItemLongClickListener owner;
}
