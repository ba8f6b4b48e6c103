/*
 * Handles a tap on preset four. It marks only the fourth of the six channel texts as selected and
 * sends source command 4 through the activity. It then calls animateChannelLayout, the same call
 * the hide listener makes to close a visible list.
 */
package com.nortalix.ui;

import android.view.View;

final class PresetFourClickListener implements View.OnClickListener {
  final RadioActivity activity;

  PresetFourClickListener(RadioActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View v) {
    activity.firstChannelText.setSelected(false);
    activity.secondChannelText.setSelected(false);
    activity.thirdChannelText.setSelected(false);
    activity.fourthChannelText.setSelected(true);
    activity.fifthChannelText.setSelected(false);
    activity.sixthChannelText.setSelected(false);
    activity.sendSourceCommand(4);
    activity.animateChannelLayout();
  }
}
