/*
 * Dialog button handler that cancels its dialog; the settings listener it keeps is never read.
 */
package com.nortalix.ui;

import android.content.DialogInterface;

final class CancelPromptListener
	implements android.content.DialogInterface.OnClickListener
{

	final SettingsItemClickListener clickListener;

	CancelPromptListener(SettingsItemClickListener listener)
	{
		clickListener = listener;
	}

	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		dialog.cancel();
	}
}
