/*
 * Sends any click on its view to the alert activity's cancelAlert, whichever view was clicked.
 */
package com.nortalix.ui;

import android.view.View;

final class GenericAlertClickListener implements View.OnClickListener {
    final GenericAlertActivity activity;

    GenericAlertClickListener(GenericAlertActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.cancelAlert();

    }
}
