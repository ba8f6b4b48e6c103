/*
 * Opens MenuActivity on click, storing the intent in the activity's shared launchIntent field,
 * which each click overwrites.
 */
package com.nortalix.ui;

import android.content.Intent;
import android.view.View;

final class OpenMenuClickListener implements View.OnClickListener {
	final Nortalix_XUVActivity activity;

	OpenMenuClickListener(final Nortalix_XUVActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		this.activity.launchIntent = new Intent(this.activity, MenuActivity.class);
		this.activity.startActivity(this.activity.launchIntent);
	}
}
