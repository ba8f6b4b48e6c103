/*
 * run first sleeps five seconds, so it would stall the main thread if called there. It then calls
 * BluetoothHelper.findOrDiscover and posts PairingToast to the main looper if no bonded head unit
 * is found. Otherwise it requests the headset proxy that HeadsetProfileListener checks, and those
 * two helper classes read its package-private fields.
 */
package com.nortalix.accessory;

import android.app.Service;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothProfile;
import android.content.BroadcastReceiver;
import android.os.Handler;

import com.nortalix.util.ConnectionManager;

/**
 * Waits a moment, then looks for the paired head unit and checks its
 * hands-free connection through the headset profile.
 */
public class SppConnector implements Runnable {
	BluetoothHelper helper;
	BluetoothDevice device;
	Service service;
	BroadcastReceiver receiver;
	BluetoothAdapter adapter;
	BluetoothProfile.ServiceListener profileListener = new HeadsetProfileListener(this);

	public SppConnector(Service service, BluetoothAdapter btAdapter, BluetoothHelper helper,
			BroadcastReceiver receiver) {
		super();
		this.helper = helper;
		this.receiver = receiver;
		this.adapter = btAdapter;
		this.service = service;
	}

	@Override
	public void run() {
		try {
			Thread.sleep(5000);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}

		System.out.println(" -- in SPPConnectionHelper-- ");

		// Without a ConnectionManager instance the run does nothing.
		if (ConnectionManager.getInstance() != null) {
			device = this.helper.findOrDiscover(adapter, receiver, service);
			// findOrDiscover has already registered the found-device receiver and may have started
			// discovery.
			if (device == null) {
				new Handler(service.getMainLooper()).post(new PairingToast(this));
				return;
			}
			// State 3 is the value findOrDiscover checks before skipping discovery; here it also
			// means no proxy is requested.
			if (ConnectionManager.getInstance().getState() == 3) {
				return;
			}
			if (this.adapter != null) {
				// The result arrives asynchronously in HeadsetProfileListener.
				this.adapter.getProfileProxy(service, profileListener, BluetoothProfile.HEADSET);
			}
		}
	}
}
