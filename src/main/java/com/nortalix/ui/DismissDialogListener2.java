package com.nortalix.ui;

import android.content.DialogInterface;

/**
 * Closes the activity's shared dialog field rather than the dialog that was clicked.
 */
final class DismissDialogListener2
	implements android.content.DialogInterface.OnClickListener
{

	final SettingsItemClickListener clickListener;

	DismissDialogListener2(SettingsItemClickListener settingsitemclicklistener)
	{
		clickListener = settingsitemclicklistener;
	}

	@Override
	public void onClick(DialogInterface dialoginterface, int i)
	{
		clickListener.activity.dialog.dismiss();
	}
}
