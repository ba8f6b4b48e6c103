/*
 * Opens a screen for the tapped menu row: 0 opens settings, 1 opens about and 2 opens help, while
 * any other position does nothing.
 */
package com.nortalix.ui;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

final class MenuItemClickListener implements AdapterView.OnItemClickListener {
	final MenuActivity activity;

	MenuItemClickListener(final MenuActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
		Intent launchIntent;
		if (pos == 0) {
			launchIntent = new Intent(this.activity, SettingsActivity.class);
			this.activity.startActivity(launchIntent);
		} else if (pos == 1) {
			Intent intent = new Intent(this.activity, AboutActivity.class);
			// The parent extra carries the fully qualified name of this listener class, not of
			// MenuActivity, because getClass() runs on the listener.
			intent.putExtra("parent", getClass().getName());
			this.activity.startActivity(intent);
		} else if (pos == 2) {
			launchIntent = new Intent(this.activity, HelpActivity.class);
			this.activity.startActivity(launchIntent);
		}	
	}

}
