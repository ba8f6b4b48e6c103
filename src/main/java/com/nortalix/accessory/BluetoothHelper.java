package com.nortalix.accessory;

import android.app.Service;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothHeadset;
import android.content.BroadcastReceiver;
import android.content.IntentFilter;

import com.nortalix.util.AppState;
import com.nortalix.util.ConnectionManager;

import java.util.Set;

public class BluetoothHelper {

	/**
	 * Tries to find the head unit in the paired devices list
	 * 
	 * @param btAdapter
	 *            Local device's BluetoothAdapter
	 * @return BluetoothDevice representing the head unit or null
	 */
	public static BluetoothDevice findHeadUnitDevice(BluetoothAdapter btAdapter) {
		// Matches only an exact, case-sensitive name and records the outcome in
		// AppState.headUnitBonded either way.
		Set<BluetoothDevice> pairedDevices = btAdapter.getBondedDevices();
		// If there are paired devices
		if (pairedDevices.size() > 0) {
			// Loop through paired devices
			for (BluetoothDevice device : pairedDevices) {
				if ("Exemplar".equals(device.getName())) {
					AppState.headUnitBonded = true;
					return device;
				}
			}
		}
		AppState.headUnitBonded = false;
		return null;
	}

	/**
	 * Listens for headset connection state changes on the given service's context.
	 */
	public void registerConnectionReceiver(BroadcastReceiver receiver, Service context) {
		context.registerReceiver(receiver,
				new IntentFilter(BluetoothHeadset.ACTION_CONNECTION_STATE_CHANGED));
	}

	/**
	 * Queries the list of bonded devices to find the head unit, if it finds one
	 * then returns it as BluetoothDevice object. Else registers the receiver
	 * for found devices, starts discovery unless the connection state is 3,
	 * and returns null.
	 * 
	 * 
	 * @param btAdapter
	 *            Local device's BluetoothAdapter
	 * @param bluetoothDeviceFound
	 *            Discoverability receiver for Remote Discoverable devices
	 * @param context
	 *            The Context of current Service. Required to register
	 *            BroadcastReceiver for Remote Discoverable
	 * @return BluetoothDevice representing the head unit if found else the
	 *         method returns null
	 */
	public BluetoothDevice findOrDiscover(BluetoothAdapter btAdapter,
			BroadcastReceiver bluetoothDeviceFound, Service context) {
		Set<BluetoothDevice> pairedDevices = btAdapter.getBondedDevices();

		// If there are paired devices
		if (pairedDevices.size() > 0) {
			// Loop through paired devices
			for (BluetoothDevice device : pairedDevices) {
				if ("Exemplar".equals(device.getName())) {
					AppState.headUnitBonded = true;
					return device;
				}
			}
		}

		// The receiver is registered on every call that finds no bonded match, so repeated calls
		// register it again.
		registerFoundReceiver(bluetoothDeviceFound, context);
		AppState.headUnitBonded = false;
		// Discovery starts only when a ConnectionManager exists and its state is not 3; otherwise
		// the receiver is still registered.
		if (ConnectionManager.getInstance() != null
				&& ConnectionManager.getInstance().getState() != 3) {
			btAdapter.startDiscovery();
		}
		return null;
	}

	public void registerFoundReceiver(BroadcastReceiver receiver, Service context) {
		// Register the BroadcastReceiver
		context.registerReceiver(receiver, new IntentFilter(BluetoothDevice.ACTION_FOUND));
	}

}
