/*
 * Handles a tap on the car photo control. After an earlier storage-permission denial it asks for
 * permission again. Otherwise it marks a car-photo pick on the activity and opens
 * GenericAlertActivity for a result.
 */
package com.nortalix.ui;

import android.content.Intent;
import android.util.Log;
import android.view.View;

final class PersonalInfoCameraClickListener implements View.OnClickListener {
    final PersonalInfoActivity activity;

    PersonalInfoCameraClickListener(PersonalInfoActivity a) {
        activity = a;
    }

    @Override
    public void onClick(View v) {
        // shouldShowRequestPermissionRationale is true only after the user has denied the
        // permission before, so a first tap goes straight to the picker.
        if (android.support.v4.app.ActivityCompat.shouldShowRequestPermissionRationale(activity, "android.permission.READ_EXTERNAL_STORAGE")) {
            activity.requestStoragePermission();
        } else {
            // These flags are set before the launch so they are already in place when the result
            // for request code 786 returns. The gallery listener sets the opposite owner/car pair.
            PersonalInfoActivity.isPhotoPicking = true;
            activity.isOwnerPhoto = false;
            activity.isCarPhoto = true;
            Intent cameraIntent = new Intent(activity, GenericAlertActivity.class);
            Log.v("PersonalInfo-----", "" + cameraIntent);
            cameraIntent.putExtra("path", "com.nortalix.ui.PersonalInfoActivity");
            activity.startActivityForResult(cameraIntent, 786);
        }
    }
}
