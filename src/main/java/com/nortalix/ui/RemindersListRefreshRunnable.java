/*
 * Reaches the reminders adapter through the delete listener's long-click listener and tells it its
 * data changed.
 */
package com.nortalix.ui;

final class RemindersListRefreshRunnable implements Runnable {
	RemindersListRefreshRunnable(ReminderDeleteListener owner) {
		this.owner = owner;
	}

	public void run() {
		owner.longClickListener.activity.adapter.notifyDataSetChanged();
	}

	private final ReminderDeleteListener owner;
}
