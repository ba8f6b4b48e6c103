/*
 * Holds three values and, when run, passes them to the owner's refreshProgress, then stores itself
 * in the owner's refreshRunnable field so the owner can reuse it.
 */
package com.nortalix.ui;

class DelayedUpdateRunnable implements Runnable {
  final AbstractSeekBar owner;
  private int firstValue;
  private int secondValue;
  private boolean flag;

  DelayedUpdateRunnable(AbstractSeekBar owner, int firstValue, int secondValue, boolean flag) {
    this.owner = owner;
    this.firstValue = firstValue;
    this.secondValue = secondValue;
    this.flag = flag;
  }

  /**
   * Overwrites the stored values, so a reused instance runs with the latest ones rather than those
   * given to the constructor.
   */
  public void update(int firstValue, int secondValue, boolean flag) {
    this.firstValue = firstValue;
    this.secondValue = secondValue;
    this.flag = flag;
  }

  @Override
  public void run() {
    owner.refreshProgress(firstValue, secondValue, flag);
    // Hand this instance back to the owner so it can be reused
    owner.refreshRunnable = this;
  }
}
