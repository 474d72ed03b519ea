// Stand-in for the Baidu location SDK's LocationClient: after start() it reports, on the main thread,
// the position set by the system properties location.lat, location.lng, location.city and location.address
// (default: Shenzhen civic centre; an empty location.city gives no city, as when the address can't be had),
// again every scan span when that is 1000 ms or more, until stop().
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {
	private final Handler handler = new Handler(Looper.getMainLooper());
	private final List<BDLocationListener> listeners = new ArrayList<BDLocationListener>();
	private LocationClientOption option = new LocationClientOption();
	private boolean started;
	/**
	 * Every fix succeeds here, unlike the Baidu SDK, which can fail to locate.
	 */
	private final Runnable fix = new Runnable() {
		public void run() {
			String city = System.getProperty("location.city", "深圳市");
			BDLocation l = new BDLocation(Double.parseDouble(System.getProperty("location.lat", "22.543")),
					Double.parseDouble(System.getProperty("location.lng", "114.058")),
					option.needAddress && !city.isEmpty() ? city : null,
					option.needAddress ? System.getProperty("location.address", "广东省深圳市福田区福中三路市民中心") : null);
			for (BDLocationListener listener : new ArrayList<BDLocationListener>(listeners)) {
				listener.onReceiveLocation(l);
			}
			if (started && option.scanSpan >= 1000) {
				handler.postDelayed(this, option.scanSpan);
			}
		}
	};

	public LocationClient(Context context) {
	}

	public void setLocOption(LocationClientOption option) {
		this.option = option;
	}

	public void registerLocationListener(BDLocationListener listener) {
		listeners.add(listener);
	}

	public void start() {
		if (!started) {
			started = true;
			handler.post(fix);
		}
	}

	public void stop() {
		started = false;
		handler.removeCallbacks(fix);
	}

	public boolean isStarted() {
		return started;
	}
}
