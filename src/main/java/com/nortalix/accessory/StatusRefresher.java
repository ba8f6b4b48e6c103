/*
 * Restarts the session on the shared AppState.protocol, not on its owner field, and does nothing
 * when that is null.
 */
package com.nortalix.accessory;

import com.nortalix.util.AppState;

final class StatusRefresher implements Runnable {
	
	final AhuProtocol owner;

	StatusRefresher(AhuProtocol protocol) {
		owner = protocol;
	}

	@Override
	public void run() {
		if (AppState.protocol != null) {
			AppState.protocol.startSession();
		}
	}
}
