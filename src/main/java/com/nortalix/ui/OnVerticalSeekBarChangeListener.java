package com.nortalix.ui;

/**
 * Callbacks for a vertical seek bar, matching the standard horizontal seek bar listener.
 */
public interface OnVerticalSeekBarChangeListener {
	/*
	 * Notification that the progress level has changed.
	 */
	void onProgressChanged(VerticalSeekBar seekbar, int progress,
			boolean fromUser);

	/* Notification that the user has started a touch gesture. */
	void onStartTrackingTouch(VerticalSeekBar seekbar);

	/* Notification that the user has finished a touch gesture. */
	void onStopTrackingTouch(VerticalSeekBar seekbar);
}
