/*
 * Handles a tap on preset six. It marks only the sixth of the six channel texts as selected and
 * sends source command 6 through the activity. It then calls animateChannelLayout, the same call
 * the hide listener makes to close a visible list.
 */
package com.nortalix.ui;

import android.view.View;

final class PresetSixClickListener implements View.OnClickListener {
  final RadioActivity activity;

  PresetSixClickListener(RadioActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View v) {
    activity.firstChannelText.setSelected(false);
    activity.secondChannelText.setSelected(false);
    activity.thirdChannelText.setSelected(false);
    activity.fourthChannelText.setSelected(false);
    activity.fifthChannelText.setSelected(false);
    activity.sixthChannelText.setSelected(true);
    activity.sendSourceCommand(6);
    activity.animateChannelLayout();
  }
}
