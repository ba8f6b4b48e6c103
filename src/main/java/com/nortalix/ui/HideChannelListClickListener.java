/*
 * Closes the channel list on a click. When the channel layout is visible it asks the activity to
 * animate it; otherwise the click is only logged.
 */
package com.nortalix.ui;

import android.view.View;

final class HideChannelListClickListener implements View.OnClickListener {
  final RadioActivity activity;

  HideChannelListClickListener(RadioActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View v) {
    System.out.println("  rootLayout");
    if (activity.channelLayout.getVisibility() == View.VISIBLE)
      activity.animateChannelLayout();
  }
}
