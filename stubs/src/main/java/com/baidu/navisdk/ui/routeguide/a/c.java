// Stand-in for the Baidu navigation SDK's route-guide view control: shows and hides the screen's panels
// (control panel i, space search L, pick point u). The stand-in screen never hides its controls on a timer,
// so k() and a(int) only accept the calls.
package com.baidu.navisdk.ui.routeguide.a;

import android.app.Activity;
import android.view.ViewGroup;

import com.baidu.navisdk.ui.routeguide.fsm.RouteGuideFSM;
import com.baidu.navisdk.ui.routeguide.subview.L;
import com.baidu.navisdk.ui.routeguide.subview.i;
import com.baidu.navisdk.ui.routeguide.subview.u;
import com.baidu.nplatform.comapi.basestruct.GeoPoint;

public class c implements com.baidu.navisdk.ui.routeguide.subview.b {
	private static final c s = new c();
	private Activity act;
	private ViewGroup map;
	private i panel;
	private L search;
	private u pick;
	private boolean day;

	public static c a() {
		return s;
	}

	public void init(Activity activity, ViewGroup mapBox, ViewGroup screen, GeoPoint car) {
		act = activity;
		map = mapBox;
		day = true;
		pick = null;
		panel = new i(activity, screen, this);
		search = new L(activity, screen, this, car);
		RouteGuideFSM.getInstance().run("[返回]按钮点击");
	}

	public void quit() {
		search.c();
		if (pick != null) {
			pick.c();
		}
	}

	public void k() {
	}

	public void a(int ms) {
	}

	public void l() {
		pick.show(false);
	}

	public void m() {
		panel.show(true);
	}

	public void F() {
		search.hideProgress();
	}

	public void showSearch(boolean visible) {
		search.show(visible);
	}

	public void showPick() {
		panel.show(false);
		search.show(false);
		if (pick == null) {
			pick = new u(act, map, this);
		}
		pick.show(true);
		pick.a(day);
	}

	public void setDayStyle(boolean dayStyle) {
		day = dayStyle;
		panel.a(day);
		search.a(day);
		if (pick != null) {
			pick.a(day);
		}
	}
}
