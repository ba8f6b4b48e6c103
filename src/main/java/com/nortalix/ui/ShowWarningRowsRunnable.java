package com.nortalix.ui;

import com.nortalix.util.ListItem;
import com.nortalix.util.MenuAdapter;

import java.util.ArrayList;

/**
 * Gives the warnings list view an adapter over the rebuilt rows, on the UI thread.
 */
final class ShowWarningRowsRunnable implements Runnable {
	final WarningsActivity activity;
	final ArrayList<ListItem> rows;

	ShowWarningRowsRunnable(WarningsActivity activity, ArrayList<ListItem> rows) {
		this.activity = activity;
		this.rows = rows;
	}

	public void run() {
		// A new adapter is made on each run, so the list shows exactly the rows passed in.
		activity.adapter = new MenuAdapter(activity, rows, 9);
		activity.warningsList.setAdapter(activity.adapter);
	}
}
