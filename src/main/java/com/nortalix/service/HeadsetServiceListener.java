package com.nortalix.service;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothHeadset;
import android.bluetooth.BluetoothProfile;
import android.content.Intent;

import com.nortalix.ui.ConnectingActivity;
import com.nortalix.util.AppState;

import java.util.List;

/**
 * Profile listener that looks for a connected headset named "Exemplar", opens ConnectingActivity and
 * asks observers to start the link.
 */
final class HeadsetServiceListener implements BluetoothProfile.ServiceListener {

	final InfotainmentClientService service;

	@Override
	public void onServiceConnected(int profile, BluetoothProfile proxy) {
		if(profile == BluetoothProfile.HEADSET){
			BluetoothHeadset bluetoothHeadset=(BluetoothHeadset) proxy;
			
			List<BluetoothDevice> connectedDevices = bluetoothHeadset.getConnectedDevices();
			boolean headUnitFound = false;
			if (connectedDevices.size() != 0) {
				for (BluetoothDevice device : connectedDevices) {
					if ("Exemplar".equalsIgnoreCase(device.getName())) {
						headUnitFound = true;

						Intent intent = new Intent(service, ConnectingActivity.class);
						intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				       	service.startActivity(intent);
						
						AppState.screenState = 0;
						AppState.protocol.markChanged();
						AppState.protocol.notifyObservers("SPP_ON");
					}
				}
			}
			// AppState.screenState is 0 when the Exemplar headset is found and 1 when it is not.
			if (headUnitFound == false) {
				AppState.screenState = 1;

				

			}
			// The proxy is released after each check, so every later check needs a new
			// getProfileProxy request.
			service.bluetoothAdapter.closeProfileProxy(BluetoothProfile.HEADSET,proxy);
		}
	}

	@Override
	public void onServiceDisconnected(int profile) {
	}

	HeadsetServiceListener(InfotainmentClientService service) {

		this.service=service;
	}
}
