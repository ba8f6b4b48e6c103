/*
 * Formats one tyre sensor reading into a tile's text view on the TPMS screen and runs as a posted
 * Runnable. The constructor rounds the raw reading and finds the tile's alert label; run() then
 * treats the value as a temperature or a pressure. A missing reading shows red dashes, calls one
 * of four activity tile methods chosen by pos, raises a matching activity flag and shows the error
 * label. Valid readings are shown in white as °F, °C, PSI or KPa, depending on the unit setting.
 */
package com.nortalix.ui;

import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mahindraBlueSense.S101BlueSense.R;
import com.nortalix.util.ScreenUtils;

class TyreReadingUpdater implements Runnable
{
	/**
	 * Rewritten in place during run() as it is offset, converted and rounded.
	 */
	double value;
	final TPMSActivity activity;
	TextView alert;
	TextView tv;
	LinearLayout alertLayout;
	/**
	 * Selects the tile method and flag used for a missing reading; only the values 1 to 4 have
	 * cases.
	 */
	int pos;
	boolean isTemperature;
	public TyreReadingUpdater(TPMSActivity activity, float reading, TextView view, boolean isTemperature, LinearLayout alertLayout, int pos)
	{
		this.activity = activity;
		// Math.round of a float drops the fraction, so 64.6 becomes 65.
		value = Math.round(reading);
		tv = view;
		this.isTemperature = isTemperature;
		this.alertLayout = alertLayout;
		this.pos = pos;
		// The alert layout must contain a textalert view. Its label is changed only for missing
		// readings.
		alert = (TextView) alertLayout.findViewById(R.id.textalert);
	}

	@Override
	public void run()
	{
		try
		{
			DisplayMetrics displaymetrics = ScreenUtils.getDisplayMetrics(activity);
			System.out.println("posvalue--" + value);
			// Screens taller than 1000 px use 12 sp text for both the reading and the alert.
			if (displaymetrics.heightPixels > 1000)
			{
				tv.setTextSize(12F);
				alert.setTextSize(12F);
			}
			if (isTemperature)
			{
				// temperature readings carry an offset of 40; 215 after the offset marks a missing reading
				value = value - 40D;
				// The missing-reading handling is the same in both units; only the valid display
				// differs.
				if (activity.regionInfo.getUnitStatus().equals("US"))
				{
					if (value == 215D)
					{
						tv.setText("-  -");
						tv.setTextColor(activity.getResources().getColor(R.color.red));
						// Any pos outside 1 to 4 just shows the red dashes and leaves the alert
						// untouched.
						switch (pos)
						{
							default:
								break;

							case 2:
								activity.updateTyreTileCelsius(alertLayout, false, true);
								activity.rearRightLeak = true;
								alert.setVisibility(View.VISIBLE);
								alert.setTextColor(activity.getResources().getColor(android.R.color.white));
								alert.setText(activity.errorLabel);
								break;

							case 3:
								activity.updateTyreTileWithLog(alertLayout, false, true);
								activity.sensorError = true;
								alert.setVisibility(View.VISIBLE);
								alert.setTextColor(activity.getResources().getColor(android.R.color.white));
								alert.setText(activity.errorLabel);
								break;

							case 4:
								activity.updateTyreTileFahrenheit(alertLayout, false, true);
								activity.updatePending = true;
								alert.setVisibility(View.VISIBLE);
								alert.setTextColor(activity.getResources().getColor(android.R.color.white));
								alert.setText(activity.errorLabel);
								break;

							case 1:
								activity.updateTyreTile(alertLayout, false, true);
								activity.rearRightLowPressure = true;
								alert.setVisibility(View.VISIBLE);
								alert.setTextColor(activity.getResources().getColor(android.R.color.white));
								alert.setText(activity.errorLabel);
								break;
						}
					}
					else
					{
						tv.setTextColor(activity.getResources().getColor(android.R.color.white));
						// Celsius to Fahrenheit: a raw reading of 65 gives 25 °C, then 32 + 25 *
						// 1.8 = 77, shown as T 77°F.
						value = 32D + (value * 1.8D);
						tv.setText("T " + (int)value + "\u00B0F");
					}
				}
				else if (value == 215D)
				{
					tv.setText("-  -");
					tv.setTextColor(activity.getResources().getColor(R.color.red));
					switch (pos)
					{
						default:
							break;

						case 2:
							activity.updateTyreTileCelsius(alertLayout, false, true);
							activity.rearRightLeak = true;
							alert.setVisibility(View.VISIBLE);
							alert.setTextColor(activity.getResources().getColor(android.R.color.white));
							alert.setText(activity.errorLabel);
							break;

						case 3:
							activity.updateTyreTileWithLog(alertLayout, false, true);
							activity.sensorError = true;
							alert.setVisibility(View.VISIBLE);
							alert.setTextColor(activity.getResources().getColor(android.R.color.white));
							alert.setText(activity.errorLabel);
							break;

						case 4:
							activity.updateTyreTileFahrenheit(alertLayout, false, true);
							activity.updatePending = true;
							alert.setVisibility(View.VISIBLE);
							alert.setTextColor(activity.getResources().getColor(android.R.color.white));
							alert.setText(activity.errorLabel);
							break;

						case 1:
							activity.updateTyreTile(alertLayout, false, true);
							activity.rearRightLowPressure = true;
							alert.setVisibility(View.VISIBLE);
							alert.setTextColor(activity.getResources().getColor(android.R.color.white));
							alert.setText(activity.errorLabel);
							break;
					}
				}
				else
				{
					tv.setTextColor(activity.getResources().getColor(android.R.color.white));
					// A raw reading of 65 is shown as T 25°C.
					tv.setText("T " + (int)value + "\u00B0C");
				}
			}
			else if (value == -1D)
			{
				// -1 marks a missing pressure. The dash text is the same in both units, and pos 1,
				// 2 and 4 raise different activity flags from the temperature case.
				if (activity.regionInfo.getUnitStatus().equals("US"))
					tv.setText("-  -");
				else
					tv.setText("-  -");
				tv.setTextColor(activity.getResources().getColor(R.color.red));
				
				switch (pos)
				{
					default:
						break;

					case 2:
						activity.updateTyreTileCelsius(alertLayout, false, true);
						activity.frontRightLeak = true;
						alert.setVisibility(View.VISIBLE);
						alert.setTextColor(activity.getResources().getColor(android.R.color.white));
						alert.setText(activity.errorLabel);
						break;

					case 3:
						activity.updateTyreTileWithLog(alertLayout, false, true);
						activity.sensorError = true;
						alert.setVisibility(View.VISIBLE);
						alert.setTextColor(activity.getResources().getColor(android.R.color.white));
						alert.setText(activity.errorLabel);
						break;

					case 4:
						activity.updateTyreTileFahrenheit(alertLayout, false, true);
						activity.alertBlinkOn = true;
						alert.setVisibility(View.VISIBLE);
						alert.setTextColor(activity.getResources().getColor(android.R.color.white));
						alert.setText(activity.errorLabel);
						break;

					case 1:
						activity.updateTyreTile(alertLayout, false, true);
						activity.frontRightLowPressure = true;
						alert.setVisibility(View.VISIBLE);
						alert.setTextColor(activity.getResources().getColor(android.R.color.white));
						alert.setText(activity.errorLabel);
						break;
				}
			}
			else
			{
				Log.v("pressure value passed==>", "value" + value);
				// negative readings are folded back into the positive range
				if (value < 0.0)
				{
					// For example, -10 becomes 10 + (128 - 10) * 2 = 246.
					value = Math.abs(value);
					value = value + ((128.0 - value) * 2.0);
				}

				tv.setTextColor(activity.getResources().getColor(android.R.color.white));
				// Dividing by 4 gives PSI, the value shown for US units, so a raw reading of 130
				// becomes 32.5.
				value = value / 4D;
				String pressureText;
				try {
					if (activity.regionInfo.getUnitStatus().equals("UK"))
					{
						// UK rounds half up to whole PSI before converting, so 32.5 becomes 33 and
						// 32.4 becomes 32.
						if (value - (int)value >= 0.5D)
							value = Math.ceil(value);
						else
							value = Math.floor(value);
					}
					else
					{
						// US rounds only from .5 up. Smaller fractions remain and are dropped by
						// the int cast when shown, so 32.4 displays as 32.
						if (value - (int)value >= 0.5D)
							value = Math.round(value);
					}
				}
				catch (NumberFormatException e)
				{
					e.printStackTrace();
				}
				
				if (activity.regionInfo.getUnitStatus().equals("US"))
				{
					pressureText = "P " + (int)value + " PSI";
				}
				else
				{
					// PSI to kilopascal at 6.895 kPa per PSI: 33 gives 227.535, which is shown as
					// P 227 KPa.
					value = value * 6895D / 1000D;
					pressureText = "P " + (int)value + " KPa";
				}
				tv.setText(pressureText);
			}
		}
		catch (Exception exception)
		{
			// The exception is logged so that it does not escape run().
			exception.printStackTrace();
		}
		
		return;
	}

}
