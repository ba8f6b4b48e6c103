/*
 * Keeps the warnings list icons and the DisplayState flags in step with Integer warning codes from
 * an Observable. A warning's position in the list depends on AppState.vehicleVariant and on
 * whether featureStatus is 1 or 3, so four switch tables map the same codes to different rows.
 * Each handled code sets or clears one row's icon and the matching DisplayState flag. After that,
 * every Integer posts an adapter notification to the main thread. String payloads only post their
 * own runnables.
 */
package com.nortalix.ui;

import android.os.Handler;
import android.util.Log;

import com.mahindraBlueSense.S101BlueSense.R;
import com.nortalix.data.DisplayState;
import com.nortalix.util.AppState;

import java.util.Observable;
import java.util.Observer;

class WarningsObserver implements Observer {

	final WarningsActivity activity;
	WarningsObserver(WarningsActivity warningsActivity) {
		activity = warningsActivity;
	}

	@Override
	public void update(Observable observable, Object data) {
		// The activity's main looper is the UI thread's looper, so every runnable posted below
		// runs there after update returns.
		Handler handler = new Handler(activity.getMainLooper());
		if (data instanceof String) {
			if (((String) data).equals("Online")) {
				handler.post(new WarningsOnlineIconRunnable(this));
			}
			// Without braces only the post depends on this test; the ACC check below still runs
			// for every String.
			if (((String) data).equals("Offline")) 
				handler.post(new RefreshWarningsRunnable(this));
			
			if (((String) data).equals("SWITCH TO ACC MODE")) {
				Log.v("", "AHU IS IN ACC MODE");

				handler.post(new WarningsReturnHomeRunnable(this));
			}
			
			
		}
		
		if (data instanceof Integer) {
			
		
			// DisplayState is created on first use so the getters and setters in the tables below
			// have an instance.
			if(DisplayState.getInstance()==null){
					 DisplayState.initialize();
				 }
			
			System.out.println("passed value in warnings--"+data);	
			// Each table assumes warningItems holds its highest index: 4 in the first table, 3 in
			// the second and third, 2 in the fourth.
			System.out.println("passed value in warnings tiretronices --"+ AppState.vehicleVariant+" and array size--"+activity.warningItems.size());

				// the list positions of the warnings depend on which features are enabled
				if(AppState.vehicleVariant==1&&(AppState.featureStatus==1||AppState.featureStatus==3)){
					// Variant 1 with featureStatus 1 or 3 uses five rows: door 0, tyre 1, DTE 2,
					// overspeed 3, park lamp 4. Codes outside 423 to 434 match no case and change
					// nothing.
					switch((Integer)data){	
							
					// Even codes clear and odd codes set, always in pairs: 423 sets item 0 red and
					// the door open warning, 424 clears both.
					case 423:
						activity.warningItems.get(0).setStatusIconResource(R.drawable.warnings_icon_red);
						 
						DisplayState.getInstance().setDoorOpenWarning(1);						
						break;
						
					case 424:
						activity.warningItems.get(0).setStatusIconResource(0);
						 
						DisplayState.getInstance().setDoorOpenWarning(0);			
						break;
						
					case 425:
						activity.warningItems.get(1).setStatusIconResource(R.drawable.warnings_icon_red);
						
						 DisplayState.getInstance().setTyreTemperatureWarning(1);						
						break;
						
					// Items 425 to 428 share index 1, so clearing the tyre temperature warning keeps the
					// icon red while the tyre pressure warning is still set.
					case 426:
						if(DisplayState.getInstance().getTyrePressureWarning()==0){
							activity.warningItems.get(1).setStatusIconResource(0);
						}
						 DisplayState.getInstance().setTyreTemperatureWarning(0);			

						break;
						
					case 427:
						activity.warningItems.get(1).setStatusIconResource(R.drawable.warnings_icon_red);
						
						DisplayState.getInstance().setTyrePressureWarning(1);						
						
						break;
						
					// Clearing the tyre pressure warning keeps the icon red while the tyre temperature
					// warning is still set, as 426 does for the pressure warning.
					case 428:
						if(DisplayState.getInstance().getTyreTemperatureWarning()==0){
							activity.warningItems.get(1).setStatusIconResource(0);
						}
						DisplayState.getInstance().setTyrePressureWarning(0);						
						break;
						
					case 429:
						activity.warningItems.get(2).setStatusIconResource(R.drawable.warnings_icon_red);
				
						DisplayState.getInstance().setDteWarning(1);	
						
						
					break;
					case 430:
						 
							activity.warningItems.get(2).setStatusIconResource(0);
						 
						DisplayState.getInstance().setDteWarning(0);	
						
						 
						break;
				// Park lamp sits at row 4, after overspeed at 3, even though its codes come first.
				case 431:
							activity.warningItems.get(4).setStatusIconResource(R.drawable.warnings_icon_red);
						DisplayState.getInstance().setParkLampWarning(1);
						
						 
						
						break;
						
					case 432:
							activity.warningItems.get(4).setStatusIconResource(0);
						DisplayState.getInstance().setParkLampWarning(0);
						 
						
						break;	
					case 433:
						activity.warningItems.get(3).setStatusIconResource(R.drawable.warnings_icon_red);
				DisplayState.getInstance().setOverspeedWarning(1);
						break;
					case 434:
					activity.warningItems.get(3).setStatusIconResource(0);
						DisplayState.getInstance().setOverspeedWarning(0);
							
					break;	
			}}else if (AppState.vehicleVariant==0&&(AppState.featureStatus==1||AppState.featureStatus==3)) {
				
				// Variant 0 has no tyre row, so 425 to 428 have no case, and the later rows each
				// move up one: DTE 1, overspeed 2, park lamp 3.
				switch((Integer)data){
				
				case 423:
					activity.warningItems.get(0).setStatusIconResource(R.drawable.warnings_icon_red);
					 
					DisplayState.getInstance().setDoorOpenWarning(1);						
					break;
					
				case 424:
					activity.warningItems.get(0).setStatusIconResource(0);
					 
					DisplayState.getInstance().setDoorOpenWarning(0);			
					break;
					
				
					
				case 429:
					activity.warningItems.get(1).setStatusIconResource(R.drawable.warnings_icon_red);
					
					DisplayState.getInstance().setDteWarning(1);	
					
					
				break;
				case 430:
					 
						// No other warning shares row 1 in this table, so 430 clears the icon
						// without checking other flags.
						activity.warningItems.get(1).setStatusIconResource(0);
					 
					DisplayState.getInstance().setDteWarning(0);	
					
					 
					break;
			case 431:
						activity.warningItems.get(3).setStatusIconResource(R.drawable.warnings_icon_red);
					DisplayState.getInstance().setParkLampWarning(1);
					
					 
					
					break;
					
				case 432:
						activity.warningItems.get(3).setStatusIconResource(0);
					DisplayState.getInstance().setParkLampWarning(0);
					 
					
					break;	
				case 433:
					activity.warningItems.get(2).setStatusIconResource(R.drawable.warnings_icon_red);
			DisplayState.getInstance().setOverspeedWarning(1);
					break;
				// Overspeed is row 2 here, so 433 and 434 change a different item than in the
				// first table.
				case 434:
				activity.warningItems.get(2).setStatusIconResource(0);
					DisplayState.getInstance().setOverspeedWarning(0);
						
				break;	
				
				
				}
			}
				
			// This if starts a new chain and is checked after the chain above. Here there is no
			// DTE item, so 429 and 430 are ignored and overspeed sits at 2, park lamp at 3.
			if(AppState.vehicleVariant==1&&AppState.featureStatus!=1&&(AppState.featureStatus!=3)){
				// With vehicleVariant 1 and featureStatus 2, the first chain matches nothing and
				// this table runs, so 433 turns row 2 red. For any one state at most one of the
				// four tables applies, and a vehicleVariant other than 0 or 1 matches none.
				switch((Integer)data){	
						
				case 423:
					activity.warningItems.get(0).setStatusIconResource(R.drawable.warnings_icon_red);
					 
					DisplayState.getInstance().setDoorOpenWarning(1);						
					break;
					
				case 424:
					activity.warningItems.get(0).setStatusIconResource(0);
					 
					DisplayState.getInstance().setDoorOpenWarning(0);			
					break;
					
				case 425:
					activity.warningItems.get(1).setStatusIconResource(R.drawable.warnings_icon_red);
					
					 
					
					
					 DisplayState.getInstance().setTyreTemperatureWarning(1);						
					break;
					
				case 426:
					// Example for the shared row: 425 then 427 makes it red, 426 leaves it red
					// because the pressure flag is still 1, and only 428 then clears it.
					if(DisplayState.getInstance().getTyrePressureWarning()==0){
						activity.warningItems.get(1).setStatusIconResource(0);
					}
						 
					
					 DisplayState.getInstance().setTyreTemperatureWarning(0);			

					break;
					
				case 427:
					activity.warningItems.get(1).setStatusIconResource(R.drawable.warnings_icon_red);
					
					DisplayState.getInstance().setTyrePressureWarning(1);						
					
					break;
					
				case 428:
					if(DisplayState.getInstance().getTyreTemperatureWarning()==0){
						activity.warningItems.get(1).setStatusIconResource(0);
					}
					DisplayState.getInstance().setTyrePressureWarning(0);						
					break;
					
				case 431:
							activity.warningItems.get(3).setStatusIconResource(R.drawable.warnings_icon_red);
						DisplayState.getInstance().setParkLampWarning(1);
					
						break;
						
					case 432:
							activity.warningItems.get(3).setStatusIconResource(0);
						DisplayState.getInstance().setParkLampWarning(0);
						 
						break;	
					case 433:
						activity.warningItems.get(2).setStatusIconResource(R.drawable.warnings_icon_red);
				DisplayState.getInstance().setOverspeedWarning(1);
						break;
					case 434:
					activity.warningItems.get(2).setStatusIconResource(0);
						DisplayState.getInstance().setOverspeedWarning(0);
							
					break;	
				}
				}else if (AppState.vehicleVariant==0&&(AppState.featureStatus!=1&&AppState.featureStatus!=3)) {

					// Variant 0 without featureStatus 1 or 3 keeps three rows, door 0, overspeed 1
					// and park lamp 2, so tyre and DTE codes are ignored.
					switch((Integer)data){
					
					case 423:
						activity.warningItems.get(0).setStatusIconResource(R.drawable.warnings_icon_red);
						 
						DisplayState.getInstance().setDoorOpenWarning(1);						
						break;
						
					case 424:
						activity.warningItems.get(0).setStatusIconResource(0);
						 
						DisplayState.getInstance().setDoorOpenWarning(0);			
						break;
						
					case 431:
								activity.warningItems.get(2).setStatusIconResource(R.drawable.warnings_icon_red);
							DisplayState.getInstance().setParkLampWarning(1);
						break;
						
					case 432:
							activity.warningItems.get(2).setStatusIconResource(0);
						DisplayState.getInstance().setParkLampWarning(0);
						 
						
						break;	
					// Row 1 here holds overspeed, where the other tables put the tyre or DTE row.
					case 433:
						activity.warningItems.get(1).setStatusIconResource(R.drawable.warnings_icon_red);
				DisplayState.getInstance().setOverspeedWarning(1);
						break;
					case 434:
					activity.warningItems.get(1).setStatusIconResource(0);
						DisplayState.getInstance().setOverspeedWarning(0);
							
					break;
					
					}	
				}
				
					
				
			// This is posted for every Integer, handled or not, after the icons and flags above
			// are already set, so the adapter redraws from their final state.
			handler.post(new NotifyAdapterRunnable(this));
		}
	}
}
