package com.zenvabex.live.tv.android;

import android.graphics.Color;

import androidx.viewpager.widget.ViewPager;

// Highlights the tab that belongs to the selected page.
class PageChangeListener implements ViewPager.OnPageChangeListener {
	ViewActivity activity;
	
	PageChangeListener(ViewActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onPageScrolled(int p, float p2, int p3) {
	}
	
	@Override
	public void onPageSelected(int p) {
		// Each branch fills the selected tab with 0xff8a56e9 and makes the other two transparent.
		// Page 0 maps to linear_profile, 1 to linear_serch and 2 to linear_home. Fresh
		// drawables keep the tabs from sharing one, and any other position changes nothing.
		if (p == 0) {
			activity.linear_profile.setBackground(new TabBackground1(this).getIns(360, 0xff8a56e9));
			activity.linear_serch.setBackground(new TabBackground2(this).getIns(360, Color.TRANSPARENT));
			activity.linear_home.setBackground(new TabBackground3(this).getIns(360, Color.TRANSPARENT));
			activity._clickAnimation(activity.linear_profile);
		}
		if (p == 1) {
			activity.linear_serch.setBackground(new TabBackground4(this).getIns(360, 0xff8a56e9));
			activity.linear_home.setBackground(new TabBackground5(this).getIns(360, Color.TRANSPARENT));
			activity.linear_profile.setBackground(new TabBackground6(this).getIns(360, Color.TRANSPARENT));
			activity._clickAnimation(activity.linear_serch);
		}
		if (p == 2) {
			activity.linear_home.setBackground(new TabBackground7(this).getIns(360, 0xff8a56e9));
			activity.linear_serch.setBackground(new TabBackground8(this).getIns(360, Color.TRANSPARENT));
			activity.linear_profile.setBackground(new TabBackground9(this).getIns(360, Color.TRANSPARENT));
			activity._clickAnimation(activity.linear_home);
		}
	}
	
	@Override
	public void onPageScrollStateChanged(int state) {
	}
	
}
