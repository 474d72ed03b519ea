/*
 * Displays a pushed web page in a WebView with JavaScript on and file and content access off. Only
 * http or https addresses are loaded, both for the goodsUrl extra and for links followed inside
 * the page, which stay in this view.
 */
package com.mivitra.view;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.view.Window;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.mivitra.shop.R;

public class PushMsgActivity extends Activity {
	private WebView wView;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_temp);
		wView = (WebView) findViewById(R.id.temp_webview);
		WebSettings webSettings = wView.getSettings();
		webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
		webSettings.setJavaScriptEnabled(true);
		webSettings.setAllowFileAccess(false);
		webSettings.setAllowContentAccess(false);
		webSettings.setUseWideViewPort(true);
		webSettings.setLoadWithOverviewMode(true);// 减小内容到容器的大小
		wView.setWebViewClient(new WebViewClient() {
			// Returning true always cancels the default handling. A web link is loaded here in the
			// same view, and any other scheme is dropped.
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				if (isWebUrl(url)) {
					view.loadUrl(url);
				}
				return true;
			}
		});
		String goodsUrl = getIntent().getStringExtra("goodsUrl");
		if (isWebUrl(goodsUrl)) {
			wView.loadUrl(goodsUrl);
		}
	}

	private static boolean isWebUrl(String url) {
		if (url == null) {
			return false;
		}
		String scheme = Uri.parse(url).getScheme();
		return "http".equalsIgnoreCase(scheme)
				|| "https".equalsIgnoreCase(scheme);
	}
}
