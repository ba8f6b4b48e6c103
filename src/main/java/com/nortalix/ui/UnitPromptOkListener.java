/*
 * OK button handler of the unit prompt; it only cancels its dialog and never reads the stored
 * settings listener.
 */
package com.nortalix.ui;

import android.content.DialogInterface;

final class UnitPromptOkListener
	implements android.content.DialogInterface.OnClickListener
{

	final SettingsItemClickListener clickListener;

	UnitPromptOkListener(SettingsItemClickListener listener)
	{
		clickListener = listener;
	}

	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		dialog.cancel();
	}
}
