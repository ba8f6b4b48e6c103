package com.nortalix.ui;

import android.content.DialogInterface;
import android.util.Log;
import android.widget.RadioButton;

/**
 * Confirm button of the distance-unit dialog. It switches between miles (region "US") and
 * kilometres (region "UK") and converts the stored limits.
 */
final class DistanceUnitListener
	implements android.content.DialogInterface.OnClickListener
{

	final SettingsItemClickListener clickListener;
	final RadioButton milesButton;
	final int position;

	DistanceUnitListener(SettingsItemClickListener settingsitemclicklistener, RadioButton button, int i)
	{
		clickListener = settingsitemclicklistener;
		milesButton = button;
		position = i;
	}

	@Override
	public void onClick(DialogInterface dialoginterface, int i)
	{
		System.out.println((new StringBuilder("unit miles =>")).append(clickListener.activity.preferences.getRegion()).toString());
		if (milesButton.isChecked())
		{
			Log.i("Radio Button value", clickListener.activity.selectedOption);
			// Conversion only runs when the region actually changes. Without this check,
			// confirming the same unit twice would shrink or grow the limits each time.
			if (!clickListener.activity.preferences.getRegion().equalsIgnoreCase("US"))
			{
				clickListener.activity.preferences.setRegion("US");
				try
				{
					clickListener.activity.switchToMiles();
					Log.v("", (new StringBuilder("speed value-->")).append(clickListener.activity.preferences.getSpeedLimit()).toString());
					if (clickListener.activity.preferences.getRegion().equalsIgnoreCase("US"))
					{
						// km to miles. For example a 100 km/h limit becomes round(62.11) = 62 mph.
						clickListener.activity.preferences.setSpeedLimit((int)Math.round((double)clickListener.activity.preferences.getSpeedLimit() * 0.621118012D));
						clickListener.activity.preferences.setDistanceLimit((int)Math.round((double)clickListener.activity.preferences.getDistanceLimit() * 0.621118012D));
					}
					// The km copies are rebuilt from the new mile values. For example 62 * 1.609 =
					// 99.78, which rounds to 100, so precision can drift by a unit.
					clickListener.activity.preferences.setSpeedLimitKmph((int)Math.round((double)clickListener.activity.preferences.getSpeedLimit() * 1.6093439999999999D));
					clickListener.activity.preferences.setDistanceLimitKm((int)Math.round((double)clickListener.activity.preferences.getDistanceLimit() * 1.6093439999999999D));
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
			System.out.println((new StringBuilder("unit km =>")).append(clickListener.activity.preferences.getRegion()).toString());
			try
			{
				if (!clickListener.activity.preferences.getRegion().equalsIgnoreCase("UK"))
				{
					clickListener.activity.preferences.setRegion("UK");
					clickListener.activity.switchToKilometres();
					if (clickListener.activity.preferences.getRegion().equalsIgnoreCase("UK"))
					{
						// A distance limit of 16 miles is mapped straight to 25 km instead of
						// round(25.75) = 26.
						if (clickListener.activity.preferences.getDistanceLimit() == 16)
						{
							clickListener.activity.preferences.setDistanceLimit(25);
						} else
						{
							clickListener.activity.preferences.setDistanceLimit((int)Math.round((double)clickListener.activity.preferences.getDistanceLimit() * 1.6093439999999999D));
						}
						clickListener.activity.preferences.setSpeedLimit((int)Math.round((double)clickListener.activity.preferences.getSpeedLimit() * 1.6093439999999999D));
					}
					// In km mode the km copies are the same as the main values.
					clickListener.activity.preferences.setSpeedLimitKmph(clickListener.activity.preferences.getSpeedLimit());
					clickListener.activity.preferences.setDistanceLimitKm(clickListener.activity.preferences.getDistanceLimit());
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
		dialoginterface.dismiss();
		// Calls onCreate directly so the whole screen is rebuilt in the new units.
		clickListener.activity.onCreate(null);
	}
}
