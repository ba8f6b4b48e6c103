package com.nortalix.ui;

import android.os.Handler;
import android.os.Looper;

/**
 * Runs on a worker thread, waits 5 seconds, then hands the UI work to the main thread 3 seconds
 * later, without holding that thread meanwhile.
 */
final class DelayedStartRunnable implements Runnable {
	final Nortalix_XUVActivity activity;

	DelayedStartRunnable(final Nortalix_XUVActivity activity) {
		this.activity = activity;
	}

	public void run() {
		try {
			Thread.sleep(5000);
			System.out.println("after 5 sec");
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		// Posts the follow-up even if the sleep was interrupted.
		new Handler(Looper.getMainLooper()).postDelayed(new DelayedShowRunnable(this), 3000);
	}
}
