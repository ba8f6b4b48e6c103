/*
 * The tests drive the reminders list, the add and edit form, deletion, the alarm popup, its
 * notification and the reschedule after boot, using the app's own database together with
 * Robolectric's shadow alarm manager, dialogs and toasts. openList reaches the list from the home
 * screen; fill, save and confirm work the form and its confirmation dialog, which must happen in
 * that order because save clears the dialog record and confirm answers the newest dialog. store,
 * row and count read and write the reminders table directly, so a test can set up rows or check
 * what the form stored. alarms keeps only the scheduled alarms whose intent targets AlarmReceiver.
 * ReminderRulesTest reuses these helpers through an instance, which is why they are
 * package-private and not private.
 */
package com.nortalix.reminders;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TimePicker;

import com.mahindraBlueSense.S101BlueSense.R;
import com.nortalix.AppHost;
import com.nortalix.data.AlarmReceiver;
import com.nortalix.data.XuvDatabaseHelper;
import com.nortalix.ui.AddReminderActivity;
import com.nortalix.ui.GenericAlertActivity;
import com.nortalix.ui.Nortalix_XUVActivity;
import com.nortalix.ui.RemindersActivity;
import com.nortalix.util.AppState;
import com.nortalix.util.ListItem;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/** The reminders list, add/edit, delete, the alarm popup and notification, boot. */
@RunWith(RobolectricTestRunner.class)
public class RemindersTest {
	/**
	 * Package-private so that ReminderRulesTest, which holds an instance of this class, can give
	 * it a host of its own.
	 */
	AppHost host;

	@Before
	public void setUp() throws Exception {
		// AppState fields are static, so they are reset before every test to keep one test's
		// values out of the next.
		AppState.currentActivity = "";
		// a phone's Spinner reports a selection once, when laid out
		System.setProperty("robolectric.useRealSpinnerSelection", "true");
		AppState.alertShown = false;
		AppState.alertState = 0;
		host = new AppHost(false);
	}

	@After
	public void tearDown() throws Exception {
		host.close();
		// Cleared so the Spinner property reaches no other test class.
		System.clearProperty("robolectric.useRealSpinnerSelection");
	}

	/** Fixed rows, own reminders and the add row; the add row refuses a sixth own reminder. */
	@Test
	public void list() throws Exception {
		ListView list = openList();
		// A fresh database holds two fixed rows, and the ADD REMINDER row always comes last.
		assertEquals("[INSURANCE, OTHER REPAIR, ADD REMINDER]", titles(list).toString());
		assertTrue(host.texts().contains("OTHER REPAIR"));
		// Leaves the list first, so that reopening it after the direct inserts shows the new rows.
		host.back();
		for (int i = 1; i <= 5; i++) {
			// Ids start at 3 because the fixed rows hold the ids below 3, as boot's update of
			// _idremind < 3 shows.
			store(2 + i, "OWN " + i, Calendar.getInstance(), "1 Day Before");
		}
		list = openList();
		assertEquals("[INSURANCE, OTHER REPAIR, OWN 1, OWN 2, OWN 3, OWN 4, OWN 5, ADD REMINDER]", titles(list).toString());
		// Position 7 is the add row: two fixed rows plus five own ones come before it.
		list.performItemClick(null, 7, 7);
		host.pump();
		assertEquals("Only 5 Reminders are allowed", ShadowToast.getTextOfLatestToast());
		assertTrue(host.top() instanceof RemindersActivity);
	}

	/** Add a reminder, its alarm and row; open it, see its values, save a change; refusals. */
	@Test
	public void addAndEdit() throws Exception {
		ListView list = openList();
		// With no own reminders the add row sits at position 2.
		list.performItemClick(null, 2, 2);
		host.pump();
		AddReminderActivity form = (AddReminderActivity) host.top();
		assertTrue(host.texts().contains("NEW REMINDER"));
		Calendar due = Calendar.getInstance();
		due.add(Calendar.DAY_OF_MONTH, 20);
		// Spinner choice 1 is "1 Week Before"; elsewhere 0 gives a day before and 2 a month
		// before.
		fill(form, "Service", "Oil change", 1, due, 10, 30);
		save(form);
		confirm(true);
		host.pump();
		assertTrue(host.top() instanceof RemindersActivity);
		assertTrue(host.texts().contains("Service"));
		// row joins id, date, time, remind, notes and on_off; the first own reminder gets id 3.
		assertEquals("3|" + date(due) + "|10:30 AM|1 Week Before|Oil change|1", row("Service"));
		// The expected trigger is the chosen minute with seconds and milliseconds at zero, a week
		// back; a reminder due in 20 days at 10:30 fires 13 days from now at 10:30:00.000.
		due.set(Calendar.HOUR_OF_DAY, 10);
		due.set(Calendar.MINUTE, 30);
		due.set(Calendar.SECOND, 0);
		due.set(Calendar.MILLISECOND, 0);
		due.add(Calendar.DAY_OF_MONTH, -7);
		List<ShadowAlarmManager.ScheduledAlarm> alarms = alarms();
		assertEquals(1, alarms.size());
		assertEquals(due.getTimeInMillis(), alarms.get(0).triggerAtTime);
		assertEquals(AlarmManager.RTC_WAKEUP, alarms.get(0).type);
		Intent fired = shadowOf(alarms.get(0).operation).getSavedIntent();
		assertEquals(AlarmReceiver.class.getName(), fired.getComponent().getClassName());
		assertEquals("Service", fired.getStringExtra("alert_text"));

		// open it: its stored values show; change the notes and the time, save
		list = (ListView) host.top().findViewById(R.id.remindersListView);
		// Position 2 now holds the Service row, and the add row has moved to position 3.
		list.performItemClick(null, 2, 2);
		host.pump();
		form = (AddReminderActivity) host.top();
		assertEquals("Service", ((EditText) form.findViewById(R.id.et_reminder_title)).getText().toString());
		assertEquals("Oil change", ((EditText) form.findViewById(R.id.et_reminder_notes)).getText().toString());
		assertEquals("1 Week Before", ((Spinner) form.findViewById(R.id.sp_remind_before)).getSelectedItem());
		DatePicker datePicker = (DatePicker) form.findViewById(R.id.datepicker);
		// Adds back the week taken off above, so due is again the reminder's own date.
		due.add(Calendar.DAY_OF_MONTH, 7);
		// Calendar and DatePicker both count months from 0, so their values can be compared as
		// they are.
		assertEquals(due.get(Calendar.YEAR) + "-" + due.get(Calendar.MONTH) + "-" + due.get(Calendar.DAY_OF_MONTH),
				datePicker.getYear() + "-" + datePicker.getMonth() + "-" + datePicker.getDayOfMonth());
		TimePicker timePicker = (TimePicker) form.findViewById(R.id.timepicker);
		assertEquals(10, (int) timePicker.getCurrentHour());
		assertEquals(30, (int) timePicker.getCurrentMinute());
		((EditText) form.findViewById(R.id.et_reminder_notes)).setText("Brakes");
		// Changing only the hour from 10 to 15 must store "3:30 PM" and keep 30 as the minute.
		timePicker.setCurrentHour(15);
		save(form);
		confirm(true);
		host.pump();
		assertTrue(host.top() instanceof RemindersActivity);
		// The id is still 3 and the count stays put, so saving an opened reminder updates its row
		// and adds no new one.
		assertEquals("3|" + date(due) + "|3:30 PM|1 Week Before|Brakes|1", row("Service"));
		due.set(Calendar.HOUR_OF_DAY, 15);
		due.add(Calendar.DAY_OF_MONTH, -7);
		alarms = alarms();
		// Still one alarm, now at the new time, so the edit replaces the earlier alarm and does
		// not add a second.
		assertEquals(1, alarms.size());
		assertEquals(due.getTimeInMillis(), alarms.get(0).triggerAtTime);

		// refusals: blank title, too soon, a title that exists
		list = (ListView) host.top().findViewById(R.id.remindersListView);
		list.performItemClick(null, 3, 3);
		host.pump();
		form = (AddReminderActivity) host.top();
		Calendar soon = Calendar.getInstance();
		soon.add(Calendar.DAY_OF_MONTH, 1);
		// A title of one space counts as blank, and with spinner choice 0 the date is one day
		// ahead at the current hour and minute, which the second save below expects to be refused
		// as too soon.
		fill(form, " ", "", 0, soon, soon.get(Calendar.HOUR_OF_DAY), soon.get(Calendar.MINUTE));
		save(form);
		assertEquals("Reminder title can not be blank", ShadowToast.getTextOfLatestToast());
		// A refused save shows its toast and opens no confirmation dialog; save cleared the dialog
		// record, so null here is meaningful.
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
		((EditText) form.findViewById(R.id.et_reminder_title)).setText("Tyres");
		save(form);
		assertEquals("Date and time should be greater than current date and time", ShadowToast.getTextOfLatestToast());
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
		((EditText) form.findViewById(R.id.et_reminder_title)).setText("insurance");
		((DatePicker) form.findViewById(R.id.datepicker)).updateDate(due.get(Calendar.YEAR), due.get(Calendar.MONTH), due.get(Calendar.DAY_OF_MONTH));
		// "insurance" differs from the fixed row INSURANCE only in case, yet it is refused only
		// after the confirmation, and the form stays open.
		save(form);
		confirm(true);
		host.pump();
		assertEquals("insurance already exist", ShadowToast.getTextOfLatestToast());
		assertTrue(host.top() instanceof AddReminderActivity);
		// Neither the table nor the alarms change after the refusal.
		assertEquals(3, count());
		assertEquals(1, alarms().size());
	}

	/** A long press on an own reminder asks; no keeps it, yes deletes it; other rows offer nothing. */
	@Test
	public void delete() throws Exception {
		Calendar due = Calendar.getInstance();
		due.add(Calendar.DAY_OF_MONTH, 3);
		store(3, "Service", due, "1 Day Before");
		ListView list = openList();
		for (int position : new int[]{0, 1, 3}) {
			// The fixed rows and the add row return false from the long-click listener and show no
			// dialog.
			assertFalse(list.getOnItemLongClickListener().onItemLongClick(list, null, position, position));
			assertNull(ShadowAlertDialog.getLatestAlertDialog());
		}
		assertTrue(list.getOnItemLongClickListener().onItemLongClick(list, null, 2, 2));
		assertEquals("Are you sure you want to delete Service?", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
		// Answering no leaves the row in the table and in the list.
		confirm(false);
		host.pump();
		assertEquals(3, count());
		// The same ListView is read again, so the change must come through the list's adapter
		// without reopening the screen.
		assertEquals("[INSURANCE, OTHER REPAIR, Service, ADD REMINDER]", titles(list).toString());
		assertTrue(list.getOnItemLongClickListener().onItemLongClick(list, null, 2, 2));
		confirm(true);
		host.pump();
		assertEquals(2, count());
		assertEquals("[INSURANCE, OTHER REPAIR, ADD REMINDER]", titles(list).toString());
		assertFalse(host.texts().contains("Service"));
	}

	/** The alarm opens the reminder popup with the title; unanswered, it becomes a notification. */
	@Test
	public void alarm() throws Exception {
		ListView list = openList();
		list.performItemClick(null, 2, 2);
		host.pump();
		AddReminderActivity form = (AddReminderActivity) host.top();
		Calendar due = Calendar.getInstance();
		due.add(Calendar.DAY_OF_MONTH, 5);
		// Choice 0 sets a one-day lead, so the reminder due in five days at 9:00 has its alarm
		// four days ahead.
		fill(form, "Service", "", 0, due, 9, 0);
		save(form);
		confirm(true);
		host.pump();
		ShadowAlarmManager.ScheduledAlarm alarm = alarms().get(0);
		// fireAlarm sends the alarm's PendingIntent at once, without waiting for its trigger time.
		shadowOf(alarmManager()).fireAlarm(alarm);
		host.await("the reminder popup", 15000, () -> host.top() instanceof GenericAlertActivity);
		List<String> texts = host.texts();
		assertTrue(texts.toString(), texts.contains("REMINDER"));
		assertTrue(texts.toString(), texts.contains("Service"));
		NotificationManager nm = (NotificationManager) host.app.getSystemService(Context.NOTIFICATION_SERVICE);
		// The notification is awaited separately because it comes after the popup, once the popup
		// goes unanswered.
		host.await("the reminder notification", 10000, () -> !shadowOf(nm).getAllNotifications().isEmpty());
		Notification n = shadowOf(nm).getAllNotifications().get(0);
		assertEquals("REMINDER", n.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
		assertEquals("Service", n.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
		assertEquals(R.drawable.reminder_icon, n.getSmallIcon().getResId());
		// The notification's tap intent opens the form for the reminder named in ReminderName.
		Intent tap = shadowOf(n.contentIntent).getSavedIntent();
		assertEquals(AddReminderActivity.class.getName(), tap.getComponent().getClassName());
		assertEquals("Service", tap.getStringExtra("ReminderName"));
		host.pump();
		// Once the notification is out, pumping must leave the popup no longer on top.
		assertFalse(host.top() instanceof GenericAlertActivity);
	}

	/** After BOOT_COMPLETED the future reminders' alarms are set again, the past ones' not. */
	@Test
	public void boot() throws Exception {
		Calendar past = Calendar.getInstance();
		past.add(Calendar.DAY_OF_MONTH, -2);
		Calendar future = Calendar.getInstance();
		future.add(Calendar.DAY_OF_MONTH, 12);
		future.set(Calendar.HOUR_OF_DAY, 20);
		future.set(Calendar.MINUTE, 15);
		store(3, "Past", past, "1 Day Before");
		store(4, "Future", future, "1 Day Before");
		// Moves the fixed rows' dates into the past as well, so Future is the only reminder left
		// to reschedule.
		db().execSQL("update reminders set date = ? where _idremind < 3", new Object[]{date(past)});
		host.app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
		host.pump();
		List<ShadowAlarmManager.ScheduledAlarm> alarms = alarms();
		assertEquals(1, alarms.size());
		Intent fired = shadowOf(alarms.get(0).operation).getSavedIntent();
		assertEquals("Future", fired.getStringExtra("alert_text"));
		// The rescheduled intent carries the same action as the alarm that alarmOfRenamedReminder
		// sends by hand.
		assertEquals("com.nortalix.reminder", fired.getAction());
		future.set(Calendar.SECOND, 0);
		future.set(Calendar.MILLISECOND, 0);
		// A one-day lead from twelve days ahead at 20:15 gives a trigger eleven days ahead at
		// 20:15:00.000.
		future.add(Calendar.DAY_OF_MONTH, -1);
		assertEquals(future.getTimeInMillis(), alarms.get(0).triggerAtTime);
	}

	/** The popup's details button for a reminder renamed since its alarm only closes the popup. */
	@Test
	public void alarmOfRenamedReminder() throws Exception {
		Calendar due = Calendar.getInstance();
		due.add(Calendar.DAY_OF_MONTH, 5);
		store(3, "Service", due, "1 Day Before");
		host.launch();
		// Sends the alarm's broadcast straight to AlarmReceiver, so the popup appears without any
		// scheduled alarm.
		host.app.sendBroadcast(new Intent("com.nortalix.reminder").setClass(host.app, AlarmReceiver.class)
				.putExtra("alert_text", "Service"));
		host.await("the reminder popup", 15000, () -> host.top() instanceof GenericAlertActivity);
		// The rename happens while the popup is open, so the title the popup holds no longer
		// matches any row.
		db().execSQL("update reminders set title = 'Oil' where _idremind = 3");
		host.top().findViewById(R.id.bt_popup_details).performClick();
		host.pump();
		assertTrue(host.top() instanceof Nortalix_XUVActivity);
	}

	/** The home screen's REMINDERS button. */
	ListView openList() {
		// Launches only when no activity is up, so a test can call openList again after going
		// back.
		if (host.top() == null) {
			host.launch();
		}
		assertTrue(host.top() instanceof Nortalix_XUVActivity);
		host.top().findViewById(R.id.buttonReminders).performClick();
		host.pump();
		assertTrue(host.top() instanceof RemindersActivity);
		return (ListView) host.top().findViewById(R.id.remindersListView);
	}

	/**
	 * Reads the titles in adapter order, the order in which the rows appear on screen.
	 */
	static List<String> titles(ListView list) {
		List<String> out = new ArrayList<String>();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			out.add(((ListItem) list.getAdapter().getItem(i)).getTitle());
		}
		return out;
	}

	/** Fills the form as a user would: title, notes, remind-before choice, date and time. */
	void fill(AddReminderActivity form, String title, String notes, int remindBefore, Calendar day, int hour, int minute) {
		((EditText) form.findViewById(R.id.et_reminder_title)).setText(title);
		((EditText) form.findViewById(R.id.et_reminder_notes)).setText(notes);
		((Spinner) form.findViewById(R.id.sp_remind_before)).setSelection(remindBefore);
		// Pumps so that the Spinner's selection is delivered before the date and time are set.
		host.pump();
		((DatePicker) form.findViewById(R.id.datepicker)).updateDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
		((TimePicker) form.findViewById(R.id.timepicker)).setCurrentHour(hour);
		((TimePicker) form.findViewById(R.id.timepicker)).setCurrentMinute(minute);
	}

	/** Taps the form's SAVE button. */
	void save(AddReminderActivity form) {
		// Clears the dialog record, so that the latest dialog after the click is the one this save
		// raised, or null when the form refused.
		ShadowAlertDialog.reset();
		ArrayList<View> found = new ArrayList<View>();
		// Finds the button by its SAVE text and clicks the first match.
		form.getWindow().getDecorView().findViewsWithText(found, "SAVE", View.FIND_VIEWS_WITH_TEXT);
		((Button) found.get(0)).performClick();
		host.pump();
	}

	/**
	 * Needs a dialog on record; it clears the record afterwards, so the null checks that follow
	 * see only newer dialogs.
	 */
	static void confirm(boolean yes) {
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		dialog.getButton(yes ? DialogInterface.BUTTON_POSITIVE : DialogInterface.BUTTON_NEGATIVE).performClick();
		ShadowAlertDialog.reset();
	}

	static String date(Calendar c) {
		// Day without a leading zero, short month name, four-digit year, in the default locale,
		// matching the date column stored by the form.
		return new SimpleDateFormat("d MMM yyyy").format(c.getTime());
	}

	SQLiteDatabase db() {
		// Opens a new helper on every call, against the database the app uses.
		return new XuvDatabaseHelper(host.app).getWritableDatabase();
	}

	/** Stores a reminder as the form does ("d MMM yyyy", "h:m AM/PM"). */
	void store(int id, String title, Calendar at, String remind) {
		int hour = at.get(Calendar.HOUR_OF_DAY);
		// No zero padding and no 12 for noon: 15:05 becomes "3:5 PM", 9:30 "9:30 AM" and 12:00
		// "0:0 PM".
		String time = (hour >= 12 ? hour - 12 : hour) + ":" + at.get(Calendar.MINUTE) + (hour >= 12 ? " PM" : " AM");
		// The notes are left empty and the last two values are 0 and 1; row reads on_off as 1 for
		// rows stored this way.
		db().execSQL("insert into reminders values (?, ?, ?, ?, ?, '', 0, 1)", new Object[]{id, title, date(at), time, remind});
	}

	String row(String title) {
		Cursor c = db().rawQuery("select _idremind, date, time, remind, notes, on_off from reminders where title = ?", new String[]{title});
		// Fails when no row has this title; if several match, the first is used.
		assertTrue(c.moveToFirst());
		String out = c.getInt(0) + "|" + c.getString(1) + "|" + c.getString(2) + "|" + c.getString(3) + "|" + c.getString(4) + "|" + c.getInt(5);
		c.close();
		return out;
	}

	int count() {
		Cursor c = db().rawQuery("select count(*) from reminders", null);
		c.moveToFirst();
		int n = c.getInt(0);
		c.close();
		return n;
	}

	AlarmManager alarmManager() {
		return (AlarmManager) host.app.getSystemService(Context.ALARM_SERVICE);
	}

	/** The alarms that reach AlarmReceiver. */
	List<ShadowAlarmManager.ScheduledAlarm> alarms() {
		List<ShadowAlarmManager.ScheduledAlarm> out = new ArrayList<ShadowAlarmManager.ScheduledAlarm>();
		for (ShadowAlarmManager.ScheduledAlarm a : shadowOf(alarmManager()).getScheduledAlarms()) {
			// Alarms whose intent names another component are skipped, so the counts only cover
			// reminders.
			if (AlarmReceiver.class.getName().equals(shadowOf(a.operation).getSavedIntent().getComponent().getClassName())) {
				out.add(a);
			}
		}
		return out;
	}
}
