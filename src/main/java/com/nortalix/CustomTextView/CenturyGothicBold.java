/*
 * A TextView that, when inflated with attributes, switches its typeface to a font file from the
 * app's assets. The two- and three-argument constructors run setCustomFont after the TextView
 * setup; the context-only one keeps the default typeface.
 */
package com.nortalix.CustomTextView;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.TextView;

import com.nortalix.FontAttributes;

public class CenturyGothicBold extends TextView {

	public CenturyGothicBold(Context context) {
		super(context);
	}

	public CenturyGothicBold(Context context, AttributeSet attrs) {
		super(context, attrs);
		setCustomFont(context, attrs);
	}

	public CenturyGothicBold(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		setCustomFont(context, attrs);
	}

	private void setCustomFont(Context ctx, AttributeSet attrs) {
		TypedArray a = ctx.obtainStyledAttributes(attrs, FontAttributes.HelveticaBold);
		// the attribute is read but the font is always the bundled one
		a.getString(0);
		loadFont(ctx, "Century Gothic Bold.ttf");
		a.recycle();
	}

	/**
	 * If the asset fails to load, the error is logged, false is returned and the current typeface
	 * stays.
	 */
	public boolean loadFont(Context ctx, String asset) {
		Typeface tf = null;
		try {
			tf = Typeface.createFromAsset(ctx.getAssets(), asset);
		} catch (Exception e) {
			Log.e("TextView", "Could not get typeface: " + e.getMessage());
			return false;
		}
		setTypeface(tf);
		return true;
	}

}
