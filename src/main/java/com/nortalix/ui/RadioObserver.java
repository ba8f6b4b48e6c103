/*
 * Passes notifications to the radio screen. Status strings and AudioState payloads post
 * main-thread runnables. Integer code 2 moves the volume seek bar to the level of the AudioState
 * singleton, and code 9999 posts a counter reset.
 */
package com.nortalix.ui;

import android.os.Handler;
import android.os.Looper;

import java.util.Observable;
import java.util.Observer;

class RadioObserver implements Observer {

	final RadioActivity activity;
	
	RadioObserver(RadioActivity radioActivity) {
		activity =radioActivity;
	}

	@Override
	public void update(Observable observable, Object data) {
		Handler mainHandler = new Handler(Looper.getMainLooper());
		if (data instanceof String) {
			if (((String) data).equals("Online")) {
				mainHandler.post(new SetRadioOnlineIconRunnable(this));
			}
			if (((String) data).equals("Offline")) {
				mainHandler.post(new SetRadioOfflineIconRunnable(this));

			}
		}

		if (data instanceof com.nortalix.data.AudioState) {
			// The payload is stored before the post, so it is already on the activity when the
			// posted runnable runs.
			activity.audioState = (com.nortalix.data.AudioState) data;
			mainHandler.post(new RadioStatusUpdateRunnable(this));
		}

		if (data instanceof Integer) {
			if (((Integer) data).intValue() == 2) {
				System.out.println("int value " + data);
			// If no AudioState instance exists yet, code 2 only logs.
			if (com.nortalix.data.AudioState.getInstance() != null) {
				System.out.println("progress in vol update=>"+com.nortalix.data.AudioState
						.getInstance().getVolumeLevel());
					// This branch sets the seek bar directly on the calling thread; the false
					// argument sets the progress without animation.
					activity.volumeSeekBar.setProgress(
							com.nortalix.data.AudioState.getInstance()
									.getVolumeLevel(), false);
				}
			}
			if (((Integer) data).intValue() == 9999) {
				mainHandler.post(new ResetCounterTask(this));
			}

		}

	}

}
