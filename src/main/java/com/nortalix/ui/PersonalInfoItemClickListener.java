/*
 * Marks the tapped row as selected in the shared adapter state and asks the list to redraw.
 */
package com.nortalix.ui;

import android.view.View;
import android.widget.AdapterView;

import com.nortalix.data.PersonalInfoAdapter;

final class PersonalInfoItemClickListener implements AdapterView.OnItemClickListener {
    final PersonalInfoActivity activity;

    PersonalInfoItemClickListener(PersonalInfoActivity a) {
        activity = a;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View v, int pos, long rowId) {
        // The list position is shifted down by one. For example, tapping position 3 stores 2, and
        // tapping position 0 stores -1.
        PersonalInfoAdapter.selectedPosition = pos - 1;
        activity.infoAdapter.notifyDataSetChanged();
    }
}
