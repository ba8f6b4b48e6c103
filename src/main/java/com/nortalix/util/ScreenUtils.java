package com.nortalix.util;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Bit test and screen helpers shared by the protocol and the screens.
 */
public class ScreenUtils {

	/** Bit 0 is the least significant. */
	public static boolean isBitSet(byte value, int bit) {
		// Bit 0 is the lowest. For bits 8 to 31 the byte is sign-extended first, so on a negative
		// byte they read as set: isBitSet((byte) 0x80, 8) is true.
		return (value & (1 << bit)) != 0;
	}

	public static DisplayMetrics getDisplayMetrics(Activity activity) {
		DisplayMetrics metrics = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
		return metrics;
	}

	/**
	 * Decodes the image file at about the given size (a power-of-two sample size).
	 */
	public static Bitmap decodeSampledBitmap(String path, int width, int height) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		// The first pass only fills outWidth and outHeight. No pixels are allocated.
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, options);
		int sampleSize = 1;
		// Doubles the sample size while both halved sides still reach the target. Example: 4000 x
		// 3000 for 1000 x 700 gives sample size 4, which decodes 1000 x 750.
		while (options.outHeight / (sampleSize * 2) >= height
				&& options.outWidth / (sampleSize * 2) >= width) {
			sampleSize *= 2;
		}
		options.inSampleSize = sampleSize;
		options.inJustDecodeBounds = false;
		return BitmapFactory.decodeFile(path, options);
	}

	/**
	 * Larger screens (taller than 1000 pixels, or exactly 960 x 640) get 16sp text on every
	 * TextView of the content view.
	 */
	public static void adjustFontSize(Activity activity) {
		DisplayMetrics metrics = getDisplayMetrics(activity);
		// && binds tighter than ||, so this reads: taller than 1000, or exactly 960 high and 640
		// wide.
		if ((metrics.heightPixels > 1000) || metrics.heightPixels == 960 && metrics.widthPixels == 640) {
			setTextSize(activity.findViewById(android.R.id.content));
		}
	}

	/**
	 * Recurses through every group. Buttons are TextViews, so they get 16sp too. Other leaves are
	 * left as they are.
	 */
	private static void setTextSize(View view) {
		if (view instanceof TextView) {
			((TextView) view).setTextSize(16);
		} else if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				setTextSize(group.getChildAt(i));
			}
		}
	}
}
