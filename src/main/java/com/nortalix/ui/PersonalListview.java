/*
 * A ListView that can be inflated from layout XML and prints a line to standard output on each
 * global layout pass. Measuring and size changes are left to ListView.
 */
package com.nortalix.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

public class PersonalListview extends ListView {

	public PersonalListview(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	
	/**
	 * ListView's own global-layout handling runs before the log line.
	 */
	@Override
	public void onGlobalLayout() {
		super.onGlobalLayout();
		System.out.println("onGlobalLayout");
	}
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}
	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
	}
}
