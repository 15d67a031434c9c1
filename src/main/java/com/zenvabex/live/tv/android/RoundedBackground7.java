package com.zenvabex.live.tv.android;

import android.graphics.drawable.GradientDrawable;

/**
 * getIns returns this same instance. Radius is in pixels and color is an ARGB int.
 */
class RoundedBackground7 extends GradientDrawable {
	ViewActivity mainActivity;
	
	RoundedBackground7(ViewActivity mainActivity) {
		this.mainActivity = mainActivity;
	}
	
	public GradientDrawable getIns(int radius, int color) {
		setCornerRadius(radius);
		setColor(color);
		
		return this;
	}
}
