// Stand-in for the Baidu navigation SDK's map: a plain coloured view over a box around the route.
// A tap (a touch, or a click at the centre) goes to the map observers as a single tap, type 2 event 514.
package com.baidu.nplatform.comapi.map;

import android.content.Context;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.TextView;

import com.baidu.navisdk.comapi.mapcontrol.BNMapController;
import com.baidu.nplatform.comapi.basestruct.GeoPoint;

public class MapController extends TextView {
	private final double w, s, e, n;
	private float x = -1, y;

	public MapController(Context context, GeoPoint start, GeoPoint end) {
		super(context);
		double mx = Math.abs(end.longitude - start.longitude) / 4 + 0.005;
		double my = Math.abs(end.latitude - start.latitude) / 4 + 0.005;
		w = Math.min(start.longitude, end.longitude) - mx;
		e = Math.max(start.longitude, end.longitude) + mx;
		s = Math.min(start.latitude, end.latitude) - my;
		n = Math.max(start.latitude, end.latitude) + my;
		setGravity(Gravity.CENTER);
		setClickable(true);
		setText("地图");
		setDayStyle(true);
	}

	public void setDayStyle(boolean day) {
		setBackgroundColor(day ? 0xFFE6E2D6 : 0xFF1E2A33);
		setTextColor(day ? 0xFF333333 : 0xFFB2BDC1);
	}

	public GeoPoint toGeo(int px, int py) {
		return new GeoPoint(w + (e - w) * px / Math.max(1, getWidth()),
				n - (n - s) * py / Math.max(1, getHeight()));
	}

	public float[] toScreen(GeoPoint p) {
		return new float[] { (float) ((p.longitude - w) / (e - w) * getWidth()),
				(float) ((n - p.latitude) / (n - s) * getHeight()) };
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			x = event.getX();
			y = event.getY();
		}
		return super.onTouchEvent(event);
	}

	@Override
	public boolean performClick() {
		if (x < 0) {
			x = getWidth() / 2f;
			y = getHeight() / 2f;
		}
		MotionEvent tap = MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, y, 0);
		x = -1;
		BNMapController.getInstance().notifyObservers(2, 514, tap);
		tap.recycle();
		return super.performClick();
	}
}
