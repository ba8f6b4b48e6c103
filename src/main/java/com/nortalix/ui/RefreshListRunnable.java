/*
 * Reloads the activity's items and then tells the adapter, so the list redraws with the new data.
 */
package com.nortalix.ui;

final class RefreshListRunnable implements Runnable {
	RefreshListRunnable(LampWiperObserver owner) {
		this.owner = owner;
	}

	public void run() {
		owner.activity.loadItems();
		owner.activity.adapter.notifyDataSetChanged();
	}

	private final LampWiperObserver owner;
}
