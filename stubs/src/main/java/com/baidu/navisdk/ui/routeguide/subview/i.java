// Stand-in for the Baidu navigation SDK's route-guide control panel: space search, pick a via point, pick the end point.
package com.baidu.navisdk.ui.routeguide.subview;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import com.baidu.navisdk.ui.routeguide.a.c;
import com.baidu.navisdk.ui.routeguide.fsm.RouteGuideFSM;
import com.baidu.navisdk.ui.routeguide.model.RGCacheStatus;

public class i extends h implements View.OnClickListener {
	private final Button p;

	public i(Activity activity, ViewGroup container, b listener) {
		a_4 = listener;
		LinearLayout v = new LinearLayout(activity);
		button(activity, v, "沿途搜索", new l(this, activity));
		p = button(activity, v, "选途经点", this);
		button(activity, v, "改终点", this);
		m = v;
		container.addView(v);
	}

	static void access$3000(i panel, Context context) {
		panel.open();
	}

	static void access$3200(i panel, Context context) {
		panel.open();
	}

	private void open() {
		RouteGuideFSM.getInstance().run("[沿途搜索]按钮点击");
		c.a().showSearch(true);
	}

	void j() {
		RouteGuideFSM.getInstance().run("[返回]按钮点击");
		c.a().showSearch(false);
	}

	@Override
	public void onClick(View v) {
		RGCacheStatus.sPickPointType = v == p ? 1 : 2;
		RouteGuideFSM.getInstance().run("[选点]按钮点击");
		c.a().showPick();
	}

	@Override
	public void a(boolean isDayStyle) {
		m.setBackgroundColor(isDayStyle ? 0xFFF5F5F5 : 0xFF263238);
	}
}
