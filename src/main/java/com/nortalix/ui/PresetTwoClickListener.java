/*
 * Handles a tap on preset two. It marks only the second of the six channel texts as selected and
 * sends source command 2 through the activity. It then calls animateChannelLayout, the same call
 * the hide listener makes to close a visible list.
 */
package com.nortalix.ui;

import android.view.View;

final class PresetTwoClickListener implements View.OnClickListener {
  final RadioActivity activity;

  PresetTwoClickListener(RadioActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View v) {
    activity.firstChannelText.setSelected(false);
    activity.secondChannelText.setSelected(true);
    activity.thirdChannelText.setSelected(false);
    activity.fourthChannelText.setSelected(false);
    activity.fifthChannelText.setSelected(false);
    activity.sixthChannelText.setSelected(false);
    activity.sendSourceCommand(2);
    activity.animateChannelLayout();
  }
}
