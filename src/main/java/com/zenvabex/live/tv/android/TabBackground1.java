/*
 * Rounded drawable whose getIns sets radius and fill and returns itself; PageChangeListener fills
 * linear_profile with it on page 0.
 */
package com.zenvabex.live.tv.android;

import android.graphics.drawable.GradientDrawable;

class TabBackground1 extends GradientDrawable {
	final PageChangeListener listener;
	
	TabBackground1(PageChangeListener listener) {
		this.listener = listener;
	}
	
	public GradientDrawable getIns(int radius, int color) {
		setCornerRadius(radius);
		setColor(color);
		
		return this;
	}
}
