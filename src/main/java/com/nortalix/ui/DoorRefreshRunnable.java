/*
 * Passes the ControlState singleton's tone to the door screen's updateDoors, then sets its enabled
 * flag to false; it does nothing while that singleton is null.
 */
package com.nortalix.ui;

import com.nortalix.data.ControlState;

final class DoorRefreshRunnable implements Runnable {

	final DoorObserver observer;

	DoorRefreshRunnable(DoorObserver observer) {
		super();
		this.observer = observer;
	}

	@Override
	public final void run() {
		if (ControlState.getInstance() != null) {
			observer.activity.updateDoors(ControlState.getInstance()
					.getTone());
			ControlState.getInstance().setEnabled(false);
		}
	}
}
