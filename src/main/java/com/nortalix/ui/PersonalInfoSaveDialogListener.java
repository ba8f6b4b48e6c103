/*
 * Saves pending personal-info edits when its dialog button is pressed, for dialogs built by the
 * activity itself. It follows the same update, close, clear and navigate order as
 * PersonalInfoSaveConfirmListener.
 */
package com.nortalix.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;

import com.nortalix.data.PersonalInfoAdapter;
import com.nortalix.util.AppState;

final class PersonalInfoSaveDialogListener implements DialogInterface.OnClickListener {
    final PersonalInfoActivity activity;

    PersonalInfoSaveDialogListener(PersonalInfoActivity a) {
        activity = a;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        SQLiteDatabase db = activity.dbHelper.getReadableDatabase();
        // Row _id 1 only.
        db.updateWithOnConflict("PersonalInfo", PersonalInfoAdapter.pendingValues, "_id=?", new String[]{String.valueOf(1)}, SQLiteDatabase.CONFLICT_IGNORE);
        // A constraint conflict is ignored rather than raised. An empty pendingValues throws
        // IllegalArgumentException from the update above, so these steps would not run.
        db.close();
        AppState.screenState = 0;
        // The pending values are cleared only after they have been written.
        PersonalInfoAdapter.pendingValues.clear();
        activity.finish();
        Intent launchIntent = new Intent(activity, Nortalix_XUVActivity.class);
        launchIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        activity.startActivity(launchIntent);
    }
}
