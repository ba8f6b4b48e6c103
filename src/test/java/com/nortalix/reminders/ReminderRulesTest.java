package com.nortalix.reminders;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import com.mahindraBlueSense.S101BlueSense.R;
import com.nortalix.AppHost;
import com.nortalix.ui.AddReminderActivity;
import com.nortalix.ui.RemindersActivity;
import com.nortalix.util.AppState;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;

import java.util.Calendar;
import java.util.TreeMap;

/** Issue 7, the rules: remind-before of a day, a week and a month; the date/time comparison at boot. */
@RunWith(RobolectricTestRunner.class)
public class ReminderRulesTest {
	final RemindersTest steps = new RemindersTest();

	@Before
	public void setUp() throws Exception {
		AppState.currentActivity = "";
		// a phone's Spinner reports a selection once, when laid out
		System.setProperty("robolectric.useRealSpinnerSelection", "true");
		steps.host = new AppHost(false);
	}

	@After
	public void tearDown() throws Exception {
		steps.host.close();
		System.clearProperty("robolectric.useRealSpinnerSelection");
	}

	/** Each choice moves the alarm before the reminder's moment (noon included); boot sets the same alarms again. */
	@Test
	public void remindBefore() throws Exception {
		String[] titles = {"Day", "Week", "Month"};
		int[] hours = {12, 8, 18};
		int[][] lead = {{Calendar.DAY_OF_MONTH, -1}, {Calendar.DAY_OF_MONTH, -7}, {Calendar.MONTH, -1}};
		TreeMap<String, Long> expected = new TreeMap<String, Long>();
		ListView list = steps.openList();
		for (int i = 0; i < 3; i++) {
			list.performItemClick(null, 2 + i, 2 + i);
			steps.host.pump();
			Calendar due = Calendar.getInstance();
			due.add(Calendar.MONTH, 2);
			steps.fill((AddReminderActivity) steps.host.top(), titles[i], "", i, due, hours[i], 5);
			steps.save((AddReminderActivity) steps.host.top());
			RemindersTest.confirm(true);
			steps.host.pump();
			assertTrue(steps.host.top() instanceof RemindersActivity);
			list = (ListView) steps.host.top().findViewById(R.id.remindersListView);
			due.set(Calendar.HOUR_OF_DAY, hours[i]);
			due.set(Calendar.MINUTE, 5);
			due.set(Calendar.SECOND, 0);
			due.set(Calendar.MILLISECOND, 0);
			due.add(lead[i][0], lead[i][1]);
			expected.put(titles[i], due.getTimeInMillis());
		}
		assertEquals(expected, scheduled());
		steps.db().execSQL("delete from reminders where _idremind < 3");
		ShadowAlarmManager.reset();
		steps.host.app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
		steps.host.pump();
		assertEquals(expected, scheduled());
	}

	/** A reminder is set again at boot when its date is later than today, or today with a time not yet past. */
	@Test
	public void bootComparison() throws Exception {
		steps.db().execSQL("delete from reminders");
		Calendar at = Calendar.getInstance();
		at.add(Calendar.MINUTE, -5);
		steps.store(1, "minutes ago", at, "1 Day Before");
		at.add(Calendar.MINUTE, 10);
		steps.store(2, "in minutes", at, "1 Day Before");
		at = Calendar.getInstance();
		at.add(Calendar.DAY_OF_MONTH, -1);
		at.set(Calendar.HOUR_OF_DAY, 23);
		at.set(Calendar.MINUTE, 59);
		steps.store(3, "yesterday late", at, "1 Day Before");
		at.add(Calendar.DAY_OF_MONTH, 2);
		at.set(Calendar.HOUR_OF_DAY, 0);
		at.set(Calendar.MINUTE, 0);
		steps.store(4, "tomorrow early", at, "1 Day Before");
		steps.host.app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
		steps.host.pump();
		assertEquals("[in minutes, tomorrow early]", scheduled().keySet().toString());
	}

	/** The alarms that reach AlarmReceiver, by title. */
	TreeMap<String, Long> scheduled() {
		TreeMap<String, Long> out = new TreeMap<String, Long>();
		for (ShadowAlarmManager.ScheduledAlarm a : steps.alarms()) {
			out.put(shadowOf(a.operation).getSavedIntent().getStringExtra("alert_text"), a.triggerAtTime);
		}
		return out;
	}
}
