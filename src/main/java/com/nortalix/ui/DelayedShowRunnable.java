package com.nortalix.ui;

import android.view.View;

final class DelayedShowRunnable implements Runnable {
	final DelayedStartRunnable host;

	DelayedShowRunnable(DelayedStartRunnable starter) {
		this.host = starter;
	}

	/**
	 * Runs on the main thread, posted 3 seconds late, and shows the status, the menu and the bottom
	 * bar.
	 */
	public void run() {
		this.host.activity.prepareScreen();
		System.out.println("after 8 sec");
		this.host.activity.menuLayout.setVisibility(View.VISIBLE);
		this.host.activity.bottomBar.setVisibility(View.VISIBLE);
	}
}
