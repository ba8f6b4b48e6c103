/*
 * Handles a tap on preset five. It marks only the fifth of the six channel texts as selected and
 * sends source command 5 through the activity. It then calls animateChannelLayout, the same call
 * the hide listener makes to close a visible list.
 */
package com.nortalix.ui;

import android.view.View;

final class PresetFiveClickListener implements View.OnClickListener {
  final RadioActivity activity;

  PresetFiveClickListener(RadioActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View v) {
    activity.firstChannelText.setSelected(false);
    activity.secondChannelText.setSelected(false);
    activity.thirdChannelText.setSelected(false);
    activity.fourthChannelText.setSelected(false);
    activity.fifthChannelText.setSelected(true);
    activity.sixthChannelText.setSelected(false);
    activity.sendSourceCommand(5);
    activity.animateChannelLayout();
  }
}
