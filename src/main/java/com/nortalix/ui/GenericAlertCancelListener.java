/*
 * On click, stores "cancelGenericAlert" under "EventClick" in the alert activity's launch intent,
 * sets result code 1000 and finishes.
 */
package com.nortalix.ui;

import android.view.View;

final class GenericAlertCancelListener implements View.OnClickListener {
    final GenericAlertActivity activity;

    GenericAlertCancelListener(final GenericAlertActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.getIntent().putExtra("EventClick", "cancelGenericAlert");
        activity.setResult(1000);
        activity.finish();
    }
}
