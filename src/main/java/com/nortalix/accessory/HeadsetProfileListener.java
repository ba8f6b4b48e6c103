/*
 * Receives the headset profile proxy that SppConnector requests and uses it to check whether the
 * head unit is connected for hands-free. Each connected device whose name matches the head unit,
 * ignoring case, goes to ConnectionManager.connect. If none matched, the manager is told to
 * disconnect. Both paths close the proxy, so each request gives one check.
 */
package com.nortalix.accessory;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothHeadset;
import android.bluetooth.BluetoothProfile;
import android.util.Log;

import com.nortalix.util.ConnectionManager;

import java.util.List;

final class HeadsetProfileListener implements android.bluetooth.BluetoothProfile.ServiceListener {
    
    final SppConnector connector;

    HeadsetProfileListener(SppConnector connector) {
        this.connector = connector;
    }

    @Override
    public void onServiceConnected(int profile, BluetoothProfile proxy) {
        if (profile == BluetoothProfile.HEADSET) {
            BluetoothHeadset headsetPrx = (BluetoothHeadset) proxy;
            // Stays false when the list is empty or no name matches, which selects the disconnect
            // path below.
            boolean isHFPConnect = false;
            List<BluetoothDevice> deviceList = headsetPrx.getConnectedDevices();
            
            if (deviceList.size() != 0) {
                // hand every connected device named like the head unit to the connection manager
                for (BluetoothDevice dev : deviceList) {
                	Log.v("", "hfp devices name==>" + dev.getName());
                	
                	if ("Exemplar".equalsIgnoreCase(dev.getName())) {
                		isHFPConnect = true;
                		
                		Log.v("", "blutoothxuvxdervice obj==>" + ConnectionManager.getInstance());
                		
                		if (ConnectionManager.getInstance() != null) {
                			ConnectionManager.getInstance().connect(dev);
                		}
					}
				}
            }

            // With no matching device the manager is disconnected; the proxy is closed either way.
            if (!isHFPConnect) {
                if (ConnectionManager.getInstance() != null) {
                    ConnectionManager.getInstance().disconnect();
                }
                connector.adapter.closeProfileProxy(BluetoothProfile.HEADSET, headsetPrx);
            } else {
                connector.adapter.closeProfileProxy(BluetoothProfile.HEADSET, headsetPrx);
            }
        }
    }

    /**
     * Nothing to release here: onServiceConnected closes the proxy right after use.
     */
    @Override
    public void onServiceDisconnected(int i) {}
}
