/*
 * Records an exit in shared state, then closes the dialog and finishes the activity.
 */
package com.nortalix.ui;

import android.content.DialogInterface;

import com.nortalix.util.AppState;

final class ExitConfirmListener implements DialogInterface.OnClickListener {
    final Nortalix_XUVActivity activity;

    ExitConfirmListener(final Nortalix_XUVActivity activity) {
        this.activity = activity;
    }

    public void onClick(DialogInterface dialog, int id) {
        AppState.deviceName = "";
        AppState.screenState = 1;
        // Static state is written before finish(), so it is already in place when the activity's
        // later lifecycle callbacks run.
        Nortalix_XUVActivity.exitRequested = true;
        dialog.cancel();
        this.activity.finish();
    }
}
