/*
 * Handles Bluetooth broadcasts for InfotainmentClientService by recording devices named "Exemplar"
 * into its fields and, on some paths, starting or stopping the link. A headset connection change
 * stores the headset or stops ConnectionManager. When the adapter turns on, it looks up the paired
 * device and, on old SDK versions, starts a connect thread. A discovery result stores a matching
 * device. Every broadcast first clears AppState.alertShown.
 */
package com.nortalix.service;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothHeadset;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.util.Log;

import com.nortalix.accessory.SppConnector;
import com.nortalix.util.AppState;
import com.nortalix.util.ConnectionManager;

final class StateChangeReceiver extends BroadcastReceiver {
	
 	final InfotainmentClientService service;
	
	StateChangeReceiver(InfotainmentClientService service) {
		super();
		this.service=service;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		// alertShown is cleared for every broadcast, whatever its action.
		AppState.alertShown=false;
        String action =intent.getAction();
		Log.v("","intent.getAction()=>"+intent.getAction());

		if (BluetoothHeadset.ACTION_CONNECTION_STATE_CHANGED.equals(action)) {

			Log.e("","in connection state changed");
			// A missing state extra defaults to STATE_CONNECTED, so such a broadcast is treated as
			// a connection.
			int state= intent.getIntExtra(BluetoothHeadset.EXTRA_STATE,
					BluetoothHeadset.STATE_CONNECTED);
			Log.e("","state=>"+state);
			if(state == BluetoothHeadset.STATE_CONNECTED ) 
			{
				Log.e("","in phone and audio connected state");
				BluetoothDevice device=intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
				if(device!=null && "Exemplar".equalsIgnoreCase(device.getName())){
					service.headsetDevice=device;
					Log.e("", "device name in paired"+ device.getName());
					Log.e("", "device name in paired id"+ device.getAddress());

					
				}
			}
			if (state == BluetoothHeadset.STATE_DISCONNECTED) 
			{
				
				if(ConnectionManager.getInstance()!=null)
				{
					System.out.println("BluetoothXUVService.getInstance().getState() in disconnected=>"+ConnectionManager.getInstance().getState());

						// ConnectionManager is stopped only when its state equals 3; any other
						// state leaves it running.
						if (ConnectionManager.getInstance().getState() == 3) {

							ConnectionManager.getInstance().stop();
					
				}
				}
				
				Log.e("","in phone and audio disconnected state");
				
				
			}
		}
		
if(action.equals(BluetoothAdapter.ACTION_STATE_CHANGED))	
{

	int state =intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.ERROR);
	Log.v("","state=>"+state);
	switch(state)
	{
	case BluetoothAdapter.STATE_CONNECTED:
	{
		service.pairedDevice=intent
				.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
		if(service.pairedDevice!=null)
		{
			service.pairedDevice.getName().equalsIgnoreCase("Exemplar");
		}
		break;
	}
	case BluetoothAdapter.STATE_ON:
	{
		AppState.connectStopped=false;
		// findOrDiscover result replaces pairedDevice, and connectStopped is cleared first.
		service.pairedDevice=service.connection.findOrDiscover(service.bluetoothAdapter, service.stateReceiver, service);
		if(service.pairedDevice!=null)
		{
			Log.e("","bt device=>"+service.pairedDevice);
			Log.e("","device name=>"+service.pairedDevice.getName());
			try {
				// Only SDK versions up to 10 start a connector here, and only when
				// ConnectionManager exists with a state other than 3. A live earlier thread is
				// interrupted and replaced, as in ServiceObserver.
				if(Build.VERSION.SDK_INT<=10 && ConnectionManager.getInstance()!=null && ConnectionManager.getInstance().getState()!=3)
				{
					AppState.connectStopped=false;
					SppConnector connector=new SppConnector(service,service.bluetoothAdapter,service.connection,service.stateReceiver);
					if(service.connectThread!=null&&service.connectThread.isAlive())
						service.connectThread.interrupt();
					service.connectThread=new Thread(connector);
					service.connectThread.start();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		break;
	}
	default:
		break;
     }
 }
		if(BluetoothDevice.ACTION_FOUND.equals(action)){
			
			BluetoothDevice found=intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
			// A discovered device is kept only if its name matches "Exemplar" ignoring case; a
			// null name never matches.
			if(found!=null && "Exemplar".equalsIgnoreCase(found.getName()))
				service.pairedDevice=found;
		}
	}
}
