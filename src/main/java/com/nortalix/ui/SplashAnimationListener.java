package com.nortalix.ui;

import android.view.animation.Animation;

import com.nortalix.util.AppState;

final class SplashAnimationListener implements Animation.AnimationListener {
    final Nortalix_XUVActivity activity;

    SplashAnimationListener(final Nortalix_XUVActivity activity2) {
        this.activity = activity2;
    }

    public void onAnimationStart(Animation animation) {
    }

    public void onAnimationRepeat(Animation animation) {
    }

    /**
     * 0 is View.VISIBLE; when the animation ends the splash view stays shown and the state returns
     * to 0.
     */
    public void onAnimationEnd(Animation animation) {
        this.activity.splashView.setVisibility(0);
        AppState.screenState = 0;
    }
}
