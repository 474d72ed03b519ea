/*
 * Shows a store's introduction. The store ID from the launching intent is used to fetch an HTML
 * string on a background thread. mHandler, on the main thread, then either renders it in the
 * WebView or shows a toast and closes the screen. A loading dialog covers the fetch, and
 * cancelling it also closes the screen.
 */
package com.mivitra.view;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.webkit.WebSettings;
import android.webkit.WebSettings.TextSize;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;

import com.mivitra.shop.R;
import com.mivitra.utils.MyToast;
import com.mivitra.utils.NetWorkUtils;

public class StoreAbstarctActivity extends Activity {
	private String storeID = "";
	private ProgressDialog mLoading;

	/**
	 * Codes sent by the fetch thread; only SHOW_DATA carries a payload, the HTML string in
	 * msg.obj.
	 */
	private static final int SHOW_DATA = 0;
	private static final int NO_DATA = 1;
	private static final int ERROR = 2;

	private ImageView mBack;
	private WebView mWebView;
	private NetWorkUtils netWorkUtils = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_store_abstarct);
		storeID = getIntent().getStringExtra("storeID");
		netWorkUtils = new NetWorkUtils();
		initView();
		getStoreAbstarct();
	}

	private Handler mHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			if (mLoading.isShowing()) {
				mLoading.dismiss();
			}
			switch (msg.what) {
			case SHOW_DATA:
				String url = String.valueOf(msg.obj);
				// Text without a <p> tag counts as no introduction, so a plain-text reply closes
				// the screen just like NO_DATA.
				if (url.contains("<p>")) {
					// With a null base URL the string is rendered as UTF-8 HTML, with about:blank
					// as its base.
					mWebView.loadDataWithBaseURL(null, url, "text/html",
							"utf-8", null);
				} else {
					MyToast.showMsg("暂无简介");
					finish();
				}
				break;
			case NO_DATA:
				MyToast.showMsg("暂无简介");
				finish();
				break;
			case ERROR:
				MyToast.showMsg("网络异常,请稍后重试");
				finish();
				break;
			}
		};
	};

	/**
	 * 获取店铺简介
	 */
	private void getStoreAbstarct() {
		if (!mLoading.isShowing()) {
			mLoading.show();
		}
		new Thread() {
			public void run() {
				Message msg = mHandler.obtainMessage();
				try {
					String url = netWorkUtils.getStoreAbstarct(storeID);
					// Null and empty replies both become NO_DATA; anything else goes to the
					// handler, which checks it for markup.
					if (url != null && !url.equals("")) {
						msg.obj = url;
						msg.what = SHOW_DATA;
					} else {
						msg.what = NO_DATA;
					}
					mHandler.sendMessage(msg);
				} catch (Exception e) {
					msg.what = ERROR;
					mHandler.sendMessage(msg);
				}
			};
		}.start();
	}

	private void initView() {
		mLoading = new ProgressDialog(this);
		mLoading.setMessage("正在加载,请稍等...");
		mLoading.setCanceledOnTouchOutside(false);
		// This dialog stays cancelable by the back key, and cancelling it leaves the screen
		// instead of waiting for the fetch to finish.
		mLoading.setOnCancelListener(new DialogInterface.OnCancelListener() {

			@Override
			public void onCancel(DialogInterface dialog) {
				if (mLoading.isShowing()) {
					mLoading.dismiss();
				}
				finish();
			}
		});
		mBack = (ImageView) findViewById(R.id.store_abstarct_back);
		mWebView = (WebView) findViewById(R.id.store_abstarct_web);
		WebSettings webSettings = mWebView.getSettings();
		webSettings.setTextSize(TextSize.LARGEST);
		webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
		webSettings.setJavaScriptEnabled(true);
		// Wide viewport together with overview mode scales the page to the screen width; caching
		// is off, so resources are fetched again on each load.
		webSettings.setUseWideViewPort(true);
		webSettings.setLoadWithOverviewMode(true);
		mWebView.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Loading the URL here and returning true keeps tapped links inside this WebView
				// rather than handing them to another app.
				view.loadUrl(url);
				return true;
			}
		});
		mBack.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});

	}

	@Override
	protected void onDestroy() {
		netWorkUtils = null;
		super.onDestroy();
	}
}
