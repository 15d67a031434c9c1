/*
 * Rounded drawable whose getIns sets corner radius and fill and returns itself; initializeLogic
 * uses it on linear11 with radius 2.
 */
package com.zenvabex.live.tv.android;

import android.graphics.drawable.GradientDrawable;

class RoundedBackground7 extends GradientDrawable {
	ViewActivity activity;
	
	RoundedBackground7(ViewActivity activity) {
		this.activity = activity;
	}
	
	public GradientDrawable getIns(int radius, int color) {
		setCornerRadius(radius);
		setColor(color);
		
		return this;
	}
}
