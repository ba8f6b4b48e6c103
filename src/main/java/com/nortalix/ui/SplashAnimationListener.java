package com.nortalix.ui;

import android.view.View;
import android.view.animation.Animation;

import com.nortalix.util.AppState;

final class SplashAnimationListener implements Animation.AnimationListener {
    final Nortalix_XUVActivity activity;

    SplashAnimationListener(final Nortalix_XUVActivity activity) {
        this.activity = activity;
    }

    public void onAnimationStart(Animation animation) {
    }

    public void onAnimationRepeat(Animation animation) {
    }

    /**
     * When the animation ends the splash view stays shown and the state returns
     * to 0.
     */
    public void onAnimationEnd(Animation animation) {
        this.activity.splashView.setVisibility(View.VISIBLE);
        AppState.screenState = 0;
    }
}
