/*
 * On click, stores "openCamera" under "EventClick" in the alert activity's own launch intent, sets
 * result code 1001 and finishes.
 */
package com.nortalix.ui;

import android.view.View;

final class GenericAlertCameraListener implements View.OnClickListener {
    final GenericAlertActivity activity;

    GenericAlertCameraListener(final GenericAlertActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.getIntent().putExtra("EventClick", "openCamera");
        activity.setResult(1001);
        activity.finish();

    }
}
