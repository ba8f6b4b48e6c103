/*
 * Builds the reminders screen. loadReminders reads every title from table reminders into the
 * static reminderItems and adds the ADD REMINDER row last; each row points at AddReminderActivity
 * with the reminder icon. The list goes to a ListView through MenuAdapter with click and
 * long-click listeners. A RemindersObserver is registered on the shared protocol when it exists
 * and removed in onDestroy.
 */
package com.nortalix.ui;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Typeface;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.mahindraBlueSense.S101BlueSense.R;
import com.nortalix.data.XuvDatabaseHelper;
import com.nortalix.util.AppState;
import com.nortalix.util.BluetoothClickListener;
import com.nortalix.util.BluetoothIconHelper;
import com.nortalix.util.ListItem;
import com.nortalix.util.MenuAdapter;
import com.nortalix.util.ScreenUtils;

import java.util.ArrayList;

/**
 * The reminders of table reminders, then a row that adds one; every row opens
 * AddReminderActivity.
 */
public class RemindersActivity extends Activity {
	RemindersObserver observer;

	/**
	 * Static, so the list outlives this activity; every loadReminders call swaps in a new list,
	 * and the adapter keeps the one it was given.
	 */
	static ArrayList<ListItem> reminderItems;

	XuvDatabaseHelper dbHandler;
	MenuAdapter adapter;
	ImageView homeIcon;
	ImageView statusIcon;
	Intent launchIntent;

	/**
	 * The stored reminders in table order (INSURANCE and OTHER REPAIR first), then the add row.
	 */
	private void loadReminders() {
		reminderItems = new ArrayList<ListItem>();
		SQLiteDatabase db = dbHandler.getWritableDatabase();
		// No selection, grouping or order, so every row comes back; with two stored reminders the
		// list ends with three rows.
		Cursor cursor = db.query("reminders", new String[]{"title"}, null, null, null, null, null);
		while (cursor.moveToNext()) {
			// Column 0 is the title, the only column requested.
			addItem(cursor.getString(0));
		}
		cursor.close();
		db.close();
		// Added after the cursor loop, so it is always last, and an empty table still yields this
		// one row.
		addItem("ADD REMINDER");
	}

	private void addItem(String title) {
		ListItem item = new ListItem();
		item.setTitle(title);
		item.setIconResource(R.drawable.reminder_icon);
		item.setClassPath("com.nortalix.ui.AddReminderActivity");
		reminderItems.add(item);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.reminders);
		statusIcon = (ImageView) findViewById(R.id.imageBlutoothIcon);
		BluetoothIconHelper.updateIcon(statusIcon);
		statusIcon.setOnClickListener(new BluetoothClickListener(this));
		homeIcon = (ImageView) findViewById(R.id.imageHome);
		homeIcon.setImageResource(R.drawable.home_icon);
		homeIcon.setOnTouchListener(new RemindersHomeTouchListener(this));
		TextView title = (TextView) findViewById(R.id.textTitle);
		title.setText("REMINDERS");
		title.setTypeface(Typeface.createFromAsset(getAssets(), "Century Gothic Bold.ttf"));
		ImageView titleIcon = (ImageView) findViewById(R.id.imageTitleIcon);
		titleIcon.setImageResource(R.drawable.reminder_icon);

		dbHandler = new XuvDatabaseHelper(this);
		loadReminders();
		adapter = new MenuAdapter(this, reminderItems, 9);
		ListView remindersList = (ListView) findViewById(R.id.remindersListView);
		remindersList.setAdapter(adapter);
		remindersList.setOnItemClickListener(new ReminderItemClickListener(this));
		remindersList.setOnItemLongClickListener(new ReminderItemLongClickListener(this));
		observer = new RemindersObserver(this);
		// Registers only when the protocol exists; onDestroy applies the same check before
		// removing.
		if (AppState.protocol != null)
			AppState.protocol.addObserver(observer);
		ScreenUtils.adjustFontSize(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		AppState.currentActivity = getClass().toString();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (AppState.protocol != null)
			AppState.protocol.deleteObserver(observer);
	}
}
