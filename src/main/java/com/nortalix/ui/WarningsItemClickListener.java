/*
 * Opens the screen whose class name is stored on the tapped warning item, with
 * show_next_previous_bts set to false, then finishes the warnings screen.
 */
package com.nortalix.ui;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

final class WarningsItemClickListener implements AdapterView.OnItemClickListener {
    final WarningsActivity activity;

    WarningsItemClickListener(final WarningsActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The static position is recorded before the class-name check, so it updates even for
        // items that open nothing.
        WarningsActivity.selectedPosition = position;
        Log.v("","in onclick warning");
        // A null class name leaves the screen as is; a name that fails to load prints the stack
        // trace and skips finish.
        if (activity.warningItems.get(position).getClassName() != null) {
            try {
                Intent intent = new Intent(activity, Class.forName(activity.warningItems.get(position).getClassName()));
                intent.putExtra("show_next_previous_bts", false);
                activity.startActivity(intent);
                activity.finish();
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            }
            return;
        } else {
            return;
        }
    }
}
