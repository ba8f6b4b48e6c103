/*
 * Applies the distance unit chosen in a radio dialog. If the miles button is checked and the
 * stored unit is not already US, the unit is switched and the stored speed and distance limits are
 * scaled from km to miles, with km copies recomputed. The other branch does the reverse for UK. In
 * both cases the settings row shows activity.selectedOption, the adapter refreshes, the dialog is
 * dismissed and the screen is rebuilt through onCreate(null).
 */
package com.nortalix.ui;

import android.content.DialogInterface;
import android.util.Log;
import android.widget.RadioButton;

final class DistanceUnitListener
	implements android.content.DialogInterface.OnClickListener
{

	final SettingsItemClickListener clickListener;
	final RadioButton milesButton;
	final int position;

	DistanceUnitListener(SettingsItemClickListener listener, RadioButton button, int position)
	{
		clickListener = listener;
		milesButton = button;
		this.position = position;
	}

	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		System.out.println((new StringBuilder("unit miles =>")).append(clickListener.activity.preferences.getUnitStatus()).toString());
		if (milesButton.isChecked())
		{
			Log.i("Radio Button value", clickListener.activity.selectedOption);
			// Conversion runs only when the unit really changes, so confirming the current unit
			// again leaves the limits untouched.
			if (!clickListener.activity.preferences.getUnitStatus().equalsIgnoreCase("US"))
			{
				clickListener.activity.preferences.setUnitStatus("US");
				try
				{
					clickListener.activity.switchToMiles();
					Log.v("", (new StringBuilder("speed value-->")).append(clickListener.activity.preferences.getSpeedLimit()).toString());
					if (clickListener.activity.preferences.getUnitStatus().equalsIgnoreCase("US"))
					{
						// Multiplying by 0.621118012 turns km into miles, so a speed limit of 100
						// becomes round(62.11) = 62.
						clickListener.activity.preferences.setSpeedLimit((int)Math.round((double)clickListener.activity.preferences.getSpeedLimit() * 0.621118012D));
						clickListener.activity.preferences.setDteLimit((int)Math.round((double)clickListener.activity.preferences.getDteLimit() * 0.621118012D));
					}
					// The km copies are rebuilt from the new mile values, so they can differ from
					// the originals. For example, 62 mph gives round(99.78) = 100.
					clickListener.activity.preferences.setOverspeedUk((int)Math.round((double)clickListener.activity.preferences.getSpeedLimit() * 1.6093439999999999D));
					clickListener.activity.preferences.setDteLimitUk((int)Math.round((double)clickListener.activity.preferences.getDteLimit() * 1.6093439999999999D));
				}
				catch (Exception exception)
				{
					exception.printStackTrace();
				}
			}
			clickListener.activity.settingItems.get(position).setValue(clickListener.activity.selectedOption);
			clickListener.activity.settingsAdapter.notifyDataSetChanged();
		} else
		{
			System.out.println((new StringBuilder("unit km =>")).append(clickListener.activity.preferences.getUnitStatus()).toString());
			try
			{
				// Same guard as the miles branch: limits are scaled only when switching away from
				// a different unit.
				if (!clickListener.activity.preferences.getUnitStatus().equalsIgnoreCase("UK"))
				{
					clickListener.activity.preferences.setUnitStatus("UK");
					clickListener.activity.switchToKilometres();
					if (clickListener.activity.preferences.getUnitStatus().equalsIgnoreCase("UK"))
					{
						// A distance limit of exactly 16 is mapped to 25, where the formula would
						// give round(25.75) = 26.
						if (clickListener.activity.preferences.getDteLimit() == 16)
						{
							clickListener.activity.preferences.setDteLimit(25);
						} else
						{
							clickListener.activity.preferences.setDteLimit((int)Math.round((double)clickListener.activity.preferences.getDteLimit() * 1.6093439999999999D));
						}
						clickListener.activity.preferences.setSpeedLimit((int)Math.round((double)clickListener.activity.preferences.getSpeedLimit() * 1.6093439999999999D));
					}
					// In UK mode the km copies simply mirror the converted values.
					clickListener.activity.preferences.setOverspeedUk(clickListener.activity.preferences.getSpeedLimit());
					clickListener.activity.preferences.setDteLimitUk(clickListener.activity.preferences.getDteLimit());
				}
			}
			catch (Exception exception)
			{
				exception.printStackTrace();
			}
			Log.i("Radio Button value", clickListener.activity.selectedOption);
			clickListener.activity.settingItems.get(position).setValue(clickListener.activity.selectedOption);
			clickListener.activity.settingsAdapter.notifyDataSetChanged();
		}
		dialog.dismiss();
		// Rebuilds the settings screen so every row picks up the new unit.
		clickListener.activity.onCreate(null);
	}
}
