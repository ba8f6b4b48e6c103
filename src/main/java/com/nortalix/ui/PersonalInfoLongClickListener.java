/*
 * Handles a long press by selecting the row the same way as a plain tap, then consumes the event.
 */
package com.nortalix.ui;

import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import com.nortalix.data.PersonalInfoAdapter;

final class PersonalInfoLongClickListener implements AdapterView.OnItemLongClickListener {
    final PersonalInfoActivity activity;

    PersonalInfoLongClickListener(PersonalInfoActivity a) {
        activity = a;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> adapterView, View view, int position, long rowId) {
        Log.v("on long click", "pressed");
        // Uses the same one-off shift as the item click listener, so position 4 selects 3.
        PersonalInfoAdapter.selectedPosition = position - 1;
        activity.infoAdapter.notifyDataSetChanged();
        // Returning true marks the long press as handled, so no ordinary item click follows it.
        return true;
    }
}
