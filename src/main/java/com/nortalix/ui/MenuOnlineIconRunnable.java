/*
 * Shows the online Bluetooth icon on the observer's activity; because it touches a view, it must
 * run on the UI thread.
 */
package com.nortalix.ui;

import com.mahindraBlueSense.S101BlueSense.R;

final class MenuOnlineIconRunnable implements Runnable {
	
	final MenuStatusObserver mso;

	MenuOnlineIconRunnable(final MenuStatusObserver mso) 
	{this.mso = mso;}
	
	@Override
	public void run() {
		mso.activity.bluetoothIcon.setImageResource(R.drawable.onlineselector);
	}
}
