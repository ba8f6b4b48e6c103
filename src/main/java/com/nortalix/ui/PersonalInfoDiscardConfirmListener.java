/*
 * Acts as the "No" button of the save prompt raised by PersonalInfoTouchListener. It drops all
 * unsaved personal-info edits, resets the screen state and returns to the main activity.
 */
package com.nortalix.ui;

import android.content.DialogInterface;
import android.content.Intent;

import com.nortalix.data.PersonalInfoAdapter;
import com.nortalix.util.AppState;

final class PersonalInfoDiscardConfirmListener implements DialogInterface.OnClickListener {
    final PersonalInfoTouchListener owner;

    PersonalInfoDiscardConfirmListener(PersonalInfoTouchListener o) {
        owner = o;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        AppState.screenState = 0;
        // Nothing is written to the database here; every pending edit is simply discarded.
        PersonalInfoAdapter.pendingValues.clear();
        owner.activity.finish();
        Intent launchIntent = new Intent(owner.activity, Nortalix_XUVActivity.class);
        // CLEAR_TOP removes the activities above an existing main activity instead of stacking a
        // new copy on top.
        launchIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        owner.activity.startActivity(launchIntent);
    }
}
