/*
 * Prompt button handler whose only action is dismissing the dialog; the settings listener it holds
 * is not used here.
 */
package com.nortalix.ui;

import android.content.DialogInterface;

final class DismissPromptListener
	implements android.content.DialogInterface.OnClickListener
{

	final SettingsItemClickListener clickListener;

	DismissPromptListener(SettingsItemClickListener listener)
	{
		clickListener = listener;
	}

	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		dialog.dismiss();
	}
}
