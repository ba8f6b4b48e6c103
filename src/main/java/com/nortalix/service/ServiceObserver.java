/*
 * Handles each notification posted on AppState.protocol by raising vehicle alerts or driving the
 * SPP link. Every call opens the database through XuvDatabaseHelper and reads the first row of the
 * warnings table, whose columns act as per-alert switches where 1 means enabled. It then branches
 * on the payload type: ControlState for the door alert, VehicleStatus for tyre warnings,
 * VehicleInfo for distance to empty, SpeedConverter for over speed, the Integers 6, 1 and 4 for
 * park lamp, service due and brake pad, and the Strings SPP_ON and SPP_OFF for the connection.
 * Alerts launch GenericAlertActivity in a new task with the text, a notification id, the target
 * screen and the current screen.
 */
package com.nortalix.service;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.nortalix.accessory.SppConnector;
import com.nortalix.data.ControlState;
import com.nortalix.data.DisplayState;
import com.nortalix.data.SpeedConverter;
import com.nortalix.data.VehicleStatus;
import com.nortalix.data.VehicleInfo;
import com.nortalix.data.XuvDatabaseHelper;
import com.nortalix.ui.GenericAlertActivity;
import com.nortalix.util.AppState;
import com.nortalix.util.ConnectionManager;

import java.util.Observable;
import java.util.Observer;

class ServiceObserver implements Observer {
	
	final InfotainmentClientService service;
	public ServiceObserver(InfotainmentClientService service,Context context) {
		this.service=service;
		this.context=context;
	}

	Context context;
	@Override
	public void update(
			Observable observable, Object data) {
		
		SQLiteDatabase db=null;
		Cursor cursor=null;
		try{
			// A fresh helper and database are opened for every notification and closed in finally
			// on every path, early returns included.
			XuvDatabaseHelper dbHelper=new XuvDatabaseHelper(service.getBaseContext());
			db=dbHelper.getWritableDatabase();
			cursor=db.query("warnings", null, null, null, null, null, null);
			
			// Only the first row is read. If the table is empty, the later getInt calls throw into
			// the catch below, so no alert is raised. The String branch reads no column and still
			// runs.
			cursor.moveToFirst();
			
			if (data instanceof ControlState)
			{
				
				// currentActivity is matched by substring against screen names; the door alert is
				// skipped while the warnings or door screen is current.
				if(!AppState.currentActivity.contains("class com.nortalix.ui.WarningsActivity")&&(!AppState.currentActivity.contains("class com.nortalix.ui.DoorActivity")))
				{
				
				
				if(ControlState.getInstance()==null)
					ControlState.initialize();
				
				// Only a door_open value of 1 reaches the tone check; any other value leaves this
				// branch with no action.
				if(cursor.getInt(cursor.getColumnIndex("door_open"))==1)
				{
				// Tone 0 clears any door notification (id 1001) and returns.
				if((ControlState.getInstance()!=null)&&(ControlState.getInstance().getTone()==0))
				{
					
					NotificationManager notificationManager= (NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE);
					notificationManager.cancel(1001);
					return;
					
				}
				else
				{
					Intent intent = new Intent(service.getBaseContext(), GenericAlertActivity.class);
					intent.putExtra("current_path",AppState.currentActivity);
					System.out.println("AppConstants.currentactivitypath in update=>"+ AppState.currentActivity);
					intent.putExtra("alert_text", "Door Open");
					intent.putExtra("notification_id", 1001);
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					intent.putExtra("path", "com.nortalix.ui.DoorActivity");
					if (  (!AppState.currentActivity
							.contains("com.nortalix.ui.WarningsActivity")) &&  (!AppState.currentActivity
							.contains("com.nortalix.ui.DoorActivity")) && (ControlState.getInstance()!=null) )    
					{
						// Besides the screen checks, the door alert needs ControlState.enabled and
						// a nonzero vehicleVariant. alertShown is set before launching, and
						// StateChangeReceiver clears it on every broadcast.
						if(ControlState.getInstance().enabled&& (AppState.vehicleVariant!=0))
			       { 
					   AppState.alertShown=true;
					   service.startActivity(intent);
			           
			       }
					}
					
				}
		
				}
			
				}
			}
			
			
			

		   if (data instanceof VehicleStatus)
			{
				

				// The warning flags read the shared VehicleStatus instance, while the alert text
				// below reads the payload cast to VehicleStatus.
				VehicleStatus status = VehicleStatus.getInstance();
				if(DisplayState.getInstance() == null)
					DisplayState.initialize();
				// The three readings are all zero, so observers receive 428 after the tyre pressure
				// warning is cleared; otherwise they receive 427 after it is set. The tyre temperature
				// pair below uses 425 and 426 in the same way.
				if(status.getDoorRear() == 0 && status.getWindowFront() == 0 && status.getDoorFront() == 0){
					// Each flag is stored in DisplayState before its code is posted, so an
					// observer of that code finds the flag already set.
					DisplayState.getInstance().setTyrePressureWarning(0);
					AppState.protocol.markChanged();
					AppState.protocol.notifyObservers(Integer.valueOf(428));
				}else{
					DisplayState.getInstance().setTyrePressureWarning(1);
					AppState.protocol.markChanged();
					AppState.protocol.notifyObservers(Integer.valueOf(427));
				}
				
				if(status.getWindowRear() != 0){
					DisplayState.getInstance().setTyreTemperatureWarning(1);
					AppState.protocol.markChanged();
					AppState.protocol.notifyObservers(Integer.valueOf(425));
				}else{
					DisplayState.getInstance().setTyreTemperatureWarning(0);
					AppState.protocol.markChanged();
					AppState.protocol.notifyObservers(Integer.valueOf(426));
				}
				// The codes above are posted on every VehicleStatus notice; only the alert itself
				// is skipped while the TPMS or warnings screen is current.
				if(!AppState.currentActivity.contains("class com.nortalix.ui.TPMSActivity")&&!AppState.currentActivity.contains("class com.nortalix.ui.WarningsActivity") )
				{
					// When no readings are set, the tyre notification (id 1004) is cleared and the
					// method returns.
					if (VehicleStatus.getInstance().isAllZero()) {

						NotificationManager notificationManager = (NotificationManager) service
								.getSystemService(Context.NOTIFICATION_SERVICE);
						notificationManager.cancel(1004);
						return;

					}

					else if((cursor.getInt(cursor.getColumnIndex("tire_temp"))==1))
					{
						// Each nonzero reading adds a phrase in a fixed order: getWindowRear gives
						// High Tire Temperature, getDoorFront Air Leakage, getDoorRear High Tire
						// Pressure and getWindowFront Low Tire Pressure. For example,
						// getWindowRear and getDoorRear set with the others 0 gives "High Tire
						// Temperature\n and High Tire Pressure", and getDoorFront with
						// getWindowFront gives "Air Leakage\n and Low Tire Pressure".
						boolean flag = false;
						Intent intent = new Intent(service.getBaseContext(), GenericAlertActivity.class);
						String errorMessage="";
						VehicleStatus tpmsStatus=(VehicleStatus) data;
						if(tpmsStatus.getWindowRear()!=0){
							errorMessage = errorMessage.concat("High Tire Temperature");
			         	flag = true;
			         	}
						if(tpmsStatus.getDoorFront()!=0){
							if(errorMessage.length() > 0){
								errorMessage = errorMessage.concat(", Air Leakage");
							}
							else{
								errorMessage = errorMessage.concat("Air Leakage");
							}
							flag = true;
						}
						if(tpmsStatus.getDoorRear()!=0){
							if(errorMessage.length() > 0){
								errorMessage = errorMessage.concat("\n" + " and High Tire Pressure");
							}
							else{
								errorMessage = errorMessage.concat("High Tire Pressure");
							}
							flag = true;
						}
						if(tpmsStatus.getWindowFront()!=0){
							if(errorMessage.length() > 0){
								errorMessage = errorMessage.concat("\n" + " and Low Tire Pressure");
							}
							else{
								errorMessage = errorMessage.concat("Low Tire Pressure");
							}
							flag = true;
						}
						
						
						
						intent.putExtra("alert_text", errorMessage);
						intent.putExtra("current_path", AppState.currentActivity);
						intent.putExtra("notification_id", 1004);
						intent.putExtra("show_next_previous_bts", false);
						intent.putExtra("path", "com.nortalix.ui.TPMSActivity");
						 intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					
						
						// flag stays false when no reading is set, so an empty message is never
						// shown; alerts are also needed to be on, and AppState.vehicleVariant must be 1.
						if ((VehicleStatus.getInstance().connected)&&(flag == true)&&(AppState.vehicleVariant!=0)&&(AppState.vehicleVariant==1))
						{
							AppState.alertShown=true;
							service.startActivity(intent); 
						}
						// The method returns here whether or not the alert was launched.
						return;
					}
					else if((cursor.getInt(cursor.getColumnIndex("tire_temp"))==1))
					{
						Intent intent = new Intent(service.getBaseContext(), GenericAlertActivity.class);
						VehicleStatus tpmsStatus = (VehicleStatus)data;
						if(tpmsStatus.getWindowRear()!=0)
						{
							intent.putExtra("alert_text", "High Tire Temperature");
							intent.putExtra("current_path", AppState.currentActivity);
							intent.putExtra("notification_id", 1004);
							intent.putExtra("show_next_previous_bts", false);
							intent.putExtra("path", "com.nortalix.ui.TPMSActivity");
							intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							if ((VehicleStatus.getInstance().connected)&&(AppState.vehicleVariant!=0)&&(AppState.vehicleVariant==1))
							{
								AppState.alertShown=true;
								service.startActivity(intent); 
							}
						}
					}
					else if((cursor.getInt(cursor.getColumnIndex("tire_temp"))==1))
					{
						Intent intent = new Intent(service.getBaseContext(), GenericAlertActivity.class);
						VehicleStatus tpmsStatus = (VehicleStatus)data;
						if(tpmsStatus.getDoorRear()!=0||tpmsStatus.getWindowFront()!=0)
						{
							intent.putExtra("alert_text", "High Tire Pressure");
							intent.putExtra("current_path", AppState.currentActivity);
							intent.putExtra("notification_id", 1004);
							intent.putExtra("show_next_previous_bts", false);
							
							intent.putExtra("path", "com.nortalix.ui.TPMSActivity");
							intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							if ((VehicleStatus.getInstance().connected)&&(AppState.vehicleVariant!=0)&&(AppState.vehicleVariant==1))
							{
								AppState.alertShown=true;
								service.startActivity(intent); 
							}
						}
					}
				}
			
			}
			
		   
			if (data instanceof VehicleInfo)
		    {
				// VehicleInfo is created on demand, so a missing instance does not stop the
				// distance-to-empty check.
				if (VehicleInfo.getInstance()==null)
		    		VehicleInfo.createInstance();
		    	
				VehicleInfo status2=VehicleInfo.getInstance();
		    	Log.v("","can dte "+status2.getDteLow()+ " db dte "+dbHelper.getDteLimitUk());
		    	// dteAlertShown latches the alert: it becomes 1 after a launch and goes back to 0
		    	// only when the reading rises above the limit. With a limit of 50, readings of 40,
		    	// 40, 60, 45 launch on the first 40, stay quiet on the second, reset on 60 and
		    	// launch again on 45. If the speedo or warnings screen is current, nothing
		    	// launches and the latch stays unset.
		    	if(status2.getDteLow()<=dbHelper.getDteLimitUk())
		    	{
		    		if(!AppState.currentActivity.contains("com.nortalix.ui.Digital_Speedo_Activity")&&!AppState.currentActivity.contains("class com.nortalix.ui.Analog_Speedo_Activity")&&!AppState.currentActivity.contains("class com.nortalix.ui.WarningsActivity"))
			    	{
			    		
					   
	                	Intent intent = new Intent(service.getBaseContext(), GenericAlertActivity.class);
	                	intent.putExtra("alert_text", "Distance To Empty ");
	                	intent.putExtra("current_path", AppState.currentActivity);
	                	intent.putExtra("notification_id", 1005);
	                	intent.putExtra("path", "com.nortalix.ui.Digital_Speedo_Activity");
	                	 intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						
						// Launching also needs isFlag, a dte column of 1, a nonzero vehicleVariant
						// and a featureStatus that is neither 0 nor 2.
						if (status2.isFlag()&&(cursor.getInt(cursor.getColumnIndex("dte"))==1)&&(AppState.dteAlertShown==0))
				       {
							   if((AppState.vehicleVariant!=0)&&(AppState.featureStatus!=2)&&(AppState.featureStatus!=0))
							   {
							   AppState.alertShown=true;
							   service.startActivity(intent);
					           AppState.dteAlertShown=1;
							   }
				       }
			    	}
		    	}
		    	else
		    	{
		    		AppState.dteAlertShown=0;
		    	}
		    	
		    	
		    }
		    if (data instanceof SpeedConverter)
		    {
		    	if(SpeedConverter.getInstance()==null)
		    		SpeedConverter.initialize();
		    	
		    	SpeedConverter speedConverter=SpeedConverter.getInstance();
		    	Log.v("","can speed "+speedConverter.getSpeed()+ " db speed "+dbHelper.getOverspeedUk());
		    	// The alert is considered once the speed reaches the stored over-speed limit;
		    	// equality counts.
		    	if(speedConverter.getSpeed()>=dbHelper.getOverspeedUk())
		    	{
		    		if(!AppState.currentActivity.contains("com.nortalix.ui.Digital_Speedo_Activity")&&!AppState.currentActivity.contains("class com.nortalix.ui.Analog_Speedo_Activity")&&!AppState.currentActivity.contains("class com.nortalix.ui.WarningsActivity"))
			    	{
			    		
					   
	                	Intent intent = new Intent(service.getBaseContext(), GenericAlertActivity.class);
	                	// The unit status "UK" shows the raw value in Kmph. Any other status
	                	// scales and rounds it, so a speed of 100 gives 100*0.621118012 = 62.11,
	                	// shown as "Over Speed 62 Mph".
	                	if((dbHelper.getUnitStatus()).equalsIgnoreCase("UK"))
					   		intent.putExtra("alert_text", "Over Speed "+(speedConverter.getSpeed())+" Kmph");
					   	else
					   		intent.putExtra("alert_text", "Over Speed "+(int)(Math.round(speedConverter.getSpeed()*0.621118012))+" Mph");
	                	intent.putExtra("current_path", AppState.currentActivity);
	                	intent.putExtra("notification_id", 1007);
	                	intent.putExtra("path", "com.nortalix.ui.WarningsActivity");
	                	 intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						
						// lastValue latches this alert: it launches only when getTickCount is
						// exactly 3, and setLastValue(1) then blocks later launches. This method
						// never sets lastValue back to 0, and unlike the other alerts it leaves
						// alertShown unchanged.
						if (speedConverter.getReady()&&(cursor.getInt(cursor.getColumnIndex("overspeed"))==1)&&(speedConverter.getLastValue()==0))
				       {			
							if(AppState.vehicleVariant!=0)
				          { 
					
							   if(speedConverter.getTickCount()==3)							
							   {
							
								   service.startActivity(intent);
								   
								   speedConverter.setLastValue(1);
							   }
				       }
			    	}
		    	}
		    	}
		    }
		    //park lamp
		    if (data instanceof Integer && (Integer)data == 6 && !AppState.currentActivity.contains("com.nortalix.ui.LampWiperActivity")  && !AppState.currentActivity.contains("class com.nortalix.ui.WarningsActivity"))
			{
		    	

		    	// Flag 0 clears the park-lamp notification (id 1006) and returns; this needs
		    	// VehicleInfo to exist, or the call throws into the catch.
		    	if(VehicleInfo.getInstance().getParkLampStatus() == 0){

					NotificationManager notificationManager = (NotificationManager) service
							.getSystemService(Context.NOTIFICATION_SERVICE);
					notificationManager.cancel(1006);
					return;

				}

				else
				{
					// A nonzero park lamp status alerts when the park_lamp column is 1; this alert
					// does not check vehicleVariant.
					if(cursor.getInt(cursor.getColumnIndex("park_lamp"))==1){
					
					Intent intent = new Intent(service.getBaseContext(), GenericAlertActivity.class);
					intent.putExtra("alert_text", "Park Lamp");
					intent.putExtra("current_path", AppState.currentActivity);
					intent.putExtra("notification_id", 1006);
					intent.putExtra("path", "com.nortalix.ui.LampWiperActivity");
					 intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						
						     
						   AppState.alertShown=true;
						   service.startActivity(intent);
				           
				       
			} 	
			}
		}  
			//service due
		    if (data instanceof Integer && ((Integer)data == 1) && (!AppState.currentActivity.contains("com.nortalix.ui.WarningsActivity")))
			{
				// The service-due alert needs a service_due column of 1 and a nonzero
				// vehicleVariant, and is skipped while the warnings screen is current.
				if(cursor.getInt(cursor.getColumnIndex("service_due"))==1)
				{
					if(AppState.vehicleVariant!=0)
		          { 
		    	Intent intent = new Intent(service.getBaseContext(), GenericAlertActivity.class);
				intent.putExtra("alert_text", "Service Due");
				intent.putExtra("path", "com.nortalix.ui.WarningsActivity");
				intent.putExtra("current_path", AppState.currentActivity);
				intent.putExtra("notification_id", 1002);
				 intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				 		AppState.alertShown=true;
					    service.startActivity(intent);
		          }
				}
				
			}	
		    
		    //brakepad
		    if (data instanceof Integer && (Integer)data == 4  && !AppState.currentActivity.contains("com.nortalix.ui.WarningsActivity") )
			{
		    	// The null check is evaluated before getRangeValue, so a missing VehicleInfo
		    	// simply suppresses the brake-pad alert.
		    	if(cursor.getInt(cursor.getColumnIndex("break_pad"))==1&& VehicleInfo.getInstance()!=null&&
		    			VehicleInfo.getInstance().getRangeValue() ==1)
				{
		    		if(AppState.vehicleVariant!=0)
		          { 
		    	Intent intent = new Intent(service.getBaseContext(), GenericAlertActivity.class);
		    	intent.putExtra("alert_text", "Brake Pad Worn Out");
		    	intent.putExtra("current_path",  AppState.currentActivity);
		    	intent.putExtra("notification_id", 1003);
		    	intent.putExtra("path", "com.nortalix.ui.WarningsActivity");
		    	 intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		    	 AppState.alertShown=true;
					    service.startActivity(intent);
		          }
				}
		    }
		    if (data instanceof String)
		    {
		    	// SPP_ON is matched ignoring case and needs a ConnectionManager instance.
		    	// connectStopped is cleared before a new connector starts.
		    	if((((String )data).equalsIgnoreCase("SPP_ON")) && (ConnectionManager.getInstance()!=null) )
		    	{
		    		AppState.connectStopped=false;
		    		SppConnector connector=new SppConnector(service,service.bluetoothAdapter,service.connection,service.stateReceiver);
		    		// A still-running earlier connect thread is interrupted, and the new thread
		    		// replaces it in the service field. StateChangeReceiver uses that same field,
		    		// so both places see the same thread.
		    		if(service.connectThread!=null&&service.connectThread.isAlive())
		    			service.connectThread.interrupt();
		    		
		    		service.connectThread=new Thread(connector);
		    		service.connectThread.start();
		    		
		    	}
		    	if((((String )data).equalsIgnoreCase("SPP_OFF"))  && (ConnectionManager.getInstance()!=null))
		    	{
		    		// SPP_OFF, also matched ignoring case, disconnects the current
		    		// ConnectionManager.
		    		ConnectionManager.getInstance().disconnect();
		    	}
		    }
		    
		}catch(Exception e)
		{
			// Exceptions are printed and swallowed, so they do not reach the code that posted the
			// notification.
			e.printStackTrace();
		}
		finally
		{
			if(cursor!=null)
				cursor.close();
			if(db!=null)
				db.close();
		}
		
	}
	}
