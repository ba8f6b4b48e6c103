/*
 * Builds the Bluetooth setup that other classes reach through AppState. In onCreate it makes the
 * message handler, passes it to ConnectionManager, creates AppState.protocol if it is absent, puts
 * a ServiceObserver on that protocol and registers a StateChangeReceiver for adapter state
 * changes. ServiceObserver, StateChangeReceiver and HeadsetServiceListener read and write its
 * package-private fields: adapter, connection helper, receiver, connect thread and devices.
 * Starting the service with the extra startService set to true posts "SPP_ON", which
 * ServiceObserver turns into a new SppConnector thread. Removing the task posts "SPP_OFF".
 */
package com.nortalix.service;

import android.app.Service;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothProfile;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.os.Handler;
import android.os.IBinder;
import android.util.Log;
import android.widget.Toast;

import com.mahindraBlueSense.S101BlueSense.R;
import com.nortalix.accessory.AhuProtocol;
import com.nortalix.accessory.BluetoothHelper;
import com.nortalix.data.LookupTables;
import com.nortalix.data.SingletonHolder;
import com.nortalix.data.SpeedConverter;
import com.nortalix.util.AppState;
import com.nortalix.util.ConnectionManager;

public class InfotainmentClientService extends Service {
	ConnectionManager btController = null;
	Handler handler;
	BluetoothDevice pairedDevice,headsetDevice;
	
	BroadcastReceiver stateReceiver;
	ServiceObserver serviceObserver;
	BluetoothAdapter bluetoothAdapter;
	BluetoothHelper connection ;
    Thread connectThread;
	private int startedNoticeId = R.string.local_service_started;
	BluetoothProfile.ServiceListener profileListener=new HeadsetServiceListener(this);
	private final IBinder binder = new ServiceBinder(this);
boolean started=false;
	void observeAppState() {

		serviceObserver=new ServiceObserver(this,this);
		AppState.protocol.addObserver(serviceObserver);
		

	}
	void createStateReceiver() {
		
		stateReceiver=new StateChangeReceiver(this);

	}
	void createHandler()
	{
		
		handler=new ServiceMessageHandler(this);
		
	}
	@Override
	public IBinder onBind(Intent intent) {

		return binder;
	}
	@Override
	
	public void onCreate() {
		bluetoothAdapter=BluetoothAdapter.getDefaultAdapter();
		Log.v("","service onCreate");
		try{
		
		// The handler must exist before initInstance, which receives it.
		createHandler();
		
		ConnectionManager.initInstance(bluetoothAdapter, handler);
		Log.v("","after initInstance");
		btController=ConnectionManager.getInstance();
		// protocol is a static field, so an instance left from an earlier life of the service is
		// reused rather than replaced.
		if(AppState.protocol==null)
		{
		AppState.protocol=new AhuProtocol(this);
		}
		SpeedConverter.initialize();

		LookupTables.initialize();
		
		observeAppState();
		
		createStateReceiver();
		this.registerReceiver(stateReceiver, new IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED));
		SingletonHolder.initialize();
		
		
		connection=new BluetoothHelper();
		connection.registerConnectionReceiver(stateReceiver, this);
		
}catch(Exception e)
{
	// Any setup failure skips the remaining steps of onCreate and calls buildUnitRequest(false);
	// onStartCommand later redoes the connection helper and receiver if they are still null.
	e.printStackTrace();
	AppState.protocol.buildUnitRequest(false);
}
		

	}
	@Override
	public void onDestroy() {
		// Only Resources.NotFoundException is caught here, so any other exception leaves
		// onDestroy.
		try{
		Log.v("Ondestroy","Ondestroy");
		AppState.protocol.deleteObserver(serviceObserver);
		this.unregisterReceiver(this.stateReceiver);
		AppState.serviceDestroyed=true;
		
		Toast.makeText(this, R.string.local_service_stopped, Toast.LENGTH_SHORT).show();
		AppState.serviceStopped=true;
		}catch(Resources.NotFoundException e)
		{
			e.printStackTrace();
		}
		
		
	}
	@Override	
	public int onStartCommand(Intent intent, int flags, int startId) {
		try{
		// A null btController means setup never reached getInstance or got null from it, so the
		// whole of onCreate is run again.
		if (btController==null)
	    {
	      this.onCreate();
	    }

		if(connection==null)
		{
			connection=new BluetoothHelper();
			connection.registerConnectionReceiver(stateReceiver, this);
		}
		
		// onCreate has made and registered the receiver, which onDestroy unregisters; it is made
		// here only when setup did not get that far.
		if(stateReceiver==null)
		{
			createStateReceiver();
			this.registerReceiver(stateReceiver, new IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED));
		}
		// SPP_ON is posted only when the start intent carries startService set to true.
		if(intent.getExtras() !=null && intent.getExtras().getBoolean("startService"))
		{
			AppState.protocol.markChanged();
			AppState.protocol.notifyObservers("SPP_ON");
		}
	    }catch(Exception e)
	    {
	    	e.printStackTrace();
	    	AppState.protocol.buildUnitRequest(false);
	    }
	  // START_NOT_STICKY means the system does not recreate the service after killing it unless
	  // new start intents are pending.
	  return START_NOT_STICKY;
		
	}

	@Override
	public void onTaskRemoved (Intent rootIntent)
	{
		super.onTaskRemoved(rootIntent);
		
		// Through ServiceObserver, the SPP_OFF notice disconnects ConnectionManager; it is skipped
		// if no protocol was ever created.
		AppState.sppState="OFF";
		AppState.serviceStopped=true;
		
		if(AppState.protocol!=null)
		{
			AppState.protocol.markChanged();
			AppState.protocol.notifyObservers("SPP_OFF");
		}
	}
}
