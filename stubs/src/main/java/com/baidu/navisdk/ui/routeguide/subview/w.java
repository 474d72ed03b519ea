// Stand-in for the Baidu navigation SDK's pick-point confirm button listener: submits the tapped point, leaves picking.
package com.baidu.navisdk.ui.routeguide.subview;

import android.view.View;

class w implements View.OnClickListener {
	private final u a;

	w(u owner) {
		a = owner;
	}

	@Override
	public void onClick(View view) {
		a.h();
		a.f();
	}
}
