/*
 * A seek bar that reports its progress and touch start and stop to one
 * OnVerticalSeekBarChangeListener. It does this through three hooks that ThumbSeekBar calls.
 */
package com.nortalix.ui;

import android.content.Context;
import android.util.AttributeSet;

public class VerticalSeekBar extends ThumbSeekBar {
    /**
     * Holds one listener; a new one replaces the old, and a null listener turns all callbacks into
     * no-ops.
     */
    private OnVerticalSeekBarChangeListener listener;

    public VerticalSeekBar(Context context) {
        // Both shorter constructors chain down to the three-argument one, with the platform
        // seekBarStyle as the default style.
        this(context, null);
    }

    public VerticalSeekBar(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.seekBarStyle);
    }

    public VerticalSeekBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    void onProgressRefresh(float progress, boolean fromUser) {
        super.onProgressRefresh(progress, fromUser);
        if (this.listener != null) {
            this.listener.onProgressChanged(this, getProgress(), fromUser);
        }
    }

    @Override
    void beginTouchTracking() {
        if (this.listener != null) {
            this.listener.onStartTrackingTouch(this);
        }
    }

    @Override
    void endTouchTracking() {
        if (this.listener != null) {
            this.listener.onStopTrackingTouch(this);
        }
    }

    /**
     * A null argument removes the current listener.
     */
    public void setOnSeekBarChangeListener(OnVerticalSeekBarChangeListener l) {
        this.listener = l;
    }
}
