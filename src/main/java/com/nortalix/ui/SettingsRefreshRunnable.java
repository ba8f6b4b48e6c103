/*
 * Runnable for the settings observer that reloads the activity's settings and has the list adapter
 * redraw them.
 */
package com.nortalix.ui;

import android.util.Log;

final class SettingsRefreshRunnable implements Runnable {
    final SettingsObserver owner;

    SettingsRefreshRunnable(SettingsObserver o) {
        owner = o;
    }

    @Override
    public void run() {
        Log.v(SettingsActivity.class.getSimpleName(), "US/UK setting");
        // Settings are loaded before notifyDataSetChanged, so the redrawn rows show the new
        // values.
        owner.activity.loadSettings();
        owner.activity.settingsAdapter.notifyDataSetChanged();
    }
}
