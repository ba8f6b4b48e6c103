/*
 * Handles a tap on preset three. It marks only the third of the six channel texts as selected and
 * sends source command 3 through the activity. It then calls animateChannelLayout, the same call
 * the hide listener makes to close a visible list.
 */
package com.nortalix.ui;

import android.view.View;

final class PresetThreeClickListener implements View.OnClickListener {
  final RadioActivity activity;

  PresetThreeClickListener(RadioActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View v) {
    activity.firstChannelText.setSelected(false);
    activity.secondChannelText.setSelected(false);
    activity.thirdChannelText.setSelected(true);
    activity.fourthChannelText.setSelected(false);
    activity.fifthChannelText.setSelected(false);
    activity.sixthChannelText.setSelected(false);
    activity.sendSourceCommand(3);
    activity.animateChannelLayout();
  }
}
