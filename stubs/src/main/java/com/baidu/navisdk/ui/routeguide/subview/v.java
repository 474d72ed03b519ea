// Stand-in for the Baidu navigation SDK's pick-point back button listener: leaves picking.
package com.baidu.navisdk.ui.routeguide.subview;

import android.view.View;

class v implements View.OnClickListener {
	private final u a;

	v(u owner) {
		a = owner;
	}

	@Override
	public void onClick(View view) {
		a.f();
	}
}
