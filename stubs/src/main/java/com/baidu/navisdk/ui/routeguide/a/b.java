// Stand-in for the Baidu navigation SDK's route-plan control: the route's start, via points and end, shown on the route bar.
package com.baidu.navisdk.ui.routeguide.a;

import android.widget.TextView;

import com.baidu.nplatform.comapi.basestruct.GeoPoint;

public class b {
	private static final b s = new b();
	private TextView t;
	private String start, via, end;

	public static b a() {
		return s;
	}

	public void init(TextView bar, String startName, String endName) {
		t = bar;
		start = startName;
		end = endName;
		via = "";
		show();
	}

	public void a(GeoPoint via) {
		this.via += " " + via;
		show();
	}

	public void b(GeoPoint end) {
		this.end = end.toString();
		show();
	}

	private void show() {
		t.setText("起点: " + start + (via.length() > 0 ? "\n途经点:" + via : "") + "\n终点: " + end);
	}
}
