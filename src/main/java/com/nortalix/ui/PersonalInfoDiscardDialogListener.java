/*
 * Dialog button handler owned directly by the personal-info activity. It discards pending edits
 * without saving, resets AppState.screenState to 0, finishes the screen and brings the main
 * activity forward with CLEAR_TOP.
 */
package com.nortalix.ui;

import android.content.DialogInterface;
import android.content.Intent;

import com.nortalix.data.PersonalInfoAdapter;
import com.nortalix.util.AppState;

final class PersonalInfoDiscardDialogListener implements DialogInterface.OnClickListener {
    final PersonalInfoActivity activity;

    PersonalInfoDiscardDialogListener(PersonalInfoActivity a) {
        activity = a;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The pending values are cleared before leaving, so no later save can write these
        // abandoned edits.
        PersonalInfoAdapter.pendingValues.clear();
        AppState.screenState = 0;
        activity.finish();
        Intent launchIntent = new Intent(activity, Nortalix_XUVActivity.class);
        launchIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        activity.startActivity(launchIntent);
    }
}
