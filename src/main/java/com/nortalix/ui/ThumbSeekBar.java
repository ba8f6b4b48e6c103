/*
 * Implements a vertical seek bar whose progress rises from the bottom edge, with a drawable thumb
 * hanging over the track. Touch events and D-pad up/down keys change progress through setProgress.
 * The onProgressRefresh override from AbstractSeekBar receives a scale and moves the thumb through
 * setThumbPos, which turns that scale into vertical thumb bounds. onSizeChanged sets the track
 * bounds and the thumb's horizontal position. thumbOffset and bottomPadding reserve space at the
 * top and bottom, and measuring, touch mapping and thumb placement all use them.
 */
package com.nortalix.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.nortalix.FontAttributes;

public class ThumbSeekBar extends AbstractSeekBar
{
	/**
	 * When false, onTouchEvent returns false without handling the event, even if the view is
	 * enabled.
	 */
	boolean touchEnabled = true;	
	private int keyProgressIncrement = 1;
	private Drawable thumb;
	private int thumbOffset;
	/**
	 * Added to the computed progress only for touches inside the track, not for touches clamped to
	 * either end.
	 */
	float touchProgressOffset;

	/**
	 * Read from the theme with a default of 0.5, which gives a disabled progress drawable an alpha
	 * of 127.
	 */
	private float disabledAlpha;

	public ThumbSeekBar(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);

		TypedArray a = context.obtainStyledAttributes(attrs,
				FontAttributes.SeekBar, defStyle, 0);

		Drawable thumb = a.getDrawable(0);
		// setThumb runs before the offset attribute is read so that the attribute's default,
		// getThumbOffset(), is already half the thumb's intrinsic height.
		setThumb(thumb);
		int thumbOffset = a.getDimensionPixelOffset(1, getThumbOffset());
		setThumbOffset(thumbOffset);
		a.recycle();
	  
		a = context.obtainStyledAttributes(attrs, FontAttributes.Theme, 0, 0);
		disabledAlpha = a.getFloat(0, 0.5f);
		a.recycle();
	}

	public ThumbSeekBar(Context context, AttributeSet attrs)
	{
		this(context, attrs, 0);
	}

	public ThumbSeekBar(Context context)
	{
		this(context, null, 0);
	}

	private void disallowParentIntercept()
	{
		// Stops a scrolling parent from taking over the drag once the finger moves.
		if (parentView != null)
	    {
			parentView.requestDisallowInterceptTouchEvent(true);
	    }
	}

	// Maps the touch height, measured from the bottom edge, to a progress value.
	private void updateProgressFromTouch(MotionEvent event)
	{
		float scale = 0.0f;
		int height = getHeight();
		int available = height - thumbOffset - bottomPadding;
		// Flips the axis so y counts up from the bottom. For example, with height 200, thumbOffset
		// 10 and bottomPadding 10, available is 180, and a touch at getY 100 gives y 100, scale
		// 90/180 = 0.5, and progress 50 + touchProgressOffset for max 100.
		int y = height - (int) event.getY();
		float progress;
		if (y < bottomPadding)
		{
			progress = 0.0f;
		}
		else if (y > height - thumbOffset)
		{
			progress = 0.0f;
			scale = 1.0f;
		}
		else
		{
			scale = (float) (y - bottomPadding) / available;
			progress = touchProgressOffset;
		}
		setProgress((int) (scale * getMax() + progress), true);
	}

	/**
	 * These three empty hooks are package-private so that subclasses in this package can react to
	 * key steps and to the start and end of a touch.
	 */
	void afterKeyProgressChange()
	{
	}

	void beginTouchTracking()
	{
	}

	void endTouchTracking()
	{
	}

	@Override
	protected void drawableStateChanged() 
	{
		super.drawableStateChanged();

		Drawable progressDrawable = getProgressDrawable();
		if (progressDrawable != null)
			progressDrawable.setAlpha(isEnabled() ? 255 : (int) (255 * disabledAlpha));

		if ((thumb != null) && thumb.isStateful())
		{
			int[] state = getDrawableState(); 
			thumb.setState(state);
		}
	}

	public int getKeyProgressIncrement()
	{
		return keyProgressIncrement;
	}

	public int getThumbOffset()
	{
		return thumbOffset;
	}

	@Override
	protected synchronized void onDraw(Canvas canvas)
	{
		super.onDraw(canvas);

		if (thumb != null)
		{
			// save and restore keep the translation from leaking into later drawing on the same
			// canvas.
			canvas.save();
			canvas.translate(keyProgressIncrement,
					thumbOffset - thumbOffset);
			thumb.draw(canvas);
			canvas.restore();
	    }
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		int progress = getProgress();
	   
		switch (keyCode)
	    {
	      // A key is only consumed while progress can still move in its direction; at either
	      // limit it falls through to super.
	      case KeyEvent.KEYCODE_DPAD_UP:
	    	  if (progress < getMax())
	    	  {
	    		  setProgress(progress + this.keyProgressIncrement, true);
	    		  afterKeyProgressChange();
	    		  return true;
	    	  }
	    	  break;
	      case KeyEvent.KEYCODE_DPAD_DOWN:
	    	  if (progress > 0)
	    	  {
	    		  setProgress(progress - this.keyProgressIncrement, true);
	    		  afterKeyProgressChange();
	    		  return true;
	    	  }
	    	  break;
	      default:
	    	  break;
	    }
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected synchronized void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
	{
		int mWidth = 0;
		int mHeight = 0;
		
		Drawable progressDrawable = getCurrentDrawable();
		int thumbWidth = thumb == null ? 0 : thumb.getIntrinsicWidth();
	   
		if(progressDrawable != null)
	    {
			// Clamps the drawable's intrinsic width into [minWidth, maxWidth] and then widens it
			// to fit the thumb. The height gets the same clamp, and resolveSize then reconciles
			// both values with the parent's measure specs.
			mWidth = Math.max(minWidth, Math.min(maxWidth, progressDrawable.getIntrinsicWidth()));
			mWidth = Math.max(thumbWidth, mWidth);
			mHeight = Math.max(minHeight, Math.min(maxHeight, progressDrawable.getIntrinsicHeight()));
	    }
	    
	    mWidth += rightPadding + this.keyProgressIncrement;
	    mHeight += bottomPadding + thumbOffset;
	      
	    setMeasuredDimension(resolveSize(mWidth, widthMeasureSpec), resolveSize(mHeight, heightMeasureSpec));
	}

	@Override
	protected void onSizeChanged(int width, int height, int oldWidth, int oldHeight)
	{
		Drawable progressDrawable = getCurrentDrawable();
		Drawable thumb = this.thumb;
		int thumbWidth = thumb == null ? 0 : thumb.getIntrinsicWidth();
		
		int trackWidth = Math.min(maxWidth, width - rightPadding - keyProgressIncrement);
		
		int max = getMax();
		float thumbPos = 0;
		// When max is zero or less, the thumb stays at scale 0 instead of dividing by zero.
		if (max > 0)
	      thumbPos = (float) getProgress() / max;
   
		int inset;
		// A thumb wider than the track shrinks the track by inset on both sides and shifts the
		// thumb left by inset. For example, a track of 20 and a thumb of 30 give inset 5 and a
		// thumb starting at -5. Otherwise the thumb is centred, so a track of 40 and a thumb of 30
		// place it at 5..35.
		if (thumbWidth > trackWidth)
	    {
			inset = (thumbWidth - trackWidth) / 2;
			
	      if (thumb != null)
	    	  setThumbPos(height, thumb, thumbPos, -inset);
	      if (progressDrawable != null)
	    	  progressDrawable.setBounds(inset, 0, width - rightPadding - keyProgressIncrement - inset, height - bottomPadding - thumbOffset);
	    }
	    else
	    {
	      if (progressDrawable != null)
	    	  progressDrawable.setBounds(0, 0, width - rightPadding - keyProgressIncrement, height - bottomPadding - thumbOffset);

	      inset = (trackWidth - thumbWidth) / 2;
	      if (thumb != null)
	    	  setThumbPos(height, thumb, thumbPos, inset);
	    }
	}

	@Override
	public boolean onTouchEvent(MotionEvent event)
	{
		if (touchEnabled && isEnabled())
		{
			switch (event.getAction())
			{
			case MotionEvent.ACTION_DOWN:
			{
				setPressed(true);
				beginTouchTracking();
				updateProgressFromTouch(event);
				break;
			}
			case MotionEvent.ACTION_MOVE:
			{
				updateProgressFromTouch(event);
				disallowParentIntercept();
				break;
			}
			case MotionEvent.ACTION_UP:
			{
				updateProgressFromTouch(event);
				endTouchTracking();
				setPressed(false);
				invalidate();
				break;
			}
			// A cancelled gesture ends tracking without updating progress, so the value stays
			// where the last move left it.
			case MotionEvent.ACTION_CANCEL:
			{
				endTouchTracking();
				setPressed(false);
				invalidate();
				break;
			}
			}
			// Every event is consumed while touch is enabled, so the view keeps receiving the rest
			// of the gesture.
			return true;
		}
		return false;
	}

	@Override
	void onProgressRefresh(float scale, boolean fromUser)
	{
		Drawable thumb = this.thumb;

		if (thumb != null)
		{
			// Integer.MIN_VALUE tells setThumbPos to keep the horizontal bounds that onSizeChanged
			// set, and to move the thumb only vertically.
			setThumbPos(getHeight(), thumb, scale, Integer.MIN_VALUE);
			invalidate();
		}
	}

	public void setKeyProgressIncrement(int progressIncrement)
	{
		// Negative increments are stored as their absolute value. The direction comes from the key
		// in onKeyDown.
		this.keyProgressIncrement = (progressIncrement < 0 ? -progressIncrement : progressIncrement);
	}

	@Override
	public synchronized void setMax(int max)
	{
		super.setMax(max);
		
		// Keeps a full sweep at about 20 key presses at most. For example, max 100 with an
		// increment of 1 gives 100/1 > 20, so the increment becomes round(5.0) = 5.
		if ((keyProgressIncrement == 0) || (getMax() / keyProgressIncrement > 20))
			setKeyProgressIncrement(Math.max(1, Math.round(getMax() / 20.0F)));
	}

	public void setThumb(Drawable thumb)
	{
		if (thumb != null)
	    {
			// The callback lets the thumb's own invalidations reach this view, and verifyDrawable
			// accepts the thumb for that reason.
			thumb.setCallback(this);
			// Assuming the thumb drawable is symmetric, set the thumb offset
			// such that the thumb will hang halfway off either edge of the progress bar
			thumbOffset = thumb.getIntrinsicHeight() / 2;
	    }
		
		this.thumb = thumb;
		invalidate();
	}

	public void setThumbOffset(int thumbOffset)
	{
		this.thumbOffset = thumbOffset;
		invalidate();
	}

	@Override
	protected boolean verifyDrawable(Drawable who)
	{
		return who != thumb ? super.verifyDrawable(who) : true;
	}

	// Places the thumb vertically by scale; a gap of Integer.MIN_VALUE keeps the current horizontal bounds.
	private void setThumbPos(int w, Drawable thumb, float scale, int gap)
	{
		int available = w - thumbOffset - bottomPadding;
	    int thumbWidth = thumb.getIntrinsicWidth();
	    int thumbHeight = thumb.getIntrinsicHeight();
	    // The top of the thumb runs from 0 at scale 1 to height + thumbOffset - bottomPadding -
	    // thumbHeight at scale 0. For example, height 200, offsets of 10 and a thumb height of 20
	    // give 180, so scale 0.5 places the thumb at 90..110.
	    available -= thumbHeight;
	    available += thumbOffset * 2;
	    int thumbPos = (int)(available * (1.0f - scale));
	    int left, right;
	    
	    if (gap == Integer.MIN_VALUE)
		{
	    	Rect oldBounds = thumb.getBounds();
	    	left = oldBounds.left;
	    	right = oldBounds.right;
		}
		else
		{
			left = gap;
			right = gap + thumbWidth;
		}
	    
	    thumb.setBounds(left, thumbPos, right, thumbPos + thumbHeight);
	}

}
