package com.nortalix.util;

import android.content.Context;
import android.util.Log;

/**
 * Logs an uncaught exception, then hands it on to the handler that was the default before.
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {

	private final Thread.UncaughtExceptionHandler previousHandler;

	public CrashHandler(Context context) {
		// Captured when built; a second CrashHandler made after the first is installed chains to
		// it and logs twice.
		previousHandler = Thread.getDefaultUncaughtExceptionHandler();
	}

	@Override
	public void uncaughtException(Thread thread, Throwable ex) {
		Log.e("CrashHandler", "uncaught exception in " + thread.getName(), ex);
		if (previousHandler != null) {
			// Without a previous handler the exception is only logged.
			previousHandler.uncaughtException(thread, ex);
		}
	}
}
