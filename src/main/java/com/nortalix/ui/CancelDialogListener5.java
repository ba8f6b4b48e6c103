/*
 * Closes the clicked dialog with cancel; the activity stays open and any cancel listener on the
 * dialog runs.
 */
package com.nortalix.ui;

import android.content.DialogInterface;

final class CancelDialogListener5 implements DialogInterface.OnClickListener {
    final Nortalix_XUVActivity activity;

    CancelDialogListener5(final Nortalix_XUVActivity activity2) {
        this.activity = activity2;
    }

    public void onClick(DialogInterface dialog, int id) {
        dialog.cancel();
    }
}
