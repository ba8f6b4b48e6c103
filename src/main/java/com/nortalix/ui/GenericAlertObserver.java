/*
 * Closes the alert screen when a notification matches the condition its alertMessage shows. A
 * ControlState whose singleton tone is 0 matches "Door Open", and an all-zero VehicleStatus
 * matches "Tire" or "Air". Integer codes 1003, 1002, 430, 434 and 6 each match their own text. On
 * a match, refreshThread is interrupted and then finish() is called. Any Exception raised inside
 * is caught and printed.
 */
package com.nortalix.ui;

import com.nortalix.data.ControlState;
import com.nortalix.data.SpeedConverter;
import com.nortalix.data.VehicleStatus;

import java.util.Observable;
import java.util.Observer;

class GenericAlertObserver implements Observer{

	final GenericAlertActivity activity;
	 GenericAlertObserver(GenericAlertActivity genericAlertActivity) {
		activity =genericAlertActivity;
	}

	@Override
	public void update(Observable observable, Object data) {
			try{
			
					if(data instanceof ControlState )
						{if(ControlState.getInstance()!=null)						{
							// The tone is read from the ControlState singleton, not from the
							// payload; the null check guards that singleton.
							if (ControlState.getInstance().getTone() == 0) {
								if(activity.alertMessage!=null)
								{
									if(activity.alertMessage.contains("Door Open"))
									{
										System.out.println("Thread interuppted for door open");
										activity.refreshThread.interrupt();
										activity.finish();
									}
								}
							}
						}}
					if(data instanceof VehicleStatus){
						if(VehicleStatus.getInstance().isAllZero()) 
						{
							if(activity.alertMessage!=null)
							{
								if(activity.alertMessage.contains("Tire")||activity.alertMessage.contains("Air")){
								System.out.println("Thread interuppted for door tpms");
								activity.refreshThread.interrupt();
								activity.finish();
							}
						}
						}
					}
					if(data instanceof Integer){
						// The codes are tested in separate ifs rather than a switch, so every
						// block is checked for each Integer, and each block matches only its own
						// value.
						if(1003==((Integer)data).intValue()){
							if(activity.alertMessage!=null)
							{
								if(activity.alertMessage.contains("Brake Pad Worn Out")){
								System.out.println("Thread interuppted for break pad");
								activity.refreshThread.interrupt();
								activity.finish();
							}
						}}
						if(1002==((Integer)data).intValue()){
							if(activity.alertMessage!=null)
							{
							if(activity.alertMessage.contains("Service Due")){
								System.out.println("Thread interuppted for service due");
								activity.refreshThread.interrupt();
								activity.finish();
							}
						}}
						if(430==((Integer)data).intValue()){
							if(activity.alertMessage!=null)
							{
							// The match text ends in a space, so the message must contain that
							// space too.
							if(activity.alertMessage.contains("Distance To Empty ")){
								System.out.println("Thread interuppted for dte");
								activity.refreshThread.interrupt();
								activity.finish();
							}
						}
					}
						
						// This runs for every Integer payload, so the SpeedConverter singleton
						// exists before its tick count is logged.
						if(SpeedConverter.getInstance()==null){	SpeedConverter.initialize();}
						
						System.out.println("overspeed cnt--"+SpeedConverter.getInstance().getTickCount());
						if(434==((Integer)data).intValue()){
							if(activity.alertMessage!=null)
							{
							if(activity.alertMessage.contains("Over Speed")){
								System.out.println("Thread interuppted for over speed");
								activity.refreshThread.interrupt(); 
								activity.finish();
							}
						}
					}
						if(6==((Integer)data).intValue()){
							if(activity.alertMessage!=null)
							{
							if(activity.alertMessage.contains("Park Lamp")){
								System.out.println("Thread interuppted for park lamp");
								activity.refreshThread.interrupt();
								activity.finish();
							}
						}
					}
						
						
					}
			
			}catch (Exception e) {
				e.printStackTrace();
			}
		}

}
