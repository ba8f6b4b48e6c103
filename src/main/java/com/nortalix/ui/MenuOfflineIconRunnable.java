/*
 * Shows the offline Bluetooth icon on the observer's activity, then returns to the home activity;
 * because it touches views, it must run on the UI thread.
 */
package com.nortalix.ui;

import android.content.Intent;

import com.mahindraBlueSense.S101BlueSense.R;

final class MenuOfflineIconRunnable implements Runnable {
	
	final MenuStatusObserver mso;

	MenuOfflineIconRunnable(final MenuStatusObserver mso) 
	{this.mso = mso;}
	
	@Override
	public void run() {
		mso.activity.bluetoothIcon.setImageResource(R.drawable.offlineselector);
		
		// return to the home screen
		Intent intent = new Intent(mso.activity, Nortalix_XUVActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		// Together with CLEAR_TOP, this keeps an existing home instance instead of recreating it.
		intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		mso.activity.startActivity(intent);
	}
}
