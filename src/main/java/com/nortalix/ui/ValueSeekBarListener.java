/*
 * Live preview for a numeric seek bar. Every progress change reveals both labels and writes the
 * raw progress, with no unit, into the value label. The stored listener is not read, and tracking
 * events are ignored.
 */
package com.nortalix.ui;

import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

final class ValueSeekBarListener
	implements android.widget.SeekBar.OnSeekBarChangeListener
{

	final SettingsItemClickListener clickListener;
	final TextView valueLabel;
	final TextView otherLabel;

	ValueSeekBarListener(SettingsItemClickListener listener, TextView valueView, TextView otherView)
	{
		clickListener = listener;
		valueLabel = valueView;
		otherLabel = otherView;
	}

	@Override
	public void onProgressChanged(SeekBar seekbar, int progress, boolean fromUser)
	{
		// Both labels become visible on the first change.
		valueLabel.setVisibility(View.VISIBLE);
		otherLabel.setVisibility(View.VISIBLE);
		
		valueLabel.setText("" + progress);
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
