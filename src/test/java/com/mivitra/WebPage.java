package com.mivitra;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.webkit.WebView;
import host.phone.PhoneSession;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** For the web-page jobs' tests: the page a web view loaded, fetched as the phone's network reaches it, and a tap on one of its links. */
public final class WebPage {
	private WebPage() {
	}

	/** The page's links: text to address. */
	public static Map<String, String> links(WebView w) {
		// The shadow only records the address; the HTML comes from fetching it.
		String html = PhoneSession.fetch(shadowOf(w).getLastLoadedUrl());
		Map<String, String> l = new LinkedHashMap<>();
		// Matches only anchors written exactly as <a href="...">. A repeated text keeps its first
		// position but its last address.
		for (Matcher m = Pattern.compile("<a href=\"([^\"]*)\">(.*?)</a>").matcher(html); m.find();)
			l.put(m.group(2), m.group(1));
		return l;
	}

	/** A tap on a link: the app's WebViewClient takes it, else the web view loads it. */
	public static void tap(WebView w, String url) {
		if (!shadowOf(w).getWebViewClient().shouldOverrideUrlLoading(w, url))
			w.loadUrl(url);
		// Runs work posted by the load or the client.
		shadowOf(Looper.getMainLooper()).idle();
	}
}
