/*
 * Drives the home button of the personal-info screen. The press shows the selected icon; the
 * release restores the normal icon and then either leaves at once or asks whether to save. The
 * decision rests on the adapter's editCommitted flag; the Yes/No choice goes to the save and
 * discard confirm listeners, which both leave the screen.
 */
package com.nortalix.ui;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;

import com.mahindraBlueSense.S101BlueSense.R;
import com.nortalix.util.AppState;

final class PersonalInfoTouchListener implements View.OnTouchListener {
    final PersonalInfoActivity activity;

    PersonalInfoTouchListener(PersonalInfoActivity a) {
        activity = a;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // The pressed-state image lasts only while the finger is down.
                activity.homeImage.setImageResource(R.drawable.home_icon_sel);
                break;
            case MotionEvent.ACTION_UP:
                activity.homeImage.setImageResource(R.drawable.home_icon);
                // Committed edits need a choice first: Yes saves row 1, No discards. Either button
                // then finishes this screen.
                if (activity.infoAdapter.editCommitted) {
                    AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(activity);
                    dialogBuilder.setTitle("Save Personal Info");
                    dialogBuilder.setMessage("Are you sure you want to save the information?");
                    dialogBuilder.setPositiveButton("Yes", new PersonalInfoSaveConfirmListener(this));
                    dialogBuilder.setNegativeButton("No", new PersonalInfoDiscardConfirmListener(this)).show();
                } else {
                    // With no committed edits the screen is left directly, and pending values are
                    // not cleared on this path.
                    AppState.screenState = 0;
                    activity.finish();
                    activity.launchIntent = new Intent(activity, Nortalix_XUVActivity.class);
                    activity.launchIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    activity.startActivity(activity.launchIntent);
                }
                break;
            default:
                break;
        }
        // Consuming every event, including ACTION_DOWN, is what makes the view keep delivering the
        // ACTION_UP that triggers navigation.
        return true;
    }
}
