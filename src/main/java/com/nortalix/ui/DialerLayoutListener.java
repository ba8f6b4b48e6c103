/*
 * Once the needle view has a size after layout, copies its dimensions into the activity's centerX
 * and centerY and draws the needle at zero.
 */
package com.nortalix.ui;

import android.view.ViewTreeObserver;

final class DialerLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    DialerLayoutListener(Analog_Speedo_Activity activity) {
        this.activity = activity;
    }

    public void onGlobalLayout() {
        // Runs on every layout pass but acts only while a value is 0, so a needle not yet measured
        // is retried on a later pass.
        if ((activity.centerX == 0) || (activity.centerY == 0)) {
            activity.centerX = activity.needle.getHeight();
            activity.centerY = activity.needle.getWidth();
            System.out.println((new StringBuilder()).append("dialerHeight ").append(activity.centerX).append("dialerWidth").append(activity.centerY).toString());
            System.out.println((new StringBuilder()).append("dialerHeight ").append(activity.needle.getMeasuredHeight()).append("dialerWidth").append(activity.needle.getMeasuredWidth()).toString());
            activity.rotateNeedle(0.0F);
        }
    }

    private final Analog_Speedo_Activity activity;
}
