package com.nortalix.ui;

import android.content.Intent;
import android.view.View;

/**
 * A home screen button: opens the screen it was made for, keeping the intent on the activity's
 * launchIntent field as OpenMenuClickListener does.
 */
final class OpenScreenClickListener implements View.OnClickListener {
	final Nortalix_XUVActivity activity;
	final Class<?> screen;

	OpenScreenClickListener(final Nortalix_XUVActivity activity, Class<?> screen) {
		this.activity = activity;
		this.screen = screen;
	}

	public void onClick(View v) {
		// Each click builds a new intent, so nothing carries over from an earlier click.
		this.activity.launchIntent = new Intent(this.activity, this.screen);
		this.activity.startActivity(this.activity.launchIntent);
	}
}
