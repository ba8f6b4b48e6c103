/*
 * Opens the channel list. It marks the activity active, hides the list button, makes the channel
 * layout visible and plays the slide-up animation on it. Visibility is set before the animation
 * starts so the sliding layout is drawn; the animation listener reverses these steps when the list
 * closes.
 */
package com.nortalix.ui;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.mahindraBlueSense.S101BlueSense.R;

final class ShowChannelListClickListener implements View.OnClickListener {
  final RadioActivity activity;

  ShowChannelListClickListener(RadioActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View v) {
    activity.isActive = true;
    System.out.println("onUserInteraction channelList");
    activity.channelListButton.setVisibility(View.INVISIBLE);
    activity.channelLayout.setVisibility(View.VISIBLE);
    Animation anim = AnimationUtils.loadAnimation(activity, R.anim.slide_up);
    activity.channelLayout.startAnimation(anim);
  }
}
