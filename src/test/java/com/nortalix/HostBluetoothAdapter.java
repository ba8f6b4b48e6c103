package com.nortalix;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowBluetoothAdapter;

/**
 * The host phone's Bluetooth adapter, as a phone behaves: a profile proxy reaches its listener a
 * moment later on the main thread (after the system has bound the profile), and each request gets
 * one again, also after the app has closed the previous one.
 */
@Implements(BluetoothAdapter.class)
public class HostBluetoothAdapter extends ShadowBluetoothAdapter {

	@Implementation
	protected boolean getProfileProxy(final Context context, final BluetoothProfile.ServiceListener listener, final int profile) {
		// With no proxy set for the profile, as on an unpaired host, the request is refused and no
		// listener is called.
		if (!hasActiveProfileProxy(profile)) {
			return false;
		}
		// Delivered 100 ms later on the main looper, so only once the looper's clock is advanced.
		new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
			@Override
			public void run() {
				HostBluetoothAdapter.super.getProfileProxy(context, listener, profile);
			}
		}, 100);
		return true;
	}

	/**
	 * Does nothing, so the proxy stays registered and a later request finds it again.
	 */
	@Implementation
	protected void closeProfileProxy(int profile, BluetoothProfile proxy) {
	}
}
