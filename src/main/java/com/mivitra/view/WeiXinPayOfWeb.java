/*
 * Displays an HTML string passed in the launching intent's "url" extra in a full-screen WebView
 * without a title bar, with JavaScript on, caching off and a wide viewport fitted to the screen.
 */
package com.mivitra.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.view.Window;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public class WeiXinPayOfWeb extends Activity {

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
		webSettings.setUseWideViewPort(true);
		webSettings.setLoadWithOverviewMode(true);
		webView.setWebViewClient(new WebViewClient(){
			// Loading the clicked link here and returning true keeps every navigation inside this
			// WebView instead of handing it to another app.
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				view.loadUrl(url);
				return true;
			}
		});
		System.out.println("-=-url="+url);
		// the "url" extra carries HTML content, loaded as data
		webView.loadDataWithBaseURL(null,url,"text/html", "utf-8", null);  
	}
}
