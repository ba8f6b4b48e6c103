/*
 * Live preview for the speed seek bar. Every progress change, whether from the user or from code,
 * reveals both labels and writes the value with a unit taken from the stored unit setting. Start
 * and stop of tracking need no handling.
 */
package com.nortalix.ui;

import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

final class SpeedSeekBarListener
	implements android.widget.SeekBar.OnSeekBarChangeListener
{

	final SettingsItemClickListener clickListener;
	final TextView valueLabel;
	final TextView otherLabel;

	SpeedSeekBarListener(SettingsItemClickListener listener, TextView valueView, TextView otherView)
	{
		clickListener = listener;
		valueLabel = valueView;
		otherLabel = otherView;
	}

	@Override
	public void onProgressChanged(SeekBar seekbar, int progress, boolean fromUser)
	{
		// Both labels are shown as soon as the bar moves.
		valueLabel.setVisibility(View.VISIBLE);
		otherLabel.setVisibility(View.VISIBLE);
		// Only an exact US match shows mph; every other stored value shows Km/hr.
		if (clickListener.activity.preferences.getUnitStatus().equals("US"))
			valueLabel.setText(progress + " mph");
		else
			valueLabel.setText(progress + " Km/hr");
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
