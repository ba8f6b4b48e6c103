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

/** The reminders' rules: remind-before of a day and a month; the date/time comparison at boot. */
@RunWith(RobolectricTestRunner.class)
public class ReminderRulesTest {
	/**
	 * These are RemindersTest's helpers, not its test run, so its setUp never runs; the host is
	 * set and closed here.
	 */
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

	/** A day and a month before the reminder's moment, noon included (the week is the list's own test). */
	@Test
	public void remindBefore() throws Exception {
		String[] titles = {"Day", "Month"};
		int[] choices = {0, 2};
		int[] hours = {12, 18};
		int[][] lead = {{Calendar.DAY_OF_MONTH, -1}, {Calendar.MONTH, -1}};
		TreeMap<String, Long> expected = new TreeMap<String, Long>();
		ListView list = steps.openList();
		for (int i = 0; i < 2; i++) {
			// The add row moves down one with each saved reminder: position 2 on the first pass, 3
			// on the second.
			list.performItemClick(null, 2 + i, 2 + i);
			steps.host.pump();
			Calendar due = Calendar.getInstance();
			// Two months ahead, so even a month's lead leaves the alarm in the future.
			due.add(Calendar.MONTH, 2);
			steps.fill((AddReminderActivity) steps.host.top(), titles[i], "", choices[i], due, hours[i], 5);
			steps.save((AddReminderActivity) steps.host.top());
			RemindersTest.confirm(true);
			steps.host.pump();
			assertTrue(steps.host.top() instanceof RemindersActivity);
			list = (ListView) steps.host.top().findViewById(R.id.remindersListView);
			// The alarm uses the picked hour and minute; moment() drops the seconds.
			due.set(Calendar.HOUR_OF_DAY, hours[i]);
			due.set(Calendar.MINUTE, 5);
			expected.put(titles[i], moment(due, lead[i]));
		}
		assertEquals(expected, scheduled());
	}

	/**
	 * A reminder is set again at boot when its date is later than today, or today with a time not
	 * yet past; a week or a month before it, as it says.
	 */
	@Test
	public void bootComparison() throws Exception {
		// The fixed rows go too, so only the four rows stored below decide what is set again.
		steps.db().execSQL("delete from reminders");
		TreeMap<String, Long> expected = new TreeMap<String, Long>();
		Calendar at = Calendar.getInstance();
		// Today, five minutes ago: not set again.
		at.add(Calendar.MINUTE, -5);
		steps.store(1, "minutes ago", at, "1 Day Before");
		// Minus five plus ten gives today, five minutes ahead: set again, a week earlier.
		at.add(Calendar.MINUTE, 10);
		steps.store(2, "in minutes", at, "1 Week Before");
		expected.put("in minutes", moment(at, new int[]{Calendar.DAY_OF_MONTH, -7}));
		at = Calendar.getInstance();
		at.add(Calendar.DAY_OF_MONTH, -1);
		// Yesterday at 23:59 is a later time of day than now but an earlier date: not set again.
		at.set(Calendar.HOUR_OF_DAY, 23);
		at.set(Calendar.MINUTE, 59);
		steps.store(3, "yesterday late", at, "1 Day Before");
		// Yesterday plus two days is tomorrow at 00:00, an earlier time of day than now but a
		// later date: set again.
		at.add(Calendar.DAY_OF_MONTH, 2);
		at.set(Calendar.HOUR_OF_DAY, 0);
		at.set(Calendar.MINUTE, 0);
		steps.store(4, "tomorrow early", at, "1 Month Before");
		expected.put("tomorrow early", moment(at, new int[]{Calendar.MONTH, -1}));
		steps.host.app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
		steps.host.pump();
		assertEquals(expected, scheduled());
	}

	/** The alarm's moment: the minute, moved back by the lead. */
	static long moment(Calendar at, int[] lead) {
		// Works on a clone, so the caller's calendar is left unchanged. Example: 10:30:47 with
		// {MONTH, -1} gives 10:30:00.000 one month earlier.
		Calendar c = (Calendar) at.clone();
		c.set(Calendar.SECOND, 0);
		c.set(Calendar.MILLISECOND, 0);
		c.add(lead[0], lead[1]);
		return c.getTimeInMillis();
	}

	/** The alarms that reach AlarmReceiver, by title. */
	TreeMap<String, Long> scheduled() {
		TreeMap<String, Long> out = new TreeMap<String, Long>();
		for (ShadowAlarmManager.ScheduledAlarm a : steps.alarms()) {
			// Keyed by title: two alarms with the same alert_text would leave one entry.
			out.put(shadowOf(a.operation).getSavedIntent().getStringExtra("alert_text"), a.triggerAtTime);
		}
		return out;
	}
}
