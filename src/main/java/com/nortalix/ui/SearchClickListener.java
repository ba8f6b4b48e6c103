package com.nortalix.ui;

import android.view.View;

/**
 * Click on this view switches the source to iPod.
 */
final class SearchClickListener implements View.OnClickListener {
  final RadioActivity activity;

  SearchClickListener(RadioActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View v) {
    activity.selectIpod();
  }
}
