/*
 * Confirms a volume chosen on a seek bar. The bar value is written as plain text into the settings
 * row, the list is refreshed and the value is stored as the volume level.
 */
package com.nortalix.ui;

import android.content.DialogInterface;
import android.widget.SeekBar;

final class SeekBarConfirmListener
	implements android.content.DialogInterface.OnClickListener
{

	final SettingsItemClickListener clickListener;
	final int position;
	final SeekBar seekBar;

	SeekBarConfirmListener(SettingsItemClickListener listener, int row, SeekBar bar)
	{
		clickListener = listener;
		position = row;
		seekBar = bar;
	}

	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		clickListener.activity.settingItems.get(position).setValue("" + seekBar.getProgress());
		clickListener.activity.settingsAdapter.notifyDataSetChanged();
		clickListener.activity.preferences.setVolumeLevel(seekBar.getProgress());
		// Dismisses the activity's shared dialog field rather than the dialog passed in, so that
		// field must hold this dialog.
		clickListener.activity.dialog.dismiss();
	}
}
