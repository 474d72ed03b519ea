// Stand-in for the Baidu navigation SDK's route-guide subview base: a panel shown by d() and hidden by e().
package com.baidu.navisdk.ui.routeguide.subview;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

public abstract class h {
	protected b a_4;
	View m;

	protected void d() {
		if (m != null) {
			m.setVisibility(View.VISIBLE);
		}
	}

	protected void e() {
		if (m != null) {
			m.setVisibility(View.GONE);
		}
	}

	public void show(boolean visible) {
		if (visible) {
			d();
		} else {
			e();
		}
	}

	public abstract void a(boolean isDayStyle);

	static Button button(Context context, ViewGroup parent, String text, View.OnClickListener listener) {
		Button btn = new Button(context);
		btn.setText(text);
		btn.setOnClickListener(listener);
		parent.addView(btn);
		return btn;
	}
}
