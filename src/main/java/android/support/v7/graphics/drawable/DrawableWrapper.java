/*
 * Presents another Drawable as its own: drawing, sizing, state, tint and hotspot calls go straight
 * to the one wrapped instance. The wrapper is also that instance's Drawable.Callback, so the inner
 * drawable's invalidate and schedule requests are raised again through the wrapper's own callback.
 * setWrappedDrawable is where the instance and that link change. The other methods use the field
 * without a null check, so a drawable must be set before drawing or querying.
 */
package android.support.v7.graphics.drawable;

import android.content.res.ColorStateList;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.Region;
import android.graphics.drawable.Drawable;
import android.support.v4.graphics.drawable.DrawableCompat;

public class DrawableWrapper extends Drawable implements Drawable.Callback {
	
	/**
	 * Inner drawable; setWrappedDrawable points its callback back at this wrapper.
	 */
	private Drawable wrappedDrawable;

	public DrawableWrapper(Drawable drawable) {
		setWrappedDrawable(drawable);
	}

	/**
	 * Detaches the old drawable's callback first, so it can no longer invalidate or schedule
	 * through this wrapper, then links the new one. Passing null only detaches.
	 */
	public void setWrappedDrawable(Drawable drawable) {
		if (this.wrappedDrawable != null) {
			this.wrappedDrawable.setCallback(null);
		}
		this.wrappedDrawable = drawable;
		if (drawable != null) {
			drawable.setCallback(this);
		}
	}

	@Override
	public void draw(Canvas canvas) {
		this.wrappedDrawable.draw(canvas);
	}

	@Override
	public int getChangingConfigurations() {
		return this.wrappedDrawable.getChangingConfigurations();
	}

	@Override
	public Drawable getCurrent() {
		return this.wrappedDrawable.getCurrent();
	}

	@Override
	public int getIntrinsicHeight() {
		return this.wrappedDrawable.getIntrinsicHeight();
	}

	@Override
	public int getIntrinsicWidth() {
		return this.wrappedDrawable.getIntrinsicWidth();
	}

	@Override
	public int getMinimumHeight() {
		return this.wrappedDrawable.getMinimumHeight();
	}

	@Override
	public int getMinimumWidth() {
		return this.wrappedDrawable.getMinimumWidth();
	}

	@Override
	public int getOpacity() {
		return this.wrappedDrawable.getOpacity();
	}

	@Override
	public boolean getPadding(Rect rect) {
		return this.wrappedDrawable.getPadding(rect);
	}

	@Override
	public int[] getState() {
		return this.wrappedDrawable.getState();
	}

	@Override
	public Region getTransparentRegion() {
		return this.wrappedDrawable.getTransparentRegion();
	}

	/**
	 * The source argument is ignored: any invalidation from the inner drawable becomes an
	 * invalidation of the wrapper, which its own callback then redraws.
	 */
	@Override
	public void invalidateDrawable(Drawable drawable) {
		invalidateSelf();
	}

	@Override
	public boolean isAutoMirrored() {
		return DrawableCompat.isAutoMirrored(this.wrappedDrawable);
	}

	@Override
	public boolean isStateful() {
		return this.wrappedDrawable.isStateful();
	}

	@Override
	public void jumpToCurrentState() {
		DrawableCompat.jumpToCurrentState(this.wrappedDrawable);
	}

	/**
	 * Drawable.setBounds calls this after storing the wrapper's bounds; copying them to the inner
	 * drawable makes draw render in the same rectangle.
	 */
	@Override
	protected void onBoundsChange(Rect rect) {
		this.wrappedDrawable.setBounds(rect);
	}

	/**
	 * Returning the inner result means the wrapper reports a level change only when the inner
	 * drawable's level change mattered.
	 */
	@Override
	protected boolean onLevelChange(int level) {
		return this.wrappedDrawable.setLevel(level);
	}

	/**
	 * Runnables scheduled by the inner drawable, such as animation frames, go to the wrapper's
	 * callback; unscheduleDrawable mirrors this.
	 */
	@Override
	public void scheduleDrawable(Drawable drawable, Runnable runnable, long when) {
		scheduleSelf(runnable, when);
	}

	@Override
	public void setAlpha(int alpha) {
		this.wrappedDrawable.setAlpha(alpha);
	}

	@Override
	public void setAutoMirrored(boolean mirrored) {
		DrawableCompat.setAutoMirrored(this.wrappedDrawable, mirrored);
	}

	@Override
	public void setChangingConfigurations(int configs) {
		this.wrappedDrawable.setChangingConfigurations(configs);
	}

	@Override
	public void setColorFilter(ColorFilter colorFilter) {
		this.wrappedDrawable.setColorFilter(colorFilter);
	}

	@Override
	public void setDither(boolean dither) {
		this.wrappedDrawable.setDither(dither);
	}

	@Override
	public void setFilterBitmap(boolean filter) {
		this.wrappedDrawable.setFilterBitmap(filter);
	}

	@Override
	public void setHotspot(float x, float y) {
		// Hotspot, auto-mirror and tint calls go through DrawableCompat so they work across
		// platform versions.
		DrawableCompat.setHotspot(this.wrappedDrawable, x, y);
	}

	@Override
	public void setHotspotBounds(int left, int top, int right, int bottom) {
		DrawableCompat.setHotspotBounds(this.wrappedDrawable, left, top, right, bottom);
	}

	@Override
	public boolean setState(int[] stateSet) {
		return this.wrappedDrawable.setState(stateSet);
	}

	@Override
	public void setTint(int tint) {
		DrawableCompat.setTint(this.wrappedDrawable, tint);
	}

	@Override
	public void setTintList(ColorStateList tint) {
		DrawableCompat.setTintList(this.wrappedDrawable, tint);
	}

	@Override
	public void setTintMode(PorterDuff.Mode mode) {
		DrawableCompat.setTintMode(this.wrappedDrawable, mode);
	}

	@Override
	public boolean setVisible(boolean visible, boolean restart) {
		return super.setVisible(visible, restart) || this.wrappedDrawable.setVisible(visible, restart);
	}

	@Override
	public void unscheduleDrawable(Drawable drawable, Runnable runnable) {
		unscheduleSelf(runnable);
	}
}
