/*
 * Dismisses the dialog whose button was pressed, with no other effect; the settings listener it
 * keeps is never read.
 */
package com.nortalix.ui;

import android.content.DialogInterface;

final class DismissOnlyListener
	implements android.content.DialogInterface.OnClickListener
{

	final SettingsItemClickListener clickListener;

	DismissOnlyListener(SettingsItemClickListener listener)
	{
		clickListener = listener;
	}

	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		dialog.dismiss();
	}
}
