/*
 * Updates the radio screen's song line for the current source and hides the station number and
 * band fields. The source is read from the title text. For BT Audio or Aux it clears the song
 * label and shows a fixed "Playing from" line; for any other title it shows the song's label.
 */
package com.nortalix.ui;

import android.view.View;
import android.widget.TextView;

import com.mahindraBlueSense.S101BlueSense.R;
import com.nortalix.data.AudioState;

final class PlaybackStatusRunnable implements Runnable {
  final RadioActivity activity;
  final AudioState song;

  PlaybackStatusRunnable(RadioActivity activity, AudioState song) {
    this.activity = activity;
    this.song = song;
  }

  @Override
  public void run() {
    // Titles are compared ignoring case. Example: a title of "bt audio" matches here, while "FM"
    // falls through to the last branch.
    if (activity.titleText.getText().toString().equalsIgnoreCase("BT Audio")) {
      if (song != null)
        song.setLabel("");
      this.activity.songTitleText.setVisibility(View.VISIBLE);
      ((TextView)this.activity.findViewById(R.id.textViewSong)).setText("Playing from BT Audio");
    } else if (activity.titleText.getText().toString().equalsIgnoreCase("Aux")) {
      if (song != null)
        song.setLabel("");
      this.activity.songTitleText.setVisibility(View.VISIBLE);
      ((TextView)this.activity.findViewById(R.id.textViewSong)).setText("Playing from Aux");
    } else {
      ((TextView)activity.findViewById(R.id.textViewSong)).setText("" + song.getLabel());
      activity.findViewById(R.id.textViewSong).setVisibility(View.VISIBLE);
      System.out.println("CCC" + song.getLabel());
    }
    // These four hides run after every branch. ShowStationNumberRunnable makes linearstationNo
    // visible again.
    activity.findViewById(R.id.linearstationNo).setVisibility(View.INVISIBLE);
    activity.findViewById(R.id.textStationNo).setVisibility(View.INVISIBLE);
    activity.findViewById(R.id.textFM_OR_AM).setVisibility(View.INVISIBLE);
    activity.findViewById(R.id.textMhz_Or_Khz).setVisibility(View.INVISIBLE);
  }
}
