/*
 * Shows HTML passed in the intent in a full-screen web view with JavaScript on and caching off. It
 * closes with RESULT_OK as soon as navigation starts toward an address beginning with either of
 * two Api URLs. Leaving any other way keeps the activity's default result, so the caller sees
 * cancellation.
 */
package com.mivitra.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.Window;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.mivitra.api.Api;

/**
 * 银联在线支付网页;回到支付成功页面时返回RESULT_OK
 */
public class UnionPayOfWeb extends Activity {

	@SuppressLint("SetJavaScriptEnabled")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		String url = getIntent().getStringExtra("url");
		WebView webView = new WebView(this);
		setContentView(webView);
		WebSettings webSettings = webView.getSettings();
		webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
		webSettings.setJavaScriptEnabled(true);
		// Wide viewport plus overview mode fit the whole width of the loaded page on screen.
		webSettings.setUseWideViewPort(true);
		webSettings.setLoadWithOverviewMode(true);
		webView.setWebViewClient(new WebViewClient() {
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				// Checked when loading starts, so the activity ends before that page renders;
				// startsWith also matches those URLs with query strings appended.
				if (url.startsWith(Api.RECHARGE_SUBMIT_WEIXIN_URL_NEW) || url.startsWith(Api.UPDATE_ORDER_STATUS_URL)) {
					setResult(RESULT_OK);
					finish();
				}
			}
		});
		// the "url" extra carries HTML content, loaded as data
		webView.loadDataWithBaseURL(null, url, "text/html", "utf-8", null);
	}
}
