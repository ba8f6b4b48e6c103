/*
 * Handles two broadcast actions for reminders. On boot completion it walks the reminders table and
 * rebuilds each reminder's moment by splitting its "date" and "time" text by hand. It then applies
 * the "remind" offset and registers one RTC_WAKEUP alarm per row. On the "com.nortalix.reminder"
 * action it looks the reminder up by title and opens GenericAlertActivity only when that row's
 * on_off flag is 1. Each branch opens the database itself and closes it before returning.
 */
package com.nortalix.data;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.nortalix.ui.GenericAlertActivity;
import com.nortalix.util.AppState;

import java.util.Calendar;

public class AlarmReceiver extends BroadcastReceiver
{

	/**
	 * A name's position here is the zero-based Calendar month value; names are matched ignoring
	 * case.
	 */
	final String months[] =
	{ "Jan", "Feb", "Mar", "Apr", "May", "Jun", "Jul", "Aug", "Sep", "Oct", "Nov", "Dec" };

	@Override
	public void onReceive(Context context, Intent intent)
	{
		Log.v("OnAlarmReceiver", "in onReceive");

		XuvDatabaseHelper dbHelper = new XuvDatabaseHelper(context);

		if (intent.getAction().equals("android.intent.action.BOOT_COMPLETED"))
		{
			SQLiteDatabase db = dbHelper.getWritableDatabase();

			AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);

			// Initialising intent 
			Intent intentAlarm = new Intent(context, GenericAlertActivity.class);
			PendingIntent pendingIntent;

			Log.e("", "OnAlarmReceiver in boot up" + intent);

			Cursor cursor = db.query("reminders", null, null, null, null, null, null);
			// The loop runs getCount times, so an empty table reads no row even though moveToFirst
			// then returns false.
			cursor.moveToFirst();

			//Parsing All the Reminders 
			for (int i = 0; i < cursor.getCount(); i++)
			{
				/*setting data according to requirement into intent */
				intentAlarm.putExtra("alert_text", cursor.getString(cursor.getColumnIndex("title")));
				intentAlarm.setAction("com.nortalix.reminder");
				Log.e("", "reminder name in onreceive=>" + cursor.getString(cursor.getColumnIndex("title")));

				// creating Instance of Calendar 
				Calendar calendar = Calendar.getInstance();
				// Getting Date by splitting string
				String reminderDate = cursor.getString(cursor.getColumnIndex("date"));
				// The text is split on single spaces into day, month name and year, in that order;
				// fewer than three parts throws ArrayIndexOutOfBoundsException further down.
				String dates[] = reminderDate.split(" ");
				for (int k = 0; k < dates.length; k++)
				{
					Log.v("dates=>", dates[k]);

				}
				// A month name with no match leaves month at 0, so the reminder falls in January.
				int month = 0;
				for (int j = 0; j < months.length; j++)
				{
					if (months[j].equalsIgnoreCase(dates[1]))
					{
						month = j;
						break;
					}
				}
				//setting Year
				calendar.set(Calendar.YEAR, Integer.parseInt(dates[2]));
				Log.e("", "year=>" + Integer.parseInt(dates[2]));
				//setting MOnth
				calendar.set(Calendar.MONTH, month);
				Log.e("", "month=>" + (month + 1));
				// Setting Day
				calendar.set(Calendar.DAY_OF_MONTH, Integer.parseInt(dates[0]));
				Log.e("", "day=>" + Integer.parseInt(dates[0]));
				//Getting Time
				String reminderTime = cursor.getString(cursor.getColumnIndex("time"));
				String times[] = reminderTime.split(" ");
				String hour[] = times[0].split(":");
				// Setting Hour
				calendar.set(Calendar.HOUR, Integer.parseInt(hour[0]) % 12);
				Log.e("", "hour=>" + Integer.parseInt(hour[0]));
				// Setting Minute
				calendar.set(Calendar.MINUTE, Integer.parseInt(hour[1]));
				Log.e("", "minute=>" + Integer.parseInt(hour[1]));
				//Setting Seconds to 0
				calendar.set(Calendar.SECOND, 0);
				// Setting Milli Seconds to 0
				calendar.set(Calendar.MILLISECOND, 0);

				int am_pm;
				// 0 for am

				if (times[1].equalsIgnoreCase("AM"))
					am_pm = 0;
				else
					// 1 for pm
					am_pm = 1;

				Log.e("", "am_pm_index=>" + am_pm);
				calendar.set(Calendar.AM_PM, am_pm);

				//Remind one day before
				if (cursor.getString(cursor.getColumnIndex("remind")).equals("1 Day Before"))
				{
					calendar.add(Calendar.DAY_OF_MONTH, -1);
				}
				//Remind one week before
				if (cursor.getString(cursor.getColumnIndex("remind")).equals("1 Week Before"))
				{
					calendar.add(Calendar.WEEK_OF_MONTH, -1);
				}
				//Remind one month before
				if (cursor.getString(cursor.getColumnIndex("remind")).equals("1 Month Before"))
				{
					calendar.add(Calendar.MONTH, -1);
				}

				/*setting data according to requirement into intent */
				intentAlarm.putExtra("alert_text", cursor.getString(cursor.getColumnIndex("title")));
				intentAlarm.putExtra("path", "com.nortalix.ui.AddReminderActivity");
				intentAlarm.putExtra("current_path", AppState.currentActivity);
				//Setting FLag with New Task
				intentAlarm.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

				// The row's _idremind is the request code, so each reminder gets its own
				// PendingIntent and FLAG_UPDATE_CURRENT updates rather than duplicates it.
				pendingIntent = PendingIntent.getBroadcast(context, cursor.getInt(cursor.getColumnIndex("_idremind")), intentAlarm, PendingIntent.FLAG_UPDATE_CURRENT);

				long when = calendar.getTimeInMillis();
				am.set(AlarmManager.RTC_WAKEUP, when, pendingIntent);

				cursor.moveToNext();
			}

			cursor.close();
			db.close();
		}

		// on Broadcast Condition
		if (intent.getAction().equalsIgnoreCase("com.nortalix.reminder"))
		{

			//Create Intent to Start Alert Activity
			Intent intentAlarm = new Intent(context, GenericAlertActivity.class);
			// The alert_text extra doubles as the lookup key for the on/off check below.
			Log.e("", "OnAlarmReceiver not in boot up" + intent);
			if (intent.getExtras().getString("alert_text") != null)
			{
				intentAlarm.putExtra("alert_text", intent.getExtras().getString("alert_text"));
			}
			/*setting data according to requirement into intent */
			intentAlarm.putExtra("path", "com.nortalix.ui.AddReminderActivity");
			intentAlarm.putExtra("current_path", AppState.currentActivity);
			//Setting FLag with New Task
			intentAlarm.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

			SQLiteDatabase db = dbHelper.getWritableDatabase();
			Cursor cursor = db.query("reminders", new String[]

			{ "on_off" }, "title=?", new String[]

			{ intent.getExtras().getString("alert_text") }, null, null, null);

			cursor.moveToFirst();

			// Only the first row with that title is consulted; no matching title, or an on_off
			// other than 1, suppresses the alert.
			if (cursor.getCount() > 0 && cursor.getInt(cursor.getColumnIndex("on_off")) == 1)
			{
				context.startActivity(intentAlarm);
			}

			cursor.close();
			db.close();
			dbHelper.close();
		}

	}

}
