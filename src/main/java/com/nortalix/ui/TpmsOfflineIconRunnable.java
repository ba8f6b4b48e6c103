/*
 * When run, sets the Bluetooth icon of the TpmsObserver's activity to the offline image. It then
 * starts Nortalix_XUVActivity with FLAG_ACTIVITY_CLEAR_TOP, which clears any activities above an
 * existing instance.
 */
package com.nortalix.ui;

import android.content.Intent;

import com.mahindraBlueSense.S101BlueSense.R;

final class TpmsOfflineIconRunnable implements Runnable {

	final TpmsObserver host;
	TpmsOfflineIconRunnable(TpmsObserver tpmsObserver) {
		host =tpmsObserver;
	}

	@Override
	public void run() {
		host.activity.bluetoothIcon.setImageResource(R.drawable.offlineselector);
		
		Intent intent = new Intent(host.activity,Nortalix_XUVActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		host.activity.startActivity(intent);
		
	}

}
