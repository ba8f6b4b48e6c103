/*
 * Keeps a progress value clamped to 0..max and turns it into a level from 0 to 10000 on the
 * progress drawable, or on its layer with id android.R.id.progress, which onDraw then paints. A
 * change made on the main thread refreshes at once; from any other thread the refresh is posted to
 * the view as a DelayedUpdateRunnable. Subclasses react by overriding onProgressRefresh.
 */
package com.nortalix.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewParent;

/**
 * Base of the vertical seek bar: holds progress and max, the progress drawable and its level,
 * and reports each refresh to onProgressRefresh.
 */
public class AbstractSeekBar extends View
{
	// android:maxWidth, maxHeight, progressDrawable, minWidth, minHeight (ascending)
	private static final int[] ATTRS = { android.R.attr.maxWidth, android.R.attr.maxHeight,
			android.R.attr.progressDrawable, android.R.attr.minWidth, android.R.attr.minHeight };

	/**
	 * Null until the view is attached; onAttachedToWindow fills it.
	 */
	ViewParent parentView;
	int bottomPadding;
	int rightPadding;
	int minWidth;
	int maxWidth;
	int minHeight;
	int maxHeight;
	DelayedUpdateRunnable refreshRunnable;

	private int progress;
	private int max = 100;
	private Drawable progressDrawable;

	public AbstractSeekBar(Context context)
	{
		this(context, null);
	}

	public AbstractSeekBar(Context context, AttributeSet attrs)
	{
		this(context, attrs, 0);
	}

	public AbstractSeekBar(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);

		// Indices 0 to 4 follow the order of ATTRS; a missing size falls back to 48 px for the
		// maxima and 24 px for the minima.
		TypedArray a = context.obtainStyledAttributes(attrs, ATTRS, defStyle, 0);
		maxWidth = a.getDimensionPixelSize(0, 48);
		maxHeight = a.getDimensionPixelSize(1, 48);
		progressDrawable = a.getDrawable(2);
		minWidth = a.getDimensionPixelSize(3, 24);
		minHeight = a.getDimensionPixelSize(4, 24);
		a.recycle();
		bottomPadding = getPaddingBottom();
		rightPadding = getPaddingRight();
	}

	public synchronized int getMax()
	{
		return max;
	}

	public synchronized void setMax(int max)
	{
		// A negative max becomes 0, which also pulls progress down to 0 and gives a scale of 0 in
		// refreshProgress.
		if (max < 0)
			max = 0;
		if (max != this.max)
		{
			this.max = max;
			if (progress > max)
				progress = max;
			refreshProgress(android.R.id.progress, progress, false);
		}
	}

	public synchronized int getProgress()
	{
		return progress;
	}

	// Off the main thread the refresh is posted, reusing refreshRunnable when it is free.
	synchronized void setProgress(int progress, boolean fromUser)
	{
		if (progress < 0)
			progress = 0;
		// With max 100, a request of 150 is stored as 100 and -5 as 0; an unchanged value causes
		// no refresh.
		if (progress > max)
			progress = max;
		if (progress != this.progress)
		{
			this.progress = progress;
			if (Looper.myLooper() == Looper.getMainLooper())
			{
				refreshProgress(android.R.id.progress, progress, fromUser);
			}
			else
			{
				DelayedUpdateRunnable r = refreshRunnable;
				if (r != null)
				{
					// Taken out of the field before it is updated and posted, so a second call
					// meanwhile creates a fresh runnable rather than altering this one.
					refreshRunnable = null;
					r.update(android.R.id.progress, progress, fromUser);
				}
				else
				{
					r = new DelayedUpdateRunnable(this, android.R.id.progress, progress, fromUser);
				}
				post(r);
			}
		}
	}

	public Drawable getProgressDrawable()
	{
		return progressDrawable;
	}

	public Drawable getCurrentDrawable()
	{
		return progressDrawable;
	}

	// Sets the level of the drawable's layer with this id (or of the whole drawable) to the scale.
	synchronized void refreshProgress(int id, int progress, boolean fromUser)
	{
		// Progress 25 of max 100 gives 0.25, so the level is 2500; max 0 gives level 0 instead of
		// a division by zero.
		float scale = max > 0 ? (float) progress / max : 0;
		Drawable d = progressDrawable;
		if (d != null)
		{
			Drawable layer = null;
			if (d instanceof LayerDrawable)
				layer = ((LayerDrawable) d).findDrawableByLayerId(id);
			(layer != null ? layer : d).setLevel((int) (scale * 10000));
		}
		invalidate();
		if (id == android.R.id.progress)
			onProgressRefresh(scale, fromUser);
	}

	void onProgressRefresh(float scale, boolean fromUser)
	{
	}

	@Override
	protected void onAttachedToWindow()
	{
		super.onAttachedToWindow();
		parentView = getParent();
	}

	@Override
	protected synchronized void onDraw(Canvas canvas)
	{
		super.onDraw(canvas);
		if (progressDrawable != null)
			progressDrawable.draw(canvas);
	}
}
