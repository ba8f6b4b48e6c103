/*
 * Closes the clicked dialog with dismiss, which, unlike cancel, does not trigger the dialog's
 * cancel listener.
 */
package com.nortalix.ui;

import android.content.DialogInterface;

final class DismissDialogListener implements DialogInterface.OnClickListener {
	final Nortalix_XUVActivity activity;

	DismissDialogListener(final Nortalix_XUVActivity activity2) {
		this.activity = activity2;
	}

	public void onClick(DialogInterface di, int arg1) {
		di.dismiss();
	}
}
