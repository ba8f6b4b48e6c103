/*
 * Cancels the dialog whose button was clicked; cancelling, unlike dismissing, also triggers the
 * dialog's cancel listener.
 */
package com.nortalix.ui;

import android.content.DialogInterface;

final class CancelDialogListener3 implements DialogInterface.OnClickListener {
	final Nortalix_XUVActivity activity;

	CancelDialogListener3(final Nortalix_XUVActivity activity) {
		this.activity = activity;
	}

	public void onClick(DialogInterface dialog, int which) {
		dialog.cancel();
	}
}
