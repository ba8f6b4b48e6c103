/*
 * Attaches to a help-screen AdapterView and keeps the owning HelpActivity for handling item
 * clicks.
 */
package com.nortalix.ui;

import android.view.View;
import android.widget.AdapterView;

final class HelpItemClickListener implements AdapterView.OnItemClickListener {
    final HelpActivity activity;

    HelpItemClickListener(final HelpActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void onItemClick(AdapterView<?> adaptervew, View view, int i, long l) {
    
    }
}
