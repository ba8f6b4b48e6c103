/*
 * Reschedules each stored reminder whose date and time have not yet passed. onReceive reads every
 * row of the reminders table, parses its "date" and "time" text, and compares them with now at
 * minute precision. Qualifying rows go to scheduleAlarm, which builds the alarm moment, moves it
 * back by the row's "remind" offset and registers a wake-up broadcast to AlarmReceiver under the
 * row's _idremind. The cursor and database are opened and closed within each call.
 */
package com.nortalix.br;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.nortalix.data.AlarmReceiver;
import com.nortalix.data.XuvDatabaseHelper;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class BootReceiver extends BroadcastReceiver
{

	XuvDatabaseHelper dbHelper;
	Cursor cursor;
	String dateText, timeText;
	SimpleDateFormat dateFormat, timeFormat;
	Date reminderDate, reminderTime;
	Date currentDay, currentTime;

	@Override
	public void onReceive(Context context, Intent intent)
	{

		dbHelper = new XuvDatabaseHelper(context);

		SQLiteDatabase db = dbHelper.getReadableDatabase();

		cursor = db.rawQuery("select * from reminders", null);

		// Nothing to schedule when there are no reminders
		if (!cursor.moveToFirst())
		{
			cursor.close();
			db.close();
			return;
		}
		do
		{
			dateText = cursor.getString(cursor.getColumnIndex("date"));
			timeText = cursor.getString(cursor.getColumnIndex("time"));

			dateFormat = new SimpleDateFormat("dd MMM yyyy");
			timeFormat = new SimpleDateFormat("hh:mm a");

			try
			{
				// Dates to compare
				reminderDate = dateFormat.parse(dateText);

			} catch (ParseException e)
			{
				e.printStackTrace();
			}

			try
			{
				reminderTime = timeFormat.parse(timeText);

			} catch (ParseException e)
			{
				e.printStackTrace();
			}
			
			long unixTime = System.currentTimeMillis();
			
			// Now is formatted with the same patterns and parsed back, which drops seconds and
			// milliseconds, so both sides of the comparison below carry the same day or minute
			// precision.
			SimpleDateFormat date = new SimpleDateFormat("dd MMM yyyy");
			SimpleDateFormat time = new SimpleDateFormat("hh:mm a");
			String today=date.format(unixTime);
			String nowTime=time.format(unixTime);
			try
			{
				// Dates to compare
				currentDay = dateFormat.parse(today);
				currentTime= timeFormat.parse(nowTime);

			} catch (ParseException e)
			{
				e.printStackTrace();
			}

			// A time-only string parses to that clock time on the epoch day, so the times compare
			// by time of day alone, and only when the dates are equal: a reminder at 09:30 AM
			// today is scheduled at 09:30 AM and skipped from 09:31 AM.
			if (reminderDate.after(currentDay) || (reminderDate.equals(currentDay) && (reminderTime.after(currentTime) || reminderTime.equals(currentTime))))
		      {
				Log.v("TAG",reminderDate.toString()+"  Current"+currentDay);
				// Date.getMonth is zero-based and getYear counts from 1900, hence the +1 and
				// +1900; getHours is 0 to 23, so "02:15 PM" passes 14, and scheduleAlarm subtracts
				// the 1 from the month again.
				scheduleAlarm(context, cursor.getString(cursor.getColumnIndex("remind")), cursor.getString(cursor.getColumnIndex("title")), reminderDate.getDate(),	reminderDate.getMonth() + 1, reminderDate.getYear() + 1900,reminderTime.getHours(), reminderTime.getMinutes(),cursor.getString(cursor.getColumnIndex("_idremind")));
		      }
		}

		while (cursor.moveToNext());

		cursor.close();
		db.close();
	}
	
	
	private void scheduleAlarm(Context context, String remindBefore, String title, int day, int month, int year, int ringingAtHour, int ringingAtMinute,String idRemind)
	{
		Calendar calendar = Calendar.getInstance();

		// Setting calendar
		calendar.set(Calendar.YEAR, year);
		calendar.set(Calendar.MONTH, month - 1);
		calendar.set(Calendar.DAY_OF_MONTH, day);
		calendar.set(Calendar.HOUR_OF_DAY, ringingAtHour);
		calendar.set(Calendar.MINUTE, ringingAtMinute);
		calendar.set(Calendar.SECOND, 0);
		calendar.set(Calendar.MILLISECOND, 0);

		Log.v("remind before=>", remindBefore.toString() + "");

		if (remindBefore.toString().equals("1 Day Before"))
		{
			calendar.add(Calendar.DAY_OF_MONTH, -1);
		}

		if (remindBefore.toString().equals("1 Week Before"))
		{
			calendar.add(Calendar.WEEK_OF_MONTH, -1);
		}

		if (remindBefore.toString().equals("1 Month Before"))
		{
			calendar.add(Calendar.MONTH, -1);
		}
		AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);

		// Setting the alarm
		Intent intentAlarm = new Intent(context, AlarmReceiver.class);
		intentAlarm.putExtra("alert_text", title.toString());
		intentAlarm.setAction("com.nortalix.reminder");
		// The reminder id is the request code, so each reminder gets its own PendingIntent and
		// FLAG_UPDATE_CURRENT replaces its extras; a non-numeric id throws NumberFormatException.
		PendingIntent pendingIntent = PendingIntent.getBroadcast(context,Integer.parseInt(idRemind),intentAlarm, PendingIntent.FLAG_UPDATE_CURRENT);
		long when = calendar.getTimeInMillis();
		alarmManager.set(AlarmManager.RTC_WAKEUP, when, pendingIntent);

	}

}
