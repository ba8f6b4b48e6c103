/*
 * Cancel button of the volume dialog. It dismisses the activity's shared dialog field rather than
 * the dialog passed in.
 */
package com.nortalix.ui;

import android.content.DialogInterface;

/**
 * Only the activity field is dismissed, so that field must point at the dialog this button belongs
 * to.
 */
final class VolumeCancelListener
	implements android.content.DialogInterface.OnClickListener
{

	final SettingsItemClickListener clickListener;

	VolumeCancelListener(SettingsItemClickListener listener)
	{
		clickListener = listener;
	}

	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		clickListener.activity.dialog.dismiss();
	}
}
