/*
 * Cancels the clicked dialog and changes no app state, leaving the activity running.
 */
package com.nortalix.ui;

import android.content.DialogInterface;

final class ExitCancelListener implements DialogInterface.OnClickListener {
	final Nortalix_XUVActivity activity;

	ExitCancelListener(final Nortalix_XUVActivity activity) {
		this.activity = activity;
	}

	public void onClick(DialogInterface dialog, int id) {
		dialog.cancel();
	}
}
