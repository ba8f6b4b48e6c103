/*
 * Confirms the speed limit picked on a seek bar. The value is stored in AppState and preferences
 * along with a km/h copy, then shown with its unit in the settings row before the list refreshes
 * and the dialog closes. Unlike the distance confirm, this does not rebuild the screen.
 */
package com.nortalix.ui;

import android.content.DialogInterface;
import android.widget.SeekBar;

import com.nortalix.util.AppState;

final class SpeedLimitConfirmListener
	implements android.content.DialogInterface.OnClickListener
{

	final SettingsItemClickListener clickListener;
	final SeekBar seekBar;
	final int position;

	SpeedLimitConfirmListener(SettingsItemClickListener listener, SeekBar bar, int row)
	{
		clickListener = listener;
		seekBar = bar;
		position = row;
	}

	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		AppState.speedLimit = seekBar.getProgress();
		try {
			clickListener.activity.preferences.setSpeedLimit(seekBar.getProgress());
			// In US units the km/h copy is converted, so 60 mph gives round(96.56) = 97. In UK
			// units the stored value is copied as it is.
			if (clickListener.activity.preferences.getUnitStatus().equalsIgnoreCase("US"))
				clickListener.activity.preferences.setOverspeedUk((int)Math.round(seekBar.getProgress() * 1.6093439999999999D));
			else
				clickListener.activity.preferences.setOverspeedUk(clickListener.activity.preferences.getSpeedLimit());
		}
		catch (Exception exception)
		{
			exception.printStackTrace();
		}
		String unit = "";
		// Any unit other than exactly UK is labelled Mph.
		if (clickListener.activity.preferences.getUnitStatus().equals("UK"))
			unit = unit + "Kmph";
		else
			unit = unit + "Mph";
		
		clickListener.activity.settingItems.get(position).setValue(seekBar.getProgress() + " " + unit);
		clickListener.activity.settingsAdapter.notifyDataSetChanged();
		dialog.dismiss();
	}
}
