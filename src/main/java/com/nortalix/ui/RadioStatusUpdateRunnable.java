/*
 * Refreshes the radio screen from the shared AudioState. The state is created here only when
 * neither the activity nor AudioState holds one, and any exception is printed and ends the pass
 * early.
 */
package com.nortalix.ui;

import android.util.Log;
import android.view.View;

import com.nortalix.data.AudioState;

final class RadioStatusUpdateRunnable implements Runnable {
	RadioStatusUpdateRunnable(RadioObserver owner) {
		this.owner = owner;
	}

	public void run() {
		try {
			if (owner.activity.audioState == null && AudioState.getInstance() == null) {
				AudioState.initialize();
				owner.activity.audioState = AudioState.getInstance();
			}
			owner.activity.updateSourceUi(owner.activity.audioState.getSourceName(), owner.activity.audioState);

			Log.v("", "source control response byte two11==>"
					+ owner.activity.audioState.getBrightness());

			// Brightness 3 shows the autostore message, 1 the autoseek message; any other value
			// hides the text and stops the dots.
			if (owner.activity.audioState.getBrightness() == 3) {
				owner.activity.autoStoreText.setVisibility(View.VISIBLE);
				owner.activity.autoStoreText.setText("Autostore in progress");
				// Started only when invisible, so repeated updates during one search do not
				// restart the animation.
				if (owner.activity.progressDots.getVisibility() == View.INVISIBLE) {
					owner.activity.progressDots.setVisibility(View.VISIBLE);
					owner.activity.progressDots.startAnimating();
				}
			} else if (owner.activity.audioState.getBrightness() == 1) {
				owner.activity.autoStoreText.setVisibility(View.VISIBLE);
				owner.activity.autoStoreText.setText("Autoseek in progress");
				if (owner.activity.progressDots.getVisibility() == View.INVISIBLE) {
					owner.activity.progressDots.setVisibility(View.VISIBLE);
					owner.activity.progressDots.startAnimating();
				}
			} else {
				owner.activity.autoStoreText.setVisibility(View.INVISIBLE);
				owner.activity.progressDots.setVisibility(View.INVISIBLE);
				owner.activity.progressDots.stopAnimating();
			}

			// Ids 6 to 11, both ends included, enable seeking and post a display update; any other
			// id resets the display.
			if ((owner.activity.audioState.getSourceId() >= 6)
					&& (owner.activity.audioState.getSourceId() <= 11)) {
				owner.activity.enableSeekButtons();
				owner.activity.postUpdateDisplay(owner.activity.audioState);
			} else {
				owner.activity.postResetDisplay();
			}
			// Runs after the id check, so AUX ends with seek buttons disabled whatever its id;
			// names containing FM or AM, such as FM1, show labels and frequency.
			if (owner.activity.audioState.getSourceName().equals("AUX")) {
				owner.activity.disableSeekButtons();
				owner.activity.hideStationLabels();
			} else if (owner.activity.audioState.getSourceName().contains("FM")
					|| owner.activity.audioState.getSourceName().contains("AM")) {
				owner.activity.enableSeekButtons();
				owner.activity.showStationLabels();
				owner.activity.updateFrequencyDisplay(owner.activity.audioState);
			} else {
				owner.activity.hideStationLabels();
			}
			
			owner.activity.updatePlayIcon(owner.activity.audioState.getGain());

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private final RadioObserver owner;
}
