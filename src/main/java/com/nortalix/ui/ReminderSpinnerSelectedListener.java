/*
 * Links the interval spinner to the date picker: after the first callback, a choice sets the
 * picker's minimum to now plus one day, week or month and moves the picker there.
 */
package com.nortalix.ui;

import android.view.View;
import android.widget.AdapterView;

import java.util.Calendar;

final class ReminderSpinnerSelectedListener implements AdapterView.OnItemSelectedListener {
    ReminderSpinnerSelectedListener(AddReminderActivity activity) {
        this.activity = activity;
    }

    public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
        // The first call after the screen shows reports the stored choice: the picker keeps its date.
        if (!activity.initialized) {
            activity.initialized = true;
            return;
        }
        // Starts at the current time; a choice matching none of the three texts leaves the minimum
        // at now, set by the last line.
        Calendar minAdate = Calendar.getInstance();

        if (activity.remindSpinner.getSelectedItem().toString().equalsIgnoreCase("1 Day Before")) {
            minAdate.add(Calendar.DATE, 1);
            activity.datePicker.setMinDate(minAdate.getTimeInMillis());
            // Calendar.MONTH counts from 0, as DatePicker.updateDate expects, so the value passes
            // through unchanged.
            activity.datePicker.updateDate(minAdate.get(Calendar.YEAR), minAdate.get(Calendar.MONTH), minAdate.get(Calendar.DAY_OF_MONTH));
        }

        if (activity.remindSpinner.getSelectedItem().toString().equalsIgnoreCase("1 Week Before")) {
            // Adding one WEEK_OF_MONTH moves the date forward seven days.
            minAdate.add(Calendar.WEEK_OF_MONTH, 1);
            activity.datePicker.setMinDate(minAdate.getTimeInMillis());
            activity.datePicker.updateDate(minAdate.get(Calendar.YEAR), minAdate.get(Calendar.MONTH), minAdate.get(Calendar.DAY_OF_MONTH));
        }

        if (activity.remindSpinner.getSelectedItem().toString().equalsIgnoreCase("1 Month Before")) {
            // Calendar keeps the day inside the new month, so adding one month to March 31 gives
            // April 30.
            minAdate.add(Calendar.MONTH, 1);
            activity.datePicker.setMinDate(minAdate.getTimeInMillis());
            activity.datePicker.updateDate(minAdate.get(Calendar.YEAR), minAdate.get(Calendar.MONTH), minAdate.get(Calendar.DAY_OF_MONTH));
        }

        activity.datePicker.setMinDate(minAdate.getTimeInMillis());
    }

    public void onNothingSelected(AdapterView<?> adapterView) {
    }

    private final AddReminderActivity activity;
}
