// Stand-in for the Baidu navigation SDK's pick-point marker: a label at the picked point on the map;
// tapping it tells the map observers (type 1, event 263).
package com.baidu.navisdk.ui.routeguide.subview.widget;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.baidu.navisdk.comapi.mapcontrol.BNMapController;
import com.baidu.nplatform.comapi.basestruct.GeoPoint;
import com.baidu.nplatform.comapi.map.MapController;

public class b implements View.OnClickListener {
	private final TextView v;
	private MapController m;
	private GeoPoint p;

	public b(Activity activity) {
		v = new TextView(activity);
		v.setBackgroundColor(0xFF3385FF);
		v.setTextColor(0xFFFFFFFF);
		v.setOnClickListener(this);
	}

	public void a(boolean shown) {
		v.setVisibility(shown ? View.VISIBLE : View.GONE);
	}

	public void a(MapController map) {
		m = map;
	}

	public View d() {
		return v;
	}

	public void a(GeoPoint point, String text, Drawable icon, int anchor, boolean shown, Bundle extra) {
		p = point;
		v.setText(text);
		float[] xy = m.toScreen(point);
		v.setX(xy[0]);
		v.setY(xy[1]);
		a(shown);
	}

	public boolean b() {
		return v.getVisibility() == View.VISIBLE;
	}

	public void c() {
		a(false);
	}

	public GeoPoint a() {
		return p;
	}

	@Override
	public void onClick(View view) {
		BNMapController.getInstance().notifyObservers(1, 263, null);
	}
}
