/*
 * Waits 200 ms, then builds a 12-byte frame carrying the activity's current volume level and sends
 * it through the shared ConnectionManager. An interrupt during the wait ends the run without
 * sending. Nothing is sent while AudioState has no instance.
 */
package com.nortalix.ui;

import com.nortalix.data.AudioState;
import com.nortalix.util.BluetoothIconHelper;
import com.nortalix.util.ConnectionManager;

final class VolumeSendRunnable implements Runnable {
  final RadioActivity activity;

  VolumeSendRunnable(RadioActivity activity) {
    this.activity = activity;
  }

  @Override
  public void run() {
    try {
      Thread.sleep(200L);
    } catch (InterruptedException e) {
      e.printStackTrace();
      return;
    }
    if (AudioState.getInstance() == null)
      return;
    // Frame: start byte, header, volume value, two checksum bytes, end byte
    byte[] progress = new byte[12];
    progress[0] = -19;
    progress[1] = 1;
    progress[2] = 1;
    progress[3] = 0;
    progress[4] = 17;
    progress[5] = 4;
    progress[6] = 2;
    progress[7] = 1;
    // The volume is narrowed to a byte, so a level of 200 is stored as -56 and levels above 255
    // wrap around.
    progress[8] = (byte) this.activity.volumeLevel;
    System.out.println("progressVol--" + this.activity.volumeLevel);
    // The checksum is computed while positions 9 to 11 still hold zero.
    byte[] checksum = BluetoothIconHelper.computeChecksum(progress);
    progress[9] = checksum[0];
    progress[10] = checksum[1];
    progress[11] = -18;
    ConnectionManager.getInstance().send(progress);
  }
}
