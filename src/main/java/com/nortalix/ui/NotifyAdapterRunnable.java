/*
 * Tells the warnings activity's adapter that its data changed so the list redraws; it has to run
 * on the UI thread.
 */
package com.nortalix.ui;

final class NotifyAdapterRunnable implements Runnable {
  final WarningsObserver host;

  NotifyAdapterRunnable(WarningsObserver host) {
    this.host = host;
  }

  @Override
  public void run() {
    host.activity.adapter.notifyDataSetChanged();
  }
}
