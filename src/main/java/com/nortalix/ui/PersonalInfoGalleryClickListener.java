/*
 * Handles a tap on the owner photo control. After an earlier storage-permission denial it requests
 * permission again. Otherwise it flags an owner-photo pick and opens GenericAlertActivity, reusing
 * the camera listener's request code 786.
 */
package com.nortalix.ui;

import android.content.Intent;
import android.view.View;

final class PersonalInfoGalleryClickListener implements View.OnClickListener {
    final PersonalInfoActivity activity;

    PersonalInfoGalleryClickListener(PersonalInfoActivity a) {
        activity = a;
    }

    @Override
    public void onClick(View v) {
        if (android.support.v4.app.ActivityCompat.shouldShowRequestPermissionRationale(activity, "android.permission.READ_EXTERNAL_STORAGE")) {
            activity.requestStoragePermission();
        } else {
            PersonalInfoActivity.isPhotoPicking = true;
            // This is the owner-photo pair, the reverse of PersonalInfoCameraClickListener.
            // Because both listeners share request code 786, these flags are what distinguish the
            // two picks.
            activity.isOwnerPhoto = true;
            activity.isCarPhoto = false;
            Intent alertIntent = new Intent(activity, GenericAlertActivity.class);
            alertIntent.putExtra("path", "com.nortalix.ui.PersonalInfoActivity");
            activity.startActivityForResult(alertIntent, 786);
        }
    }
}
