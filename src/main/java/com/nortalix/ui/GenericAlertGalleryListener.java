package com.nortalix.ui;

import android.view.View;

/**
 * Closes the alert with result code 1002 and marks the event as an open-gallery request.
 */
final class GenericAlertGalleryListener implements View.OnClickListener {
    final GenericAlertActivity activity;

    GenericAlertGalleryListener(final GenericAlertActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.getIntent().putExtra("EventClick", "openGallary");
        activity.setResult(1002);
        activity.finish();

    }
}
