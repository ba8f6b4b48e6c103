/*
 * Dialog button handler that cancels its dialog, which also runs any cancel listener the dialog
 * has.
 */
package com.nortalix.ui;

import android.content.DialogInterface;

final class CancelDialogListener2 implements DialogInterface.OnClickListener {
	final Nortalix_XUVActivity activity;

	CancelDialogListener2(final Nortalix_XUVActivity activity) {
		this.activity = activity;
	}

	public void onClick(DialogInterface dialog, int id) {
		dialog.cancel();
	}
}
