/*
 * Only the SYSTEM_UI_FLAG_FULLSCREEN bit of the reported visibility is tested. When that bit is
 * clear, six flags are set on ViewActivity's decor view, which hide both bars and lay content out
 * behind them. ViewActivity attaches this listener in initialize.
 */
package com.zenvabex.live.tv.android;

import android.view.View;

// Re-enters immersive fullscreen whenever the system bars come back.
class FullscreenListener implements View.OnSystemUiVisibilityChangeListener {
	ViewActivity activity;
	
	FullscreenListener(ViewActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onSystemUiVisibilityChange(int visibility) {
		if ((visibility & View.SYSTEM_UI_FLAG_FULLSCREEN) == 0) {
			activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY |
					View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION |
					View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN |
					View.SYSTEM_UI_FLAG_LAYOUT_STABLE |
					View.SYSTEM_UI_FLAG_HIDE_NAVIGATION |
					View.SYSTEM_UI_FLAG_FULLSCREEN
			);
		}
	}
}
