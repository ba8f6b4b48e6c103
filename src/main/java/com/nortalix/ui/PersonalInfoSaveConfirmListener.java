/*
 * Acts as the "Yes" button of the save prompt raised by PersonalInfoTouchListener. It writes the
 * adapter's pending values into the PersonalInfo table, closes the database, clears the pending
 * values and returns to the main activity.
 */
package com.nortalix.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;

import com.nortalix.data.PersonalInfoAdapter;
import com.nortalix.util.AppState;

final class PersonalInfoSaveConfirmListener implements DialogInterface.OnClickListener {
    final PersonalInfoTouchListener owner;

    PersonalInfoSaveConfirmListener(PersonalInfoTouchListener o) {
        owner = o;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The database is taken from the activity's helper and closed again inside this handler.
        SQLiteDatabase db = owner.activity.dbHelper.getReadableDatabase();
        // Only row _id 1 is updated.
        db.updateWithOnConflict("PersonalInfo", PersonalInfoAdapter.pendingValues, "_id=?", new String[]{String.valueOf(1)}, SQLiteDatabase.CONFLICT_IGNORE);
        // CONFLICT_IGNORE leaves the row unchanged on a constraint conflict instead of throwing.
        // An empty pendingValues makes the update throw IllegalArgumentException before this close
        // is reached.
        db.close();
        AppState.screenState = 0;
        // Clearing happens only after the update, so the rows written are exactly the edits that
        // were pending.
        PersonalInfoAdapter.pendingValues.clear();
        owner.activity.finish();
        Intent launchIntent = new Intent(owner.activity, Nortalix_XUVActivity.class);
        launchIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        owner.activity.startActivity(launchIntent);
    }
}
