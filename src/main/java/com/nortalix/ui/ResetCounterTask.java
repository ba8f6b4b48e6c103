/*
 * Sets the shared AppState screen state back to 0 when run.
 */
package com.nortalix.ui;

import com.nortalix.util.AppState;

final class ResetCounterTask implements Runnable {
  final RadioObserver holder;

  ResetCounterTask(RadioObserver holder) {
    this.holder = holder;
  }

  @Override
  public void run() {
    AppState.screenState = 0;
  }
}
