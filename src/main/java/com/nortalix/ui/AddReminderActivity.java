/*
 * Lets the user create or edit a dated reminder, save it to the "reminders" table and schedule an
 * alarm for it. The launching intent drives the whole screen: "InsertFlag" chooses between create
 * and edit, "ReminderName" names the reminder being edited or pre-fills the title, and "id" serves
 * as both the row key and the alarm's request code. onCreate builds the form and onResume fills it
 * from the stored row in edit mode. AddReminder validates the chosen time and asks for
 * confirmation, and saveReminder writes the row and calls scheduleAlarm, which sets the alarm and
 * returns to the reminders list. The date and time are stored as text and parsed back by onResume,
 * so the formats written and read must stay in step.
 */
package com.nortalix.ui;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.PendingIntent;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import com.mahindraBlueSense.S101BlueSense.R;
import com.nortalix.data.AlarmReceiver;
import com.nortalix.data.XuvDatabaseHelper;
import com.nortalix.util.AppState;
import com.nortalix.util.BluetoothClickListener;
import com.nortalix.util.BluetoothIconHelper;
import com.nortalix.util.ScreenUtils;

import java.util.Calendar;

public class AddReminderActivity extends Activity {
	/**
	 * Registered with AppState.protocol in onCreate and removed in onDestroy.
	 */
	AddReminderObserver observer;

	EditText titleField, notesField;
	TimePicker timePicker;
	Calendar calendar = Calendar.getInstance();
	Intent intent;
	DatePicker datePicker;
	Spinner remindSpinner;
	ArrayAdapter<String> adapter;
	boolean initialized = false;
	ImageView homeButton, bluetoothIcon;
	private ImageView titleIcon;
	/**
	 * Set by saveReminder from the picker and passed on to scheduleAlarm; hour12 runs from 0 to
	 * 11.
	 */
	int hour12, minute;
	
	/**
	 * Opens the reminders database; this one helper serves both saveReminder and onResume.
	 */
	XuvDatabaseHelper handler = new XuvDatabaseHelper(AddReminderActivity.this);
	
/**
 * Month abbreviations indexed 0 to 11, matching DatePicker months; used both to write the stored
 * date and to parse it back.
 */
final String[] months={"Jan","Feb","Mar","Apr","May","Jun","Jul","Aug","Sep","Oct","Nov","Dec"};   
	
	/**
	 * Builds the alarm time from a 1-based month and a 12-hour hour, then moves it earlier by the
	 * lead time named in vals' "remind" text. For example, 15:30 is saved as hour 3 with the time
	 * "3:30 PM", so HOUR 3 with PM gives 15:30, and "1 Week Before" then subtracts seven days. A
	 * "remind" text that matches none of the three options leaves the time unchanged.
	 */
	private void scheduleAlarm(ContentValues vals, int day, int month, int year, int hour, int minute)
	{
		Calendar cal = Calendar.getInstance();
		cal.set(Calendar.YEAR, year);
		// Calendar months are 0-based, and callers pass datePicker.getMonth()+1, so one is taken
		// off again here.
		cal.set(Calendar.MONTH, month-1);
		cal.set(Calendar.DATE, day);
		cal.set(Calendar.HOUR, hour);
		// the hour is stored in 12-hour form, so take the half of the day from the saved time
		cal.set(Calendar.AM_PM, vals.get("time").toString().endsWith("PM") ? Calendar.PM : Calendar.AM);
		cal.set(Calendar.MINUTE, minute);
		cal.set(Calendar.SECOND, 0);
		cal.set(Calendar.MILLISECOND, 0);
		
		Log.v("remind before=>", ""+vals.get("remind").toString());
		
		if(vals.get("remind").toString().equals("1 Day Before"))
			cal.add(Calendar.DAY_OF_MONTH, -1);
		if(vals.get("remind").toString().equals("1 Week Before"))
			cal.add(Calendar.WEEK_OF_MONTH, -1);
		if(vals.get("remind").toString().equals("1 Month Before"))
			cal.add(Calendar.MONTH, -1);
		
		AlarmManager am = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
		
		Intent intent = new Intent(AddReminderActivity.this, AlarmReceiver.class);
		intent.putExtra("alert_text", vals.get("title").toString());
		intent.setAction("com.nortalix.reminder");
		// The reminder id is the request code, so each reminder owns one alarm.
		// FLAG_UPDATE_CURRENT refreshes the extras of an existing pending intent, and am.set then
		// replaces any alarm already set for that same intent.
		PendingIntent alarmIntent = PendingIntent.getBroadcast(this, Integer.parseInt(vals.get("_idremind").toString()), intent, PendingIntent.FLAG_UPDATE_CURRENT);
		
		// RTC_WAKEUP fires at the wall-clock time even while the device is asleep.
		am.set(AlarmManager.RTC_WAKEUP, cal.getTimeInMillis(), alarmIntent);
		
		// Scheduling ends the screen: the reminders list is opened and this activity is finished.
		Intent remindersIntent = new Intent(AddReminderActivity.this, RemindersActivity.class);
		startActivity(remindersIntent);
		finish();

}
	 private void setupHomeButton() {
			homeButton.setOnTouchListener(new AddReminderHomeTouchListener(AddReminderActivity.this));
		}
 
	/**
	 * Click handler that rejects a blank title or a time that is too soon; otherwise it asks for
	 * confirmation in a Yes/No dialog whose listeners receive this activity.
	 */
	public void AddReminder(View v){
		// Seconds and milliseconds keep the current values, so only the picked date, hour and
		// minute differ from now.
		Calendar today = Calendar.getInstance();
		   
		   /* selected date and time */
		   today.set(Calendar.YEAR, datePicker.getYear());
		   today.set(Calendar.MONTH, datePicker.getMonth());
		   today.set(Calendar.DAY_OF_MONTH, datePicker.getDayOfMonth());
		   today.set(Calendar.HOUR_OF_DAY,timePicker.getCurrentHour());
		   today.set(Calendar.MINUTE,timePicker.getCurrentMinute());
	   
	   // earliest allowed time: two minutes from now plus the reminder lead time
	   Calendar c2 = Calendar.getInstance();
	   // Calendar is lenient, so minute 59 plus 2 rolls over into minute 1 of the next hour. For
	   // example, at 10:00 with "1 Day Before", c2 is 10:02 tomorrow, so picking 10:01 tomorrow is
	   // refused because its alarm would fall a day earlier, in the past.
	   c2.set(Calendar.MINUTE,c2.get(Calendar.MINUTE)+2);
	   if(remindSpinner.getSelectedItem().toString().equalsIgnoreCase("1 Day Before"))
		   c2.add(Calendar.DAY_OF_MONTH,+1);
	   if(remindSpinner.getSelectedItem().toString().equalsIgnoreCase("1 Week Before"))
		   c2.add(Calendar.WEEK_OF_MONTH,+1);
	   if(remindSpinner.getSelectedItem().toString().equalsIgnoreCase("1 Month Before"))
		   c2.add(Calendar.MONTH,+1);

	   // Because of trim(), a title made only of whitespace also counts as blank.
	   if(titleField.getText().toString().trim().length() == 0)
	   {
		   Toast.makeText(AddReminderActivity.this, "Reminder title can not be blank", Toast.LENGTH_SHORT).show();
	   }
	   else 
	    if(c2.getTime().after(today.getTime()))
	   {
		   Toast.makeText(AddReminderActivity.this, "Date and time should be greater than current date and time", Toast.LENGTH_SHORT).show();
	   }
	   else
	   {
		   AlertDialog.Builder dialog = new AlertDialog.Builder(AddReminderActivity.this);
		   		  	  	  dialog.setTitle("Add Reminder");  
		   		  	  	  dialog.setIcon(R.drawable.reminder_icon);
		   		  	  	  dialog.setMessage("Are you sure you want to save reminder info?");
		   		  	  	  dialog.setPositiveButton("Yes", new ReminderDialogConfirmListener(AddReminderActivity.this));  
		   		  	  	  dialog.setNegativeButton("No", new CancelReminderDialogListener(AddReminderActivity.this));
		   		  	  	  AlertDialog alert = dialog.create();
		   		  	  	  alert.show();
		   
		}
	}
	
	/**
	 * Click handler that leaves without saving and returns to the reminders list.
	 */
	public void CancelReminder(View v){
  		Intent i = new Intent(AddReminderActivity.this, RemindersActivity.class);
  		startActivity(i);
  		finish();
	}
	
	/**
	 * Writes the form to "reminders" and schedules its alarm, unless another reminder already uses
	 * the same title, compared ignoring case. The stored time has the form "h:m AM/PM" with an
	 * unpadded minute, so 9:05 becomes "9:5 AM", which onResume can still parse.
	 */
	public void saveReminder(){
		
		SQLiteDatabase sqlDB = handler.getWritableDatabase();
        ContentValues vals = new ContentValues();
        vals.put("title", titleField.getText().toString());
        Log.e("", "reminder title=>"+titleField.getText().toString());
        // Stored as day, month abbreviation and year separated by spaces, the layout that onResume
        // splits back apart.
        String dateValue = datePicker.getDayOfMonth() + " " + months[datePicker.getMonth()] +  " " + datePicker.getYear();
        vals.put("date", dateValue);
        Log.e("", "reminder date=>"+dateValue);
        
        calendar.set(Calendar.HOUR, timePicker.getCurrentHour());
        calendar.set(Calendar.MINUTE, timePicker.getCurrentMinute());
        String amPmValue;
        // Turns the 24-hour picker value into the stored "h:m AM/PM" text; for example 15 gives
        // "3:m PM". Hour 12 gives "0 ... PM" and hour 0 gives "0 ... AM".
        if (timePicker.getCurrentHour() >= 12)
        {
        	hour12 =  timePicker.getCurrentHour() - 12;
        	amPmValue = "PM";
		}
        else
        {
        	hour12 =  timePicker.getCurrentHour();
        	amPmValue = "AM";
        }
        minute = timePicker.getCurrentMinute();
        // The row key comes from the intent's "id" extra, not from the database.
        vals.put("_idremind",getIntent().getExtras().getInt("id"));
        vals.put("time", hour12+":"+timePicker.getCurrentMinute()+" "+amPmValue);
        Log.i("", "am pm while inserting=>"+amPmValue);
        vals.put("remind", remindSpinner.getSelectedItem().toString());
        vals.put("notes", notesField.getText().toString());
        vals.put("delete_flag", 0);
        
       // A new reminder starts switched on. An edit keeps the on_off value of the row titled
       // "ReminderName", and that row must exist, since getInt on an empty cursor throws.
       if(getIntent().getExtras().getBoolean("InsertFlag"))
        	vals.put("on_off", 1);
        else{
        	Cursor curReminderOnOff = sqlDB.query("reminders", new String[]{"on_off"}, "title=?", new String[] {getIntent().getExtras().getString("ReminderName")}, null, null, null);
        	curReminderOnOff.moveToFirst();
        	vals.put("on_off", curReminderOnOff.getInt(0));
        	curReminderOnOff.close();
        }
        
        // For a new reminder, every stored title is checked for a clash.
        if(getIntent().getExtras().getBoolean("InsertFlag"))
        {
        	Cursor cur = sqlDB.query("reminders", new String[]{"title"}, null, null, null,
    				null, null);
        	cur.moveToFirst();
        	boolean contains = false;
	   		for(int i = 0 ; i < cur.getCount(); i++)
	   		{
	   			if(cur.getString(cur.getColumnIndex("title")).equalsIgnoreCase(titleField.getText().toString()))
	   			{
	   				contains = true;
	   				break;
	   			}
	   			cur.moveToNext();
	   		}
	   		cur.close();
	   		if(contains == false)
	   		{
	   			// The in-memory list entry at position id-1 is renamed too, so "id" must be a
	   			// 1-based index into RemindersActivity.reminderItems.
	   			RemindersActivity.reminderItems.get(getIntent().getExtras().getInt("id")-1).setTitle(titleField.getText().toString());
	   			// CONFLICT_REPLACE overwrites a row that clashes on a unique constraint instead of
	   			// failing.
	   			sqlDB.insertWithOnConflict("reminders", null, vals, SQLiteDatabase.CONFLICT_REPLACE);
	   			scheduleAlarm(vals, datePicker.getDayOfMonth(),datePicker.getMonth()+1, datePicker.getYear(), hour12, minute);
	   		}
	   		else
	   			Toast.makeText(AddReminderActivity.this, titleField.getText().toString()+" already exist", 0).show();	
        }
        else {
    		
        	// In edit mode the row's own old title is excluded, so saving without changing the
        	// name is not counted as a duplicate.
        	Cursor cur2 = sqlDB.query("reminders", new String[]{"title"}, "title!=?", new String[] {getIntent().getExtras().getString("ReminderName")}, null, null,
    				null);
        	cur2.moveToFirst();
        	boolean containsInEditMode = false;
	   		for(int i = 0 ; i < cur2.getCount(); i++)
	   		{
	   			if(cur2.getString(cur2.getColumnIndex("title")).equalsIgnoreCase(titleField.getText().toString()))
	   			{
	   				containsInEditMode = true;
	   				break;
	   			}
	   			cur2.moveToNext();
	   		}
	   		cur2.close();
	   		if(containsInEditMode == false)
	   		{
	   			sqlDB.updateWithOnConflict("reminders", vals, "_idremind=?", new String[]{String.valueOf(getIntent().getExtras().getInt("id"))}, SQLiteDatabase.CONFLICT_REPLACE);
	   			Log.e("", "reminder id=>"+String.valueOf(getIntent().getExtras().getInt("id")));
	   			scheduleAlarm(vals, datePicker.getDayOfMonth(),datePicker.getMonth()+1, datePicker.getYear(), hour12, minute);
	   		}
	   		else
	   			Toast.makeText(AddReminderActivity.this, titleField.getText().toString()+" already exist", 0).show();
        }
        
        // Cleared only after scheduleAlarm has read the title, time, remind text and id from it.
        vals.clear();
        sqlDB.close();

	}
	
	/**
	 * super finishes this activity, and the reminders list is then started in its place.
	 */
	@Override
	public void onBackPressed() {
		
		super.onBackPressed();
		
		Intent i = new Intent(AddReminderActivity.this, RemindersActivity.class);
		startActivity(i);
	}
   
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.add_reminder);
		
		initialized = false;
		
		bluetoothIcon = (ImageView)findViewById(R.id.imageBlutoothIcon);
		BluetoothIconHelper.updateIcon(bluetoothIcon);
		bluetoothIcon.setOnClickListener(new BluetoothClickListener(AddReminderActivity.this));
		
		observer = new AddReminderObserver(this);
		// The observer is attached only when the shared protocol object exists, and onDestroy
		// applies the same check before removing it.
		if(AppState.protocol != null)
			AppState.protocol.addObserver(observer);
		
		titleField = (EditText)findViewById(R.id.et_reminder_title);
		notesField = (EditText)findViewById(R.id.et_reminder_notes);
		datePicker = (DatePicker)findViewById(R.id.datepicker);
		
		// The earliest selectable day is tomorrow.
		Calendar maxDate1 =Calendar.getInstance();
		 maxDate1.add(Calendar.DAY_OF_MONTH, 1);
		 datePicker.setMinDate(maxDate1.getTimeInMillis());
		
		 // The two built-in reminder names lock the title, while any other name stays editable.
		 // The intent must carry extras with "ReminderName", or the equals call throws.
		 if(getIntent().getExtras().getString("ReminderName").equals("INSURANCE"))
		 {
			 titleField.setText("INSURANCE");
			 titleField.setEnabled(false);
		 }
		 else if(getIntent().getExtras().getString("ReminderName").equals("OTHER REPAIR"))
		 {
			 titleField.setText("OTHER REPAIR");
			 titleField.setEnabled(false);
		 }
		 else
		 {
			 titleField.setText(getIntent().getExtras().getString("ReminderName"));
			 titleField.setEnabled(true);
		 }
		
		timePicker = (TimePicker)findViewById(R.id.timepicker);
		
		timePicker.setIs24HourView(false);

		TextView title = (TextView) findViewById(R.id.textTitle);
  	  	// The header reads "NEW REMINDER" when creating and shows the reminder's name when
  	  	// editing.
  	  	title.setText(getIntent().getExtras().getBoolean("InsertFlag")?"NEW REMINDER":getIntent().getExtras().getString("ReminderName"));
  	  	
  	  	titleIcon = (ImageView)findViewById(R.id.imageTitleIcon);
  	  	titleIcon.setImageResource(R.drawable.reminder_icon);
  	  	
  	  	homeButton = (ImageView) findViewById(R.id.imageHome);
    	homeButton.setImageResource(R.drawable.home_icon);
    	
    	DisplayMetrics metrics = ScreenUtils.getDisplayMetrics(this);
    	int h = metrics.heightPixels;
    	int w = metrics.widthPixels;
    	// On screens taller than 1000 and wider than 700 pixels, both top margins shrink by 5 and
    	// the Bluetooth icon's right margin grows by 10. At exactly 960 by 640, both top margins
    	// shrink by 5 and both right margins shrink by 10.
    	if(h > 1000 && w > 700){
    		RelativeLayout.LayoutParams param = (RelativeLayout.LayoutParams) homeButton.getLayoutParams();
    		param.topMargin -= 5;
    		homeButton.setLayoutParams(param);
    		RelativeLayout.LayoutParams param1 = (RelativeLayout.LayoutParams) bluetoothIcon.getLayoutParams();
    		param1.rightMargin += 10;
    		param1.topMargin -= 5;
    		bluetoothIcon.setLayoutParams(param1);
    	}
    	if(h == 960 && w == 640){
    		RelativeLayout.LayoutParams param = (RelativeLayout.LayoutParams) homeButton.getLayoutParams();
    		param.topMargin -= 5;
    		param.rightMargin -= 10;
    		homeButton.setLayoutParams(param);
    		RelativeLayout.LayoutParams param1 = (RelativeLayout.LayoutParams) bluetoothIcon.getLayoutParams();
    		param1.rightMargin -= 10;
    		param1.topMargin -= 5;
    		bluetoothIcon.setLayoutParams(param1);
    	}
    	
    	setupHomeButton();
		
		remindSpinner = (Spinner)findViewById(R.id.sp_remind_before);
		remindSpinner.setOnItemSelectedListener(new ReminderSpinnerSelectedListener(AddReminderActivity.this));
		
		// These labels must match the texts compared in AddReminder and scheduleAlarm and stored
		// in the "remind" column, because onResume selects the spinner entry using
		// adapter.getPosition of the stored text.
		String remind[] = new String[3];
		remind[0] = "1 Day Before";
		remind[1] = "1 Week Before";
		remind[2] = "1 Month Before";
		
		adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, android.R.id.text1, remind);
		adapter.setDropDownViewResource(android.R.layout.simple_dropdown_item_1line);
		remindSpinner.setAdapter(adapter);
		ScreenUtils.adjustFontSize(this);
	}

	@Override
	protected void onResume() {
		
		super.onResume();
		
		initialized = false;
		
		// Class.toString() gives "class " followed by the full name, which is the form
		// ServiceMessageHandler compares against.
		AppState.currentActivity = this.getClass().toString();
		
		// editing an existing reminder: load its stored values into the pickers
		if(!getIntent().getExtras().getBoolean("InsertFlag"))
        {
			// This runs on every resume, so returning to the screen in edit mode resets the form
			// to the saved values.
			SQLiteDatabase sqlDB = handler.getWritableDatabase();
			Cursor cur = sqlDB.query("reminders", null, "title=?", new String[] {getIntent().getExtras().getString("ReminderName")}, null,
					null, null);
			cur.moveToFirst();
	   		// If no row has that title, the form keeps its defaults.
	   		if(cur.getCount() > 0)
	   		{
	   			String date = cur.getString(cur.getColumnIndex("date"));
	   			// The date text is split on spaces into day, month abbreviation and year; an
	   			// unrecognised month falls back to index 0.
	   			String[] splitData = date.split(" ");
	   		
	   			int monthNo = 0;
	   			for (int i = 0 ; i < months.length ; i++)
	   			{
	   				if(months[i].equalsIgnoreCase(splitData[1]))
	   				{
	   					monthNo=i;
	   					break;
	   				}
	   			}
	   		
	   			datePicker.updateDate(Integer.parseInt(splitData[2]), monthNo, Integer.parseInt(splitData[0]));
	   		
	   			String time = cur.getString(cur.getColumnIndex("time"));
	   			String temp[] = time.split(" ");
	   			Log.i("", "am pm=>"+temp[1]);
	   			String splitTime[]=temp[0].split(":");
	   			
	   			timePicker.setIs24HourView(false);
	   			
	   			// The stored 12-hour value is turned back into the picker's 24-hour hour: "3:30
	   			// PM" gives 15 and "0:15 PM" gives 12.
	   			if(temp[1].equalsIgnoreCase("PM"))
	   				timePicker.setCurrentHour(Integer.parseInt(splitTime[0])+12);
	   			else
	   				timePicker.setCurrentHour(Integer.parseInt(splitTime[0]));
	   			timePicker.setCurrentMinute(Integer.parseInt(splitTime[1]));
 			
	   			remindSpinner.setSelection(adapter.getPosition(cur.getString(cur.getColumnIndex("remind"))));  		
	   			notesField.setText(cur.getString(cur.getColumnIndex("notes")));	  		
	   		}
	   		cur.close();
       		handler.close();	
       	}
	}
	
	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Removing the observer stops the shared protocol from notifying a destroyed screen.
		if (AppState.protocol != null)
			AppState.protocol.deleteObserver(observer);
	}
}
