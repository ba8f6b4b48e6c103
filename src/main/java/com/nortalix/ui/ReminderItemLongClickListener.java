/*
 * Offers to delete a reminder on long press. A Yes/No dialog is built, and its Yes handler removes
 * the row at the pressed position.
 */
package com.nortalix.ui;

import android.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;

final class ReminderItemLongClickListener implements AdapterView.OnItemLongClickListener {
    final RemindersActivity activity;

    ReminderItemLongClickListener(RemindersActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        // the two fixed reminders and the last row cannot be deleted
        if (position != 0 && position != 1 && position != this.activity.adapter.getCount() - 1) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this.activity);
            builder.setTitle("Delete Reminder");
            builder.setMessage("Are you sure you want to delete " + RemindersActivity.reminderItems.get(position).getTitle() + "?");
            // The position is captured now, so the Yes handler deletes exactly the row that was
            // pressed.
            builder.setPositiveButton("Yes", new ReminderDeleteListener(this, position));
            builder.setNegativeButton("No", new ReminderDeleteCancelListener(this)).show();
            return true;
        }
        // Returning false leaves the long press unconsumed for the protected rows; true above
        // consumes it.
        return false;
    }
}
