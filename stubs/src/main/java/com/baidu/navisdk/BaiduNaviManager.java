// Stand-in for the Baidu navigation SDK's manager: the engine is ready once its folder exists;
// launching hands the start and end points to the app as the navigator's Bundle.
package com.baidu.navisdk;

import android.app.Activity;
import android.os.Bundle;

import com.baidu.lbsapi.auth.LBSAuthManagerListener;

import java.io.File;

public class BaiduNaviManager {
	private static final BaiduNaviManager a = new BaiduNaviManager();

	public interface OnStartNavigationListener {
		void onJumpToNavigator(Bundle configParams);

		void onJumpToDownloader();
	}

	public static BaiduNaviManager getInstance() {
		return a;
	}

	public void initEngine(Activity activity, String sdcardPath,
			BNaviEngineManager.NaviEngineInitListener listener, LBSAuthManagerListener authListener) {
		listener.engineInitStart();
		authListener.onAuthResult(0, "");
		if (sdcardPath != null && new File(sdcardPath).isDirectory()) {
			listener.engineInitSuccess();
		} else {
			listener.engineInitFail();
		}
	}

	public void launchNavigator(Activity activity, BNaviPoint start, BNaviPoint end, int mode,
			boolean gps, int strategy, OnStartNavigationListener listener) {
		Bundle b = new Bundle();
		b.putDouble("start_x", start.lon);
		b.putDouble("start_y", start.lat);
		b.putString("start_name", start.name);
		b.putDouble("end_x", end.lon);
		b.putDouble("end_y", end.lat);
		b.putString("end_name", end.name);
		b.putBoolean("gps", gps);
		listener.onJumpToNavigator(b);
	}
}
