/*
 * When run, sets the Bluetooth icon of the TpmsObserver's activity to the online image; the
 * runnable keeps no other state.
 */
package com.nortalix.ui;

import com.mahindraBlueSense.S101BlueSense.R;

final class TpmsOnlineIconRunnable implements Runnable {

	final TpmsObserver host;
	TpmsOnlineIconRunnable(TpmsObserver tpmsObserver) {
		host = tpmsObserver;
	}

	@Override
	public void run() {
		host.activity.bluetoothIcon.setImageResource(R.drawable.onlineselector);
	}

}
