/*
 * Shows one news item from the shared UserRelated.mResult, picked by the intent's index: its
 * title, time and HTML content. The back button finishes the activity. The share button builds a
 * link from UserRelated.SHARE_NOTICE_URL and the item's article id and opens the one-key share
 * dialog.
 */
package com.mivitra.view;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;
import android.widget.TextView;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;

import com.mivitra.data.TopNewsBean;
import com.mivitra.data.UserRelated;
import com.mivitra.shop.R;

/**
 * 公告详情
 */
public class WebViewActivity extends Activity implements View.OnClickListener {
	/**
	 * Kept from onCreate so the share click builds its link from the same item.
	 */
	private TopNewsBean news;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_webview);
		// The index falls back to 0 when the extra is missing; mResult must already hold an entry
		// at that index before this screen opens.
		news = UserRelated.mResult.get(getIntent().getIntExtra("index", 0));
		((TextView) findViewById(R.id.webview_title)).setText(news.getTitle());
		((TextView) findViewById(R.id.webview_time)).setText(news.getAdd_time());
		((WebView) findViewById(R.id.webview_content)).loadDataWithBaseURL(null, news.getContent(), "text/html", "utf-8", null);
		findViewById(R.id.webview_back).setOnClickListener(this);
		findViewById(R.id.webview_share).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.webview_back:
			finish();
			break;
		case R.id.webview_share:
			String url = UserRelated.SHARE_NOTICE_URL + news.getArticle_id();
			// The share SDK is initialised on every share tap, just before the dialog is built.
			ShareSDK.initSDK(this);
			OnekeyShare oks = new OnekeyShare();
			oks.setTitle(news.getTitle());
			oks.setTitleUrl(url);
			// The share text is the title followed directly by the link, with no separator.
			oks.setText(news.getTitle() + url);
			oks.setUrl(url);
			oks.show(this);
			break;
		}
	}
}
