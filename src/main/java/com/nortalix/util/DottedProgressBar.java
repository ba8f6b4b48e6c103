package com.nortalix.util;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * A row of dots with one lit dot that moves along while animating.
 */
public class DottedProgressBar extends View implements Runnable {

	private static final int DOT_COUNT = 5;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private int activeDot;
	private boolean animating;

	public DottedProgressBar(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/** Starts hidden with the first dot lit. */
	public void startProgress() {
		activeDot = 0;
		// Hidden; startAnimating does not change visibility, so the caller shows it.
		setVisibility(View.INVISIBLE);
	}

	public void startAnimating() {
		// Stops a second call from starting a second stepping chain, which would double the speed.
		if (!animating) {
			animating = true;
			postDelayed(this, 300);
		}
	}

	public void stopAnimating() {
		animating = false;
		// Both are needed: the flag stops a step already running, removeCallbacks the one queued.
		removeCallbacks(this);
	}

	/** Moves the lit dot one place on and schedules the next step. */
	@Override
	public void run() {
		if (animating) {
			// Wraps from 4 back to 0 with five dots.
			activeDot = (activeDot + 1) % DOT_COUNT;
			invalidate();
			postDelayed(this, 300);
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		float step = (float) getWidth() / DOT_COUNT;
		// A quarter of the smaller of slot width and height; a 500×40 view gives slots of 100 and
		// radius 10.
		float radius = Math.min(step, getHeight()) / 4;
		for (int i = 0; i < DOT_COUNT; i++) {
			paint.setColor(i == activeDot ? Color.WHITE : Color.GRAY);
			canvas.drawCircle(step * i + step / 2, getHeight() / 2f, radius, paint);
		}
	}
}
