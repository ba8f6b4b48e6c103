/*
 * Checks the headset devices connected when the headset profile proxy arrives. A matching device
 * opens ConnectingActivity and notifies AppState.protocol with "SPP_ON". AppState.screenState ends
 * at 0 if any device matched and at 1 otherwise, and the proxy is closed after this single scan.
 */
package com.nortalix.ui;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothHeadset;
import android.bluetooth.BluetoothProfile;
import android.content.Intent;
import android.util.Log;

import com.nortalix.util.AppState;
import com.nortalix.util.ConnectionManager;

import java.util.List;

final class BluetoothHeadsetListener implements BluetoothProfile.ServiceListener {
	final Nortalix_XUVActivity activity;

	BluetoothHeadsetListener(final Nortalix_XUVActivity activity) {
		this.activity = activity;
	}

	public void onServiceConnected(int profile, BluetoothProfile proxy) {
		if (profile == BluetoothProfile.HEADSET) {
			boolean connected = false;
			BluetoothHeadset headset = (BluetoothHeadset) proxy;
			List<BluetoothDevice> activeDevices = headset.getConnectedDevices();
			if (activeDevices.size() != 0) {
				for (BluetoothDevice device : activeDevices) {
					Log.v("", "hfp devices name==>" + device.getName());
					// A device whose name matches "Exemplar" case-insensitively opens the
					// connecting screen and broadcasts "SPP_ON". If several devices match, this
					// repeats once for each.
					if (device.getName().equalsIgnoreCase("Exemplar")) {
						Log.v("",
								"blutoothxuvxdervice obj==>"
										+ ConnectionManager.getInstance());
						Intent launchIntent = new Intent(this.activity,
								ConnectingActivity.class);
						this.activity.startActivity(launchIntent);
						AppState.screenState = 0;
						AppState.protocol.markChanged();
						AppState.protocol.notifyObservers("SPP_ON");
						connected = true;
					}
				}
			}
			// This is decided after the loop, so one match keeps screenState at 0 even when later
			// devices in the list do not match.
			if (!connected) {
				AppState.screenState = 1;
			} else {
				AppState.screenState = 0;
			}
			// The proxy is released once the device list has been scanned, so no further headset
			// calls go through it.
			this.activity.bluetoothAdapter.closeProfileProxy(
					BluetoothProfile.HEADSET, headset);
		}
	}

	/**
	 * Nothing is undone here, because onServiceConnected already closes the headset proxy.
	 */
	public void onServiceDisconnected(int profile) {
	}
}
