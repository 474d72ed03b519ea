/*
 * Hosts the route-guidance view that the navigation singleton builds from the launching intent's
 * extras.
 */
package com.mivitra.map;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;

import com.baidu.navisdk.ui.routeguide.BNavigator;

public class BNavigatorActivity extends Activity {
	/**
	 * 驾车导航界面,由导航引擎传来的参数生成
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(BNavigator.getInstance().init(this, getIntent().getExtras()));
	}

	@Override
	public void onBackPressed() {
		// The navigator is a shared singleton, so it is quit explicitly before the activity
		// closes.
		BNavigator.getInstance().quit();
		finish();
	}
}
