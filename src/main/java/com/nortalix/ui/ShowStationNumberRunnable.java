/*
 * Swaps the song line for the station number by hiding the song text and showing the station
 * number layout. It reverses what PlaybackStatusRunnable does to those two views.
 */
package com.nortalix.ui;

import android.view.View;
import android.widget.TextView;

import com.mahindraBlueSense.S101BlueSense.R;

final class ShowStationNumberRunnable implements Runnable {
  final RadioActivity activity;

  ShowStationNumberRunnable(RadioActivity activity) {
    this.activity = activity;
  }

  @Override
  public void run() {
    ((TextView)this.activity.findViewById(R.id.textViewSong)).setVisibility(View.INVISIBLE);
    this.activity.findViewById(R.id.linearstationNo).setVisibility(View.VISIBLE);
  }
}
