package com.nortalix.ui;

import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

/**
 * Live label for the speed seek bar. It shows the current value with a unit that depends on the
 * region.
 */
final class SpeedSeekBarListener
	implements android.widget.SeekBar.OnSeekBarChangeListener
{

	final SettingsItemClickListener clickListener;
	final TextView valueLabel;
	final TextView otherLabel;

	SpeedSeekBarListener(SettingsItemClickListener settingsitemclicklistener, TextView view, TextView view1)
	{
		clickListener = settingsitemclicklistener;
		valueLabel = view;
		otherLabel = view1;
	}

	@Override
	public void onProgressChanged(SeekBar seekbar, int i, boolean flag)
	{
		// Both labels are shown as soon as the bar moves.
		valueLabel.setVisibility(View.VISIBLE);
		otherLabel.setVisibility(View.VISIBLE);
		if (clickListener.activity.preferences.getUnitStatus().equals("US"))
			valueLabel.setText((new StringBuilder(String.valueOf(Integer.toString(i)))).append(" mph").toString());
		else
			valueLabel.setText((new StringBuilder(String.valueOf(Integer.toString(i)))).append(" Km/hr").toString());
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekbar)
	{
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekbar)
	{
	}
}
