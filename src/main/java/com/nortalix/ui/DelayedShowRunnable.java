package com.nortalix.ui;

final class DelayedShowRunnable implements Runnable {
	final DelayedStartRunnable host;

	DelayedShowRunnable(DelayedStartRunnable starter) {
		this.host = starter;
	}

	/**
	 * Runs on the main thread, so the 3 second sleep freezes the UI before the menu and bottom bar
	 * appear.
	 */
	public void run() {
		this.host.activity.prepareScreen();
		try {
			Thread.sleep(3000);
			System.out.println("after 8 sec");
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		// 0 is View.VISIBLE.
		this.host.activity.menuLayout.setVisibility(0);
		this.host.activity.bottomBar.setVisibility(0);
	}
}
