/*
 * Shows an introduction page. onCreate starts a worker thread that fetches the page through
 * NetWorkUtils, stores it in mResult and posts SHOW or NO to mHandler. The handler either renders
 * the content as HTML in the WebView or shows a toast. The worker writes mResult before sending
 * the message, so the handler reads a filled result only for SHOW.
 */
package com.mivitra.view;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;

import com.mivitra.data.AboutQunYaoBean;
import com.mivitra.shop.R;
import com.mivitra.utils.MyToast;
import com.mivitra.utils.NetWorkUtils;

public class AboutQunYaoActivity extends Activity {

	private static final int SHOW = 0;
	private static final int NO = 1;
	private WebView tv;

	// 与服务器连接的工具类
	private NetWorkUtils netWorkUtils = null;

	// 与服务器访问的返回结果
	private AboutQunYaoBean mResult;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_about_qunyao);
		tv = (WebView) findViewById(R.id.about_content);

		findViewById(R.id.about_back).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						finish();
					}
				});

		netWorkUtils = new NetWorkUtils();

		new Thread() {

			@Override
			public void run() {
				Message msg = mHandler.obtainMessage();
				try {
					mResult = netWorkUtils.getAboutQunYao();

					if (mResult != null) {
						msg.what = SHOW;
					} else {
						msg.what = NO;
					}
					mHandler.sendMessage(msg);
				} catch (Exception e) {
					// A fetch that throws is reported the same way as a null result.
					msg.what = NO;
					mHandler.sendMessage(msg);
				}
			}

		}.start();
	}

	@Override
	protected void onDestroy() {
		netWorkUtils = null;
		super.onDestroy();
	}

	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case SHOW:
				// The content string is loaded as HTML with no base URL, so relative links inside
				// it have nothing to resolve against.
				tv.loadDataWithBaseURL(null, mResult.getContent(), "text/html",
						"utf-8", null);

				break;
			case NO:
				MyToast.showMsg("暂无介绍");
				break;
			}
		}
	};

}
