/*
 * When an animation ends, hides the radio activity's channel layout and shows the channel list
 * button in its place. It ignores animation start and repeat, so the button reappears only once
 * the list is gone.
 */
package com.nortalix.ui;

import android.view.View;
import android.view.animation.Animation;

final class ChannelListAnimationListener implements Animation.AnimationListener {
  final RadioActivity activity;

  ChannelListAnimationListener(RadioActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onAnimationEnd(Animation animation) {
    activity.channelLayout.setVisibility(View.GONE);
    activity.channelListButton.setVisibility(View.VISIBLE);
  }

  @Override
  public void onAnimationRepeat(Animation animation) {
  }

  @Override
  public void onAnimationStart(Animation animation) {
  }
}
