// Stand-in for the Baidu navigation SDK's navigator: builds the route-guide screen from the launch Bundle
// (route bar, day/night switch, map, panels) and turns day/night through its day/night observer (BNavigator$4).
package com.baidu.navisdk.ui.routeguide;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.navisdk.comapi.base.BNSubject;
import com.baidu.navisdk.comapi.mapcontrol.BNMapController;
import com.baidu.navisdk.ui.routeguide.a.b;
import com.baidu.navisdk.ui.routeguide.a.c;
import com.baidu.navisdk.util.jar.JarUtils;
import com.baidu.nplatform.comapi.basestruct.GeoPoint;
import com.baidu.nplatform.comapi.map.MapController;

public class BNavigator implements View.OnClickListener {
	private static final BNavigator s = new BNavigator();
	private BNSubject dayNight;
	private boolean day;

	public static BNavigator getInstance() {
		return s;
	}

	static void access$3000(BNavigator nav, boolean dayStyle) {
		nav.day = dayStyle;
		c.a().setDayStyle(dayStyle);
	}

	public View init(Activity activity, Bundle p) {
		JarUtils.init(activity);
		BNavConfig.pRGLocateMode = p.getBoolean("gps") ? 1 : 2;
		GeoPoint start = new GeoPoint(p.getDouble("start_x"), p.getDouble("start_y"));
		LinearLayout screen = new LinearLayout(activity);
		screen.setOrientation(LinearLayout.VERTICAL);
		TextView bar = new TextView(activity);
		screen.addView(bar);
		b.a().init(bar, p.getString("start_name"), p.getString("end_name"));
		Button sw = new Button(activity);
		sw.setText("日夜切换");
		sw.setOnClickListener(this);
		screen.addView(sw);
		MapController map = new MapController(activity, start,
				new GeoPoint(p.getDouble("end_x"), p.getDouble("end_y")));
		BNMapController.getInstance().setMapController(map);
		RelativeLayout box = new RelativeLayout(activity);
		box.addView(map, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		screen.addView(box, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
		c.a().init(activity, box, screen, start);
		day = true;
		dayNight = new BNSubject();
		dayNight.addObserver(new BNavigator$4(this));
		return screen;
	}

	public void quit() {
		c.a().quit();
	}

	@Override
	public void onClick(View v) {
		dayNight.notifyObservers(1, day ? 3 : 2, null);
	}
}
