/*
 * Click handler whose onClick does nothing. Setting it makes a view clickable without any action.
 */
package com.nortalix.ui;

import android.view.View;

final class EmptyClickListener implements View.OnClickListener {
  final RadioActivity activity;

  EmptyClickListener(RadioActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View v) {
  }
}
