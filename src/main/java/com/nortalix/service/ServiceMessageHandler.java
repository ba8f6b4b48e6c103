/*
 * Turns messages from the Bluetooth connection code into user feedback and app-wide state changes,
 * running each one on this handler's thread. Kinds 5, 6 and 7 show the message's "toast" text.
 * Kind 5 also reacts to a failed connection or to a disconnection, kind 4 handles a new
 * connection, and kind 1 is only logged. State moves both ways through AppState: the handler reads
 * currentActivity to decide which screens to open, and it publishes "Online", "Offline", 9999 and
 * 431 to the observers of AppState.protocol, calling markChanged before each notification.
 */
package com.nortalix.service;

import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import com.nortalix.data.VehicleInfo;
import com.nortalix.data.XuvDatabaseHelper;
import com.nortalix.data.SpeedConverter;
import com.nortalix.ui.GenericAlertActivity;
import com.nortalix.ui.Nortalix_XUVActivity;
import com.nortalix.util.AppState;

/**
 * Keeps the service it was built with and uses it as the Context for toasts, preferences, the
 * database and activity launches.
 */
final class ServiceMessageHandler extends Handler {
    ServiceMessageHandler(InfotainmentClientService svc){
    	service = svc;
    }
    
    final InfotainmentClientService service;
	
    @Override
    public void handleMessage(Message msg) {

    	// An editor on the "isConnected" preferences is created for every message, but it is
    	// committed only on connect and on disconnect.
    	SharedPreferences.Editor ed = service.getSharedPreferences("isConnected", service.MODE_PRIVATE).edit();
    	
         switch (msg.what) {
         // Kinds 7 and 6 behave the same way: they show the "toast" string, but replace the text
         // "Device disconnected" with a friendlier one. The message must carry a "toast" string,
         // or equals throws NullPointerException.
         case 7:
        	 if (msg.getData().getString("toast").equals("Device disconnected")) {

  				Toast.makeText(service.getApplicationContext(), "Bluesense app disconnected", Toast.LENGTH_SHORT).show();
  			} else {
  				Toast.makeText(service.getApplicationContext(), msg.getData().getString("toast"), Toast.LENGTH_SHORT).show();
  			}
        	 break;
         case 6:
        	 if (msg.getData().getString("toast").equals("Device disconnected")) {

  				Toast.makeText(service.getApplicationContext(), "Bluesense app disconnected", Toast.LENGTH_SHORT).show();
  			} else {
  				Toast.makeText(service.getApplicationContext(), msg.getData().getString("toast"), Toast.LENGTH_SHORT).show();
  			}
        	 break;
         case 5:
        	 
        	 if (msg.getData().getString("toast").equals("Device disconnected")) {

   				Toast.makeText(service.getApplicationContext(), "Bluesense app disconnected", Toast.LENGTH_SHORT).show();
   			} else {
   				Toast.makeText(service.getApplicationContext(), msg.getData().getString("toast"), Toast.LENGTH_SHORT).show();
   			}
        	 
        	 // A failed connection attempt tells observers to close the connecting screen, which
        	 // is the same notification kind 4 sends on success.
        	 if (msg.getData().getString("toast")
						.equals("Unable to connect device")){
        		 AppState.protocol.markChanged();
    			 AppState.protocol.notifyObservers("Finish_Connecting_Activity");
        	 }
             // On disconnection the handler resets the mode and vehicle-data state, may raise the
             // park lamp alert, announces the offline state, and clears the speed converter's last
             // value and tick count.
             if (msg.getData().getString("toast").equals("Device disconnected")) {
            	 AppState.activeMode = 0;
            	 System.out.println("Vehicle variant after disconnection--"+AppState.vehicleVariant);
         		 ed.commit();
            	 AppState.vehicleDataState = 0;

                 // VehicleInfo is created if it is absent, so that the park lamp check below can
                 // read it.
                 if(VehicleInfo.getInstance()==null) {
                	 VehicleInfo.createInstance();
                 }
                 // a park lamp left on at disconnection raises the park lamp alert
                 if (VehicleInfo.getInstance().getParkLampStatus() == 1)	{
	     			Intent parkLampIntent = new Intent(service.getBaseContext(), GenericAlertActivity.class);
					parkLampIntent.putExtra("current_path", AppState.currentActivity);
					parkLampIntent.putExtra("alert_text", "Switch Off Park Lamp");
					parkLampIntent.putExtra("notification_id",1006);
					parkLampIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					parkLampIntent.putExtra("path", "com.nortalix.ui.LampWiperActivity");
					
					// The alert is never raised over the warnings screen. Otherwise it depends on
					// the park_lamp column of the first row of the warnings table, and 431 is
					// announced to observers only when the alert is started.
					if(!AppState.currentActivity.contains("com.nortalix.ui.WarningsActivity")){

                        if (VehicleInfo.getInstance() != null) {
                            SQLiteOpenHelper dbHelper = new XuvDatabaseHelper(service);
                            SQLiteDatabase db = dbHelper.getWritableDatabase();
                            Cursor warningCursor = db.query("warnings", null, null, null, null, null, null);
                            // An empty warnings table leaves moveToFirst false, so no alert is
                            // shown.
                            if (warningCursor.moveToFirst() && warningCursor.getInt(warningCursor.getColumnIndex("park_lamp")) == 1) {
                                AppState.parkLampAlertShown = true;
                                service.startActivity(parkLampIntent);
                                AppState.protocol.markChanged();
                                AppState.protocol.notifyObservers(Integer.valueOf(431));
                            }
                            warningCursor.close();
                            db.close();
						}
                    }
                }
                 
                 // Observers receive 9999 and then "Offline", with markChanged repeated before
                 // each notify.
                 AppState.protocol.markChanged();
                 AppState.protocol.notifyObservers(Integer.valueOf(9999));
                 AppState.protocol.markChanged();
                 AppState.protocol.notifyObservers("Offline");
                 
                 // currentActivity holds Class.toString() text, which is why these comparisons
                 // include the "class " prefix.
                 if(AppState.currentActivity.contains("class com.nortalix.ui.RadioActivity"))
 				{
 					Log.v("", "in Radio offline---");
 					AppState.activeMode=0;
 				}

                 // The converter may not exist yet; only an existing one has its last value set to
                 // zero and its tick count reset.
                 if(SpeedConverter.getInstance()!=null) {
                 	SpeedConverter.getInstance().setLastValue(0);
                 	SpeedConverter.getInstance().resetTickCount();
                 }
                 
			 if(!AppState.currentActivity.equalsIgnoreCase("class com.nortalix.ui.SettingsActivity") && 
			    !AppState.currentActivity.equalsIgnoreCase("class com.nortalix.ui.AboutActivity") && 
			    !AppState.currentActivity.equalsIgnoreCase("class com.nortalix.ui.RemindersActivity")&& 
				 !AppState.currentActivity.equalsIgnoreCase("class com.nortalix.ui.AddReminderActivity")&& 
				 !AppState.currentActivity.equalsIgnoreCase("class com.nortalix.ui.MenuActivity") && 
				 AppState.currentActivity.equalsIgnoreCase("class com.nortalix.ui.PersonalInfoActivity"))
			 {
				 Intent mIntent = new Intent(service.getBaseContext(), Nortalix_XUVActivity.class);
     			 mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
     			 mIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP); 
				 mIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
				 service.startActivity(mIntent);
			 }

             }
             break;
            // Connection state changes are only logged, with the new state taken from arg1.
            case 1:
                Log.i("BluetoothChat", "MESSAGE_STATE_CHANGE: " + msg.arg1);
                break;
            case 2:
                byte[] writeBuf = (byte[]) msg.obj;
                break;
            case 3:
                byte[] readBuf = (byte[]) msg.obj;
                // construct a string from the buffer
                String readMessage = new String(readBuf);
                break;
            // On a successful connection the toast always names "KUV 100", whatever the message
            // data holds.
            case 4:
                String connectedDeviceName = msg.getData().getString("KUV 100");
                String newStr = "KUV 100";
                Toast.makeText(service.getApplicationContext(), "Connected to " + newStr, Toast.LENGTH_SHORT).show();
                
                // Observers are first told to close the connecting screen and are then switched to
                // the online state.
                AppState.protocol.markChanged();
                AppState.protocol.notifyObservers("Finish_Connecting_Activity");
                AppState.protocol.markChanged();
                AppState.protocol.notifyObservers("Online");
                
                AppState.isConnected = true;
                ed.commit();

				// The main screen is started with CLEAR_TOP, which removes screens above an
				// existing instance of it, and with NEW_TASK, which a Service needs in order to
				// start an activity.
				Intent mIntent;
				mIntent = new Intent(service, Nortalix_XUVActivity.class);

                mIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                service.startActivity(mIntent);
                break;
             }
         }
}
