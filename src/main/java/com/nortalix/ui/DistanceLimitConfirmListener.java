/*
 * Confirms the distance limit picked on a seek bar. The bar's value is stored in the shared
 * AppState and in preferences, along with a kilometre copy. The value and its unit are then
 * written into the settings row at position, the list is refreshed and the settings screen is
 * built again.
 */
package com.nortalix.ui;

import android.content.DialogInterface;
import android.widget.SeekBar;

import com.nortalix.util.AppState;

final class DistanceLimitConfirmListener
	implements android.content.DialogInterface.OnClickListener
{

	final SettingsItemClickListener clickListener;
	final SeekBar seekBar;
	final int position;

	DistanceLimitConfirmListener(SettingsItemClickListener listener, SeekBar bar, int position)
	{
		clickListener = listener;
		seekBar = bar;
		this.position = position;
	}

	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		AppState.distanceLimit = seekBar.getProgress();
		clickListener.activity.preferences.setDteLimit(seekBar.getProgress());
		// The kilometre copy is converted only when the unit is US (miles), where 100 becomes
		// round(160.93) = 161. Otherwise the limit is already in km and is copied as it is.
		if (clickListener.activity.preferences.getUnitStatus().equalsIgnoreCase("US"))
			clickListener.activity.preferences.setDteLimitUk((int)Math.round(seekBar.getProgress() * 1.6093439999999999D));
		else
			clickListener.activity.preferences.setDteLimitUk(clickListener.activity.preferences.getDteLimit());
		
		String unit = "";
		// Any unit other than exactly UK is labelled MILES.
		if (clickListener.activity.preferences.getUnitStatus().equals("UK"))
			unit = (new StringBuilder(String.valueOf(unit))).append("KM").toString();
		else
			unit = (new StringBuilder(String.valueOf(unit))).append("MILES").toString();
		
		clickListener.activity.settingItems.get(position).setValue((new StringBuilder(String.valueOf((new StringBuilder()).append(seekBar.getProgress()).toString()))).append(" ").append(unit).toString());
		clickListener.activity.settingsAdapter.notifyDataSetChanged();
		// Calls the activity's onCreate with null so that every row is rebuilt from the updated
		// preferences.
		clickListener.activity.onCreate(null);
		dialog.dismiss();
	}
}
