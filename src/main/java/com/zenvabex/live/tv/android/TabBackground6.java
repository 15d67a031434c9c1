/*
 * Rounded drawable whose getIns sets radius and fill and returns itself; PageChangeListener makes
 * linear_profile transparent with it on page 1.
 */
package com.zenvabex.live.tv.android;

import android.graphics.drawable.GradientDrawable;

class TabBackground6 extends GradientDrawable {
	final PageChangeListener listener;
	
	TabBackground6(PageChangeListener listener) {
		this.listener = listener;
	}
	
	public GradientDrawable getIns(int radius, int color) {
		setCornerRadius(radius);
		setColor(color);
		
		return this;
	}
}
