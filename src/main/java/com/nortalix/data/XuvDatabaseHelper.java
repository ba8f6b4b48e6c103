/*
 * Creates and accesses the app's SQLite database, which holds reminders, personal info, warning
 * switches and settings. onCreate builds the four tables and seeds default rows. The setters
 * update row _id 1 of settingInfo or warnings, and the getters scan every settingInfo row and keep
 * the last row's value. Each accessor opens the database, closes it before returning and only
 * prints exceptions, so a failed read yields 0 or an empty string.
 */
package com.nortalix.data;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.media.RingtoneManager;
import android.net.Uri;
import android.util.Log;
import android.widget.ImageView;

import com.mahindraBlueSense.S101BlueSense.R;

import java.io.ByteArrayOutputStream;
import java.text.SimpleDateFormat;
import java.util.Calendar;

public class XuvDatabaseHelper extends SQLiteOpenHelper {

	Context context;
	
	/**
	 * Uses the database file xuv.db at schema version 1; raising the version triggers onUpgrade,
	 * which discards all data.
	 */
	public XuvDatabaseHelper(Context context) {
		super(context, "xuv.db", null, 1);
		this.context = context;
	}
	
	@Override
	public void onCreate(SQLiteDatabase db) {
		// Both seeded reminders get the creation moment: a day, short month and four-digit year,
		// plus a 12-hour time with an AM/PM marker.
		SimpleDateFormat fm = new SimpleDateFormat("d MMM yyyy");
		Calendar c = Calendar.getInstance();
		String currentDate = fm.format(c.getTime());
		SimpleDateFormat fmTime = new SimpleDateFormat("hh:mm a");
		String currentTime = fmTime.format(c.getTime());
		
		// Each seeded reminder has delete_flag 0, on_off 1, empty notes and the remind text '1 Day
		// Before'.
		db.execSQL("create table reminders ( _idremind integer, title text not null, date text not null,time text not null,remind text not null,notes text not null,delete_flag integer,on_off integer);");
		db.execSQL("INSERT INTO reminders values (1,'INSURANCE', ?, ?,'1 Day Before','',0,1);", new Object[]{currentDate, currentTime});
		db.execSQL("INSERT INTO reminders values (2,'OTHER REPAIR', ?, ?,'1 Day Before','',0,1);", new Object[]{currentDate, currentTime});
		
		
		db.execSQL("create table PersonalInfo ( _id integer, owner_photo text, veh_photo text, NAME text, ADDRESS text, TEL_NO text, EMAIL_ID text, SERVICE_STATION_NO text, VEHICLE_REGISTRATION_NO text, ENGINE_NO text,DATE_OF_BIRTH text,DRIVING_LICENSE_NUMBER text,\tPLACE_OF_REGISTRATION text,ENGINE_NUMBER text,INSURANCE_NUMBER text,YEAR text,MAKE text,MODEL text,COLOR text,FUEL_TYPE_AND_TANK_SIZE text,ENGINE_CHASSIS_NUMBER text,EMERGENCY_CONTACT_NO text);");
		db.execSQL("create table warnings ( _id integer, door_open integer, tire_temp integer, tire_pressure integer, dte integer, overspeed integer, park_lamp integer, service_due integer, break_pad integer );");

		// Column order here matters. getVolumeLevel, getVibrateStatus, getUnitStatus,
		// getSpeedLimit and getDteLimit read indexes 1, 3, 4, 5 and 6, which are volume_level,
		// vibrate_status, unit_status, speed_limit and dte_limit.
		db.execSQL("create table settingInfo( _id integer, volume_level integer, tone_name varchar, vibrate_status text, unit_status text, speed_limit integer, dte_limit integer,overspeed_UK integer,dte_limit_UK integer);");
		
		// Stores the device's default notification ringtone URI as tone_name, or an empty string
		// when none is set.
		Uri defaultUri = RingtoneManager.getActualDefaultRingtoneUri(context, RingtoneManager.TYPE_NOTIFICATION);
		String defaultRingtone = "";
		
		if(defaultUri != null) {
			defaultRingtone = defaultUri.toString();
		}
		
		// Seeded settings are volume 5, vibrate OFF, unit UK, speed_limit and overspeed_UK 100,
		// and both DTE limits 25.
		db.execSQL("INSERT INTO settingInfo values (1,5,?, 'OFF', 'UK',100,25,100,25);", new Object[]{defaultRingtone});
		
		// Keeps the handle passed to onCreate in the db field; the accessors below open their own
		// handles instead.
		this.db = db;
		
		this.insertPersonalInfoDefaults(db);
		this.insertWarningDefaults(db);
	}
	
	/**
	 * Inserts the single PersonalInfo row with _id 1. The two photo columns and SERVICE_STATION_NO
	 * start as empty strings, and every other text column starts as one space.
	 */
	private void insertPersonalInfoDefaults(SQLiteDatabase db) {
		ImageView userImage = new ImageView(context);
		userImage.setImageResource(R.drawable.user_pic);
		
		Bitmap bitmap = ((BitmapDrawable)userImage.getDrawable()).getBitmap();
		
		ByteArrayOutputStream stream = new ByteArrayOutputStream();
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
		byte[] byte_arr = stream.toByteArray();
		
		ContentValues values = new ContentValues();
		
		values.put("_id", 1);
		values.put("owner_photo", "");
		values.put("veh_photo", "");
		values.put("NAME", " ");
		values.put("ADDRESS", " ");
		values.put("TEL_NO", " ");
		values.put("EMAIL_ID", " ");
		values.put("SERVICE_STATION_NO", "");
		values.put("VEHICLE_REGISTRATION_NO", " ");
		values.put("ENGINE_NO", " ");
		
		values.put("DATE_OF_BIRTH", " ");
		values.put("DRIVING_LICENSE_NUMBER", " ");
		values.put("PLACE_OF_REGISTRATION", " ");
		values.put("ENGINE_NUMBER", " ");
		values.put("INSURANCE_NUMBER", " ");
		values.put("YEAR", " ");
		values.put("MODEL", " ");
		values.put("MAKE", " ");
		values.put("COLOR", " ");
		values.put("FUEL_TYPE_AND_TANK_SIZE", " ");
		values.put("EMERGENCY_CONTACT_NO", " ");
		values.put("ENGINE_CHASSIS_NUMBER", " ");
		
		db.insert("PersonalInfo", null, values);
	}
	
	/**
	 * Inserts warnings row _id 1 with all eight switches set to 1; resetOverspeed later sets
	 * overspeed to 0.
	 */
	private void insertWarningDefaults(SQLiteDatabase db) {
		ContentValues values = new ContentValues();
		
		values.put("_id", 1);
		values.put("door_open", 1);
		values.put("tire_temp", 1);
		values.put("tire_pressure", 1);
		values.put("dte", 1);
		values.put("overspeed", 1);
		values.put("park_lamp", 1);
		values.put("service_due", 1);
		values.put("break_pad", 1);
		
		db.insert("warnings", null, values);
	}
	
	
	/**
	 * Drops all four tables and rebuilds them through onCreate, so stored reminders, personal info
	 * and settings are lost and the defaults are seeded again.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		db.execSQL("DROP TABLE IF EXISTS reminders");
		db.execSQL("DROP TABLE IF EXISTS PersonalInfo");
		db.execSQL("DROP TABLE IF EXISTS warnings");
		db.execSQL("DROP TABLE IF EXISTS settingInfo");
		onCreate(db);
	}

	SQLiteDatabase db;
	/**
	 * Deletes every reminder whose title matches exactly, so duplicate titles are all removed. The
	 * deleted row count is only logged, and failures are only printed.
	 */
	public void deleteReminder(String title)
	{
		try
		{
			SQLiteDatabase db = this.getWritableDatabase();
			
			long row = db.delete("reminders","title=?", new String[]{title});
			
			Log.e("success", ""+row);
			
			db.close();
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}
	
	
	/**
	 * Like the other setters, this updates only settingInfo row _id 1, and nothing changes if that
	 * row is missing. getReadableDatabase normally returns the same writable database that the
	 * update needs.
	 */
	public void setOverspeedUk(int overspeed_UK) {
		Log.v("", "new Spped value-->"+overspeed_UK);
		try {
			SQLiteDatabase sd = this.getReadableDatabase();
			ContentValues cv = new ContentValues();
			cv.put("overspeed_UK",overspeed_UK);
			sd.update("settingInfo", cv, "_id=?", new String[]{String.valueOf(1)});
			sd.close();
		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public void setDteLimitUk(int dte_limit_UK) {
		Log.v("", "new DTE value-->"+dte_limit_UK);
		try {
			SQLiteDatabase sd = this.getReadableDatabase();
			ContentValues cv = new ContentValues();
			cv.put("dte_limit_UK",dte_limit_UK);
			sd.update("settingInfo", cv, "_id=?", new String[]{String.valueOf(1)});
			sd.close();
		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	
	/**
	 * Reads dte_limit_UK by column name. With several rows the last one wins, and with no rows or
	 * on error the result is 0.
	 */
	public int getDteLimitUk() 
	{
		int limit = 0;
		
		try
		{
			SQLiteDatabase sd  = this.getWritableDatabase();			
			Cursor cur = sd.rawQuery("select * from settingInfo", null);
			
			if(cur.moveToFirst())
			{
				do
				{
					limit = cur.getInt(cur.getColumnIndex("dte_limit_UK"));
				}
				while(cur.moveToNext());
			}
			
			Log.i("DTE Limit Database", "DTE Limit Database"+limit);
			sd.close();
			cur.close();
		}
		catch (Exception e) {
			e.printStackTrace();
		}
		
		return limit;
	}
	
	/**
	 * Uses the same scan as getDteLimitUk but reads overspeed_UK. The value is logged after the
	 * try, so a failed read logs 0.
	 */
	public int getOverspeedUk() 
	{
		int limit = 0;
		
		try
		{
			SQLiteDatabase sd  = this.getWritableDatabase();			
			Cursor cur = sd.rawQuery("select * from settingInfo", null);
			
			if(cur.moveToFirst())
			{
				do
				{
					limit = cur.getInt(cur.getColumnIndex("overspeed_UK"));
				}
				while(cur.moveToNext());
			}
			
			
			sd.close();
			cur.close();
		}
		catch (Exception e) {
			e.printStackTrace();
		}
		
		Log.i("Speed Satus Database", ""+limit);
		return limit;
	}
	
	/**
	 * Writes speed_limit, which getSpeedLimit reads back from column index 5.
	 */
	public void setSpeedLimit(int speed_limit) 
	{
		Log.v("", "new Spped value-->"+speed_limit);
		try {
			SQLiteDatabase sd = this.getReadableDatabase();
			ContentValues cv = new ContentValues();
			cv.put("speed_limit",speed_limit);
			sd.update("settingInfo", cv, "_id=?", new String[]{String.valueOf(1)});
			sd.close();
		}
		catch (Exception e) {
			e.printStackTrace();
		}
		
	}
	
	/**
	 * Writes dte_limit, which getDteLimit reads back from column index 6.
	 */
	public void setDteLimit(int dte_limit) {
		Log.v("", "new DTE value-->"+dte_limit);
		try {
			SQLiteDatabase sd = this.getReadableDatabase();
			ContentValues cv = new ContentValues();
			cv.put("dte_limit",dte_limit);
			sd.update("settingInfo", cv, "_id=?", new String[]{String.valueOf(1)});
			sd.close();
		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Writes volume_level, which getVolumeLevel reads back from column index 1.
	 */
	public void setVolumeLevel(int vol_level) {
		try {
			SQLiteDatabase sd = this.getReadableDatabase();
			ContentValues cv = new ContentValues();
			cv.put("volume_level",vol_level);
			sd.update("settingInfo", cv, "_id=?", new String[]{String.valueOf(1)});
			sd.close();
		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Writes tone_name, which onCreate seeds with a ringtone URI string and getToneName reads by
	 * name.
	 */
	public void setToneName(String tone_name) {
		try {
			SQLiteDatabase sd = this.getReadableDatabase();
			ContentValues cv = new ContentValues();
			cv.put("tone_name",tone_name);
			sd.update("settingInfo", cv, "_id=?", new String[]{String.valueOf(1)});
			sd.close();
		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public void setVibrateStatus(String vibrate_status) {
		try {
			SQLiteDatabase sd = this.getReadableDatabase();
			ContentValues cv = new ContentValues();
			cv.put("vibrate_status",vibrate_status);
			sd.update("settingInfo", cv, "_id=?", new String[]{String.valueOf(1)});
			sd.close();
		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public void setUnitStatus(String unit_status) {
		try {
			SQLiteDatabase sd = this.getReadableDatabase();
			ContentValues cv = new ContentValues();
			cv.put("unit_status",unit_status);
			sd.update("settingInfo", cv, "_id=?", new String[]{String.valueOf(1)});
			sd.close();
		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Returns the last row's tone_name, or an empty string when the table is empty or the read
	 * fails.
	 */
	public String getToneName() 
	{
		String strLimit = "";
		
		try
		{
			SQLiteDatabase sd  = this.getWritableDatabase();			
			Cursor cur = sd.rawQuery("select * from settingInfo", null);
			
			if(cur.moveToFirst())
			{
				do
				{
					strLimit = cur.getString(cur.getColumnIndex("tone_name"));
				}
				while(cur.moveToNext());
			}
			
			Log.i("Vibrate_Status_Database", strLimit);
			sd.close();
			cur.close();
		}
		catch (Exception e) {
			e.printStackTrace();
		}
		
		return strLimit;
	}
	
	public int getVolumeLevel() 
	{
		int limit = 0;
		
		try
		{
			SQLiteDatabase sd  = this.getWritableDatabase();			
			Cursor cur = sd.rawQuery("select * from settingInfo", null);
			
			if(cur.moveToFirst())
			{
				do
				{
					limit = cur.getInt(1);
				}
				while(cur.moveToNext());
			}
			
			Log.i("volume_level Database", ""+limit);
			sd.close();
			cur.close();
		}
		catch (Exception e) {
			e.printStackTrace();
		}
		
		return limit;
	}
	
	public int getDteLimit() 
	{
		int limit = 0;
		
		try
		{
			SQLiteDatabase sd  = this.getWritableDatabase();			
			Cursor cur = sd.rawQuery("select * from settingInfo", null);
			
			if(cur.moveToFirst())
			{
				do
				{
					limit = cur.getInt(6);
				}
				while(cur.moveToNext());
			}
			
			Log.i("DTE Limit Database", ""+limit);
			sd.close();
			cur.close();
		}
		catch (Exception e) {
			e.printStackTrace();
		}
		
		return limit;
	}
	
	
	public int getSpeedLimit() 
	{
		int limit = 0;
		
		try
		{
			SQLiteDatabase sd  = this.getWritableDatabase();			
			Cursor cur = sd.rawQuery("select * from settingInfo", null);
			
			if(cur.moveToFirst())
			{
				do
				{
					limit = cur.getInt(5);
				}
				while(cur.moveToNext());
			}
			
			
			sd.close();
			cur.close();
		}
		catch (Exception e) {
			e.printStackTrace();
		}
		
		Log.i("Speed Satus Database", ""+limit);
		return limit;
	}
	
	/**
	 * Clears the overspeed switch in warnings row _id 1. CONFLICT_IGNORE makes a constraint
	 * conflict skip the update instead of raising an error.
	 */
	public void resetOverspeed() {
		try {
			SQLiteDatabase sd = this.getReadableDatabase();
			ContentValues cv = new ContentValues();
			cv.put("overspeed", 0);
			sd.updateWithOnConflict("warnings", cv, "_id=?", new String[]{String.valueOf(1)},SQLiteDatabase.CONFLICT_IGNORE);
			sd.close();
		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Reads vibrate_status at position 3; the seeded value is OFF.
	 */
	public String getVibrateStatus() 
	{
		String strLimit = "";
		
		try
		{
			SQLiteDatabase sd  = this.getWritableDatabase();			
			Cursor cur = sd.rawQuery("select * from settingInfo", null);
			
			if(cur.moveToFirst())
			{
				do
				{
					strLimit = cur.getString(3);
				}
				while(cur.moveToNext());
			}
			
			Log.i("Vibrate_Status_Database", strLimit);
			sd.close();
			cur.close();
		}
		catch (Exception e) {
			e.printStackTrace();
		}
		
		return strLimit;
	}
	
	/**
	 * Reads unit_status at position 4; the seeded value is UK.
	 */
	public String getUnitStatus() 
	{
		String strLimit = "";
		
		try
		{
			SQLiteDatabase sd  = this.getWritableDatabase();			
			Cursor cur = sd.rawQuery("select * from settingInfo", null);
			
			if(cur.moveToFirst())
			{
				do
				{
					strLimit = cur.getString(4);
				}
				while(cur.moveToNext());
			}
			
			Log.i("Unit_status Database", strLimit);
			sd.close();
			cur.close();
		}
		catch (Exception e) {
			e.printStackTrace();
		}
		
		return strLimit;
	}
}
