/*
 * When run, it compares AppState.currentActivity case-insensitively against five strings in the
 * form Class.toString() produces, each prefixed with "class ". A non-matching value starts the
 * home screen from the observer's activity.
 */
package com.nortalix.ui;

import android.content.Intent;

import com.nortalix.util.AppState;

/**
 * Returns to Nortalix_XUVActivity unless one of the listed screens is the current activity.
 */
final class TpmsReturnHomeRunnable implements java.lang.Runnable
{
	final TpmsObserver observer;
	
	TpmsReturnHomeRunnable(final TpmsObserver observer)
	{
		this.observer = observer;
	}

	@Override
	public void run()
	{
		if(!AppState.currentActivity.equalsIgnoreCase("class com.nortalix.ui.Nortalix_XUVActivity")&& 
				!AppState.currentActivity.equalsIgnoreCase("class com.nortalix.ui.RadioActivity") &&
				!AppState.currentActivity.equalsIgnoreCase("class com.nortalix.ui.RemindersActivity") &&
				!AppState.currentActivity.equalsIgnoreCase("class com.nortalix.ui.PersonalInfoActivity") && 
				!AppState.currentActivity.equalsIgnoreCase("class com.nortalix.ui.AddReminderActivity"))
		{
			Intent intent = new Intent(this.observer.activity, Nortalix_XUVActivity.class);
			// With FLAG_ACTIVITY_CLEAR_TOP, if the home screen is already in the task, the
			// activities above it are finished instead of stacking another copy on top.
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			this.observer.activity.startActivity(intent);
		}

	}
}
