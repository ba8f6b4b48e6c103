/*
 * Handles a tap on preset one. It marks only the first of the six channel texts as selected and
 * sends source command 1 through the activity. It then calls animateChannelLayout, the same call
 * the hide listener makes to close a visible list.
 */
package com.nortalix.ui;

import android.view.View;

final class PresetOneClickListener implements View.OnClickListener {
  final RadioActivity activity;

  PresetOneClickListener(RadioActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View v) {
    activity.firstChannelText.setSelected(true);
    activity.secondChannelText.setSelected(false);
    activity.thirdChannelText.setSelected(false);
    activity.fourthChannelText.setSelected(false);
    activity.fifthChannelText.setSelected(false);
    activity.sixthChannelText.setSelected(false);
    activity.sendSourceCommand(1);
    activity.animateChannelLayout();
  }
}
