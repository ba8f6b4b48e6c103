/*
 * Opens a screen for a tapped reminder row. The target class name comes from the shared
 * reminderItems list, and the reminders table is counted first. If the table is full and the
 * tapped row is the last list row, a toast is shown instead. Otherwise an Intent for that class
 * carries a reminder name, an id and an insert flag; it is started and the list screen finishes.
 * The database and cursor are opened and closed within each tap.
 */
package com.nortalix.ui;

import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

final class ReminderItemClickListener implements AdapterView.OnItemClickListener {
    final RemindersActivity activity;

    ReminderItemClickListener(RemindersActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        String className = RemindersActivity.reminderItems.get(position).getClassName();
        try {
            // Rows whose class name is null do nothing when tapped.
            if (className != null) {
                SQLiteDatabase writableDatabase = this.activity.dbHandler.getWritableDatabase();
                // Only the row count of this query is used.
                Cursor cursor = writableDatabase.query("reminders", new String[]{"title"}, null, null, null, null, null);
                if (cursor != null) {
                    cursor.moveToFirst();
                }
                // the last row is the entry for adding a new reminder
                if (cursor.getCount() >= 7 && position == this.activity.adapter.getCount() - 1) {
                    // Seven table rows is the cap: the two fixed reminders at positions 0 and 1
                    // plus five numbered ones, which matches the five named in the toast.
                    Toast.makeText(this.activity, "Only 5 Reminders are allowed", Toast.LENGTH_SHORT).show();
                } else {
                    // If Class.forName cannot find the class, the ClassNotFoundException is caught
                    // below and no screen is started.
                    Intent intent = new Intent(this.activity, Class.forName(RemindersActivity.reminderItems.get(position).getClassName()));
                    switch (position) {
                        // Positions 0 and 1 always get fixed names. Every case passes id =
                        // position + 1, so position 0 sends id 1.
                        case 0:
                            intent.putExtra("ReminderName", "INSURANCE");
                            intent.putExtra("id", position + 1);
                            break;
                        case 1:
                            intent.putExtra("ReminderName", "OTHER REPAIR");
                            intent.putExtra("id", position + 1);
                            break;
                        case 2:
                            // An existing row keeps its own title. If this position is the last
                            // row, the add entry, a default name is used instead, so a last row at
                            // position 2 is named REMINDER 1.
                            if (RemindersActivity.reminderItems.get(position) != null && position != this.activity.adapter.getCount() - 1) {
                                intent.putExtra("ReminderName", RemindersActivity.reminderItems.get(position).getTitle());
                            } else {
                                intent.putExtra("ReminderName", "REMINDER 1");
                            }
                            intent.putExtra("id", position + 1);
                            break;
                        case 3:
                            if (RemindersActivity.reminderItems.get(position) != null && position != this.activity.adapter.getCount() - 1) {
                                intent.putExtra("ReminderName", RemindersActivity.reminderItems.get(position).getTitle());
                            } else {
                                intent.putExtra("ReminderName", "REMINDER 2");
                            }
                            intent.putExtra("id", position + 1);
                            break;
                        case 4:
                            if (RemindersActivity.reminderItems.get(position) != null && position != this.activity.adapter.getCount() - 1) {
                                intent.putExtra("ReminderName", RemindersActivity.reminderItems.get(position).getTitle());
                            } else {
                                intent.putExtra("ReminderName", "REMINDER 3");
                            }
                            intent.putExtra("id", position + 1);
                            break;
                        case 5:
                            if (RemindersActivity.reminderItems.get(position) != null && position != this.activity.adapter.getCount() - 1) {
                                intent.putExtra("ReminderName", RemindersActivity.reminderItems.get(position).getTitle());
                            } else {
                                intent.putExtra("ReminderName", "REMINDER 4");
                            }
                            intent.putExtra("id", position + 1);
                            break;
                        case 6:
                            if (RemindersActivity.reminderItems.get(position) != null && position != this.activity.adapter.getCount() - 1) {
                                intent.putExtra("ReminderName", RemindersActivity.reminderItems.get(position).getTitle());
                            } else {
                                intent.putExtra("ReminderName", "REMINDER 5");
                            }
                            intent.putExtra("id", position + 1);
                            break;
                        // Positions above 6 get no name here, and get an id only from the last-row
                        // check below.
                        default:
                            break;
                    }
                    // InsertFlag true marks a tap on the last row, the add entry. Every other row
                    // passes false.
                    if (position == this.activity.adapter.getCount() - 1) {
                        intent.putExtra("InsertFlag", true);
                        intent.putExtra("id", position + 1);
                    } else {
                        intent.putExtra("InsertFlag", false);
                    }
                    this.activity.startActivity(intent);
                    this.activity.finish();
                }
                // Both are closed whichever branch ran, after the toast or after starting the new
                // screen.
                cursor.close();
                writableDatabase.close();
            }
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
    }
}
