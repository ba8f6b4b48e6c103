/*
 * Logs whether the soft keyboard looks open on every global layout pass of the given root view. It
 * compares the root view's height with the height of the window's visible frame, and only prints,
 * changing no state.
 */
package com.nortalix.ui;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

final class KeyboardVisibilityListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final PersonalInfoActivity activity;
    final View rootView;

    KeyboardVisibilityListener(PersonalInfoActivity a, View v) {
        activity = a;
        rootView = v;
    }

    @Override
    public void onGlobalLayout() {
        System.out.println("onGlobalLayout");
        Rect r = new Rect();
        View mainView = rootView;
        // r is filled with the visible frame. For example, a root height of 1920 and a frame from
        // 75 to 1100 gives 1920 - 1025 = 895, so the check prints "keyboard opened".
        mainView.getWindowVisibleDisplayFrame(r);
        // More than 100px hidden below the visible frame means the soft keyboard is showing
        if (mainView.getRootView().getHeight() - (r.bottom - r.top) > 100) {
            System.out.println("keyboard opened");
        } else {
            System.out.println("keyboard closed");
        }
    }
}
