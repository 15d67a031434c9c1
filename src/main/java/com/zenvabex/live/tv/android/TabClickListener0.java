package com.zenvabex.live.tv.android;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Build;
import android.view.View;

// Switches to the first page unless a VPN is active.
class TabClickListener0 implements View.OnClickListener {
	ViewActivity activity;
	
	TabClickListener0(ViewActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		// Below Android M nothing happens, because getActiveNetwork needs API 23. With no active
		// network, capabilities is null and the page still switches. A VPN transport or any
		// exception finishes every activity in the affinity.
		try {
			ConnectivityManager mgr = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
				NetworkCapabilities capabilities = mgr.getNetworkCapabilities(mgr.getActiveNetwork());
				if (capabilities != null && capabilities.hasTransport(NetworkCapabilities.TRANSPORT_VPN)) {
					SketchwareUtil.showMessage(activity.getApplicationContext(), "اغلق الVPN");
					activity.finishAffinity();
				}
				else {
					activity.viewpager1.setCurrentItem(0);
				}
			}
		}catch (Exception e){
			activity.finishAffinity();
		}
	}
}
