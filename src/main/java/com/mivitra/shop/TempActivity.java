/*
 * Loads a URL from the "url" intent extra in a full-screen WebView, appending app flags and, only
 * for the app's own domain, the session id. Navigation stays inside the WebView. Reaching the
 * member index page marks user info as edited, returns RESULT_OK and closes the activity. A
 * progress bar follows page loading and hides when loading completes.
 */
package com.mivitra.shop;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.mivitra.api.Api;
import com.mivitra.data.UserRelated;

public class TempActivity extends Activity {

	private ProgressBar progressBar;
	private WebView wView;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	    this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_temp);

		progressBar = (ProgressBar) findViewById(R.id.myProgressBar);
		wView = (WebView) findViewById(R.id.temp_webview);
		
		WebSettings webSettings = wView.getSettings();
		webSettings.setJavaScriptEnabled(true);
		webSettings.setUseWideViewPort(true);
		wView.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Links containing "alipays" are not loaded in the view, but every URL is still
				// checked against the member page. Returning true means the WebView never handles
				// the navigation by itself.
				if (!url.contains("alipays")) {
					view.loadUrl(url);
				}
				// This is an exact string match, so the URL must equal the domain plus
				// "index.php?app=member" with nothing appended.
				String urls = Api.DOMAINNAME+"index.php?app=member";
				if (urls.equals(url)) {
					UserRelated.isEditInfo = true;
					setResult(RESULT_OK);
					finish();
				}
				return true;
			}

			@Override
			public void onReceivedError(WebView view, int errorCode,
					String description, String failingUrl) {
				super.onReceivedError(view, errorCode, description, failingUrl);
			}

		});
		wView.setWebChromeClient(new WebChromeClient() {
			@Override
			public void onProgressChanged(WebView view,
					int newProgress) {
				// The bar is made visible on every update and hidden at 100, so it reappears
				// whenever a new page starts loading.
				progressBar.setVisibility(View.VISIBLE);
				if (newProgress == 100) {
					progressBar.setVisibility(View.GONE);
				} else {
					if (View.INVISIBLE == progressBar.getVisibility()) {
						progressBar.setVisibility(View.VISIBLE);
					}
					progressBar.setProgress(newProgress);
				}
				super.onProgressChanged(view, newProgress);
			}

		});

		// The parameters are joined with "&", so the incoming URL is expected to already carry a
		// query string.
		String url = getIntent().getStringExtra("url");
		// The session id is appended only when the URL's host matches the configured domain's
		// host.
		if (isDomainHost(url)) {
			wView.loadUrl(url+"&appaction=yes&memberstate=no&sessionid="
					+UserRelated.sid+"&WapState=Yes");
		} else {
			wView.loadUrl(url+"&appaction=yes&memberstate=no&WapState=Yes");
		}
		System.out.println("-=-url="+getIntent().getStringExtra("url"));
	}

	private boolean isDomainHost(String url) {
		if (url == null) {
			return false;
		}
		// Hosts are compared without regard to case. A null url, or a URL from which Uri finds no
		// host, yields false.
		String host = Uri.parse(url).getHost();
		String domainHost = Uri.parse(Api.DOMAINNAME).getHost();
		return host != null && host.equalsIgnoreCase(domainHost);
	}

}
