/*
 * Rounded drawable whose getIns sets corner radius and fill and returns itself; initializeLogic
 * puts it on linear_serch with radius 360.
 */
package com.zenvabex.live.tv.android;

import android.graphics.drawable.GradientDrawable;

class RoundedBackground8 extends GradientDrawable {
	ViewActivity activity;
	
	RoundedBackground8(ViewActivity activity) {
		this.activity = activity;
	}
	
	public GradientDrawable getIns(int radius, int color) {
		setCornerRadius(radius);
		setColor(color);
		
		return this;
	}
}
