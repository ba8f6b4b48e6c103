package com.nortalix;

import com.mahindraBlueSense.S101BlueSense.R;

/**
 * Styleable attribute arrays read through obtainStyledAttributes; each is sorted ascending.
 */
public class FontAttributes {

	public static final int[] HelveticaBold = R.styleable.HelveticaBold;

	/**
	 * TypedArray indexes follow this order: index 0 is thumb and index 1 is thumbOffset.
	 */
	public static final int[] SeekBar = { android.R.attr.thumb, android.R.attr.thumbOffset };

	public static final int[] Theme = { android.R.attr.disabledAlpha };
}
