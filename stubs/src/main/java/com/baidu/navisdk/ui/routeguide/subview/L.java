// Stand-in for the Baidu navigation SDK's space-search panel: catalog buttons search around the car (local first),
// the refresh button repeats the last search once it has answered; the tip and the results below.
package com.baidu.navisdk.ui.routeguide.subview;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.navisdk.R;
import com.baidu.navisdk.comapi.poisearch.BNPoiSearcher;
import com.baidu.navisdk.util.jar.JarUtils;
import com.baidu.nplatform.comapi.basestruct.GeoPoint;

import java.util.List;

public class L extends h implements View.OnClickListener {
	boolean F;
	Button z;
	int G;
	Context b_4;
	GeoPoint E;
	String D;
	private final TextView p, t;
	private final LinearLayout r;
	private final N n = new N(this);

	public L(Activity activity, ViewGroup container, b listener, GeoPoint car) {
		a_4 = listener;
		b_4 = activity;
		E = car;
		LinearLayout v = new LinearLayout(activity);
		v.setOrientation(LinearLayout.VERTICAL);
		LinearLayout row = new LinearLayout(activity);
		for (String s : new String[] { "加油站", "停车场", "银行", "餐饮" }) {
			button(activity, row, s, this);
		}
		z = button(activity, row, "刷新", this);
		z.setClickable(false);
		a(R.drawable.nsdk_drawable_rg_space_search_refresh_normal);
		v.addView(row);
		p = new TextView(activity);
		p.setText("正在搜索...");
		p.setVisibility(View.GONE);
		v.addView(p);
		t = new TextView(activity);
		v.addView(t);
		r = new LinearLayout(activity);
		r.setOrientation(LinearLayout.VERTICAL);
		v.addView(r);
		m = v;
		container.addView(v);
		e();
		BNPoiSearcher.getInstance().addObserver(n);
	}

	void a(int resId) {
		z.setCompoundDrawablesWithIntrinsicBounds(JarUtils.getResources().getDrawable(resId), null, null, null);
	}

	static void access$3000(L panel, List<String> list) {
		panel.t.setText(list.isEmpty()
				? JarUtils.getResources().getString(R.string.nsdk_string_rg_space_search_no_result)
				: JarUtils.getResources().getString(R.string.nsdk_string_rg_space_search_result_tip_head)
						+ list.size()
						+ JarUtils.getResources().getString(R.string.nsdk_string_rg_space_search_result_tip_tail));
		panel.r.removeAllViews();
		for (String s : list) {
			TextView tv = new TextView(panel.b_4);
			tv.setText(s);
			panel.r.addView(tv);
		}
	}

	@Override
	public void onClick(View v) {
		if (v != z) {
			D = ((Button) v).getText().toString();
		} else if (!F) {
			return;
		}
		F = false;
		z.setClickable(false);
		p.setVisibility(View.VISIBLE);
		BNPoiSearcher.getInstance().asynSpaceSearchByCatalog(E, D, 20, 0);
	}

	public void hideProgress() {
		p.setVisibility(View.GONE);
	}

	public void c() {
		BNPoiSearcher.getInstance().deleteObserver(n);
	}

	@Override
	public void a(boolean isDayStyle) {
		m.setBackgroundColor(isDayStyle ? 0xFFFFFFFF : 0xFF37474F);
	}
}
