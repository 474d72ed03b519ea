/*
 * Scan-to-pay: opens the QR scanner at once and acts on the scanned text it returns. Text whose
 * host is not the fixed shop host is rejected with a toast. A URL containing "&store_id=" opens
 * ScanPayActivity with the trailing value. Any other shop URL is loaded in the WebView with
 * session parameters added. The WebView keeps all navigation inside itself, and reaching the
 * member page sets UserRelated.isPayOk, returns RESULT_OK and closes the screen. If the scan ends
 * without RESULT_OK, the screen closes.
 */
package com.mivitra.shop;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;
import android.view.Window;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.mivitra.api.Api;
import com.mivitra.data.UserRelated;
import com.mivitra.utils.MyToast;
import com.mivitra.view.ScanPayActivity;
import com.zxing.activity.CaptureActivity;

/**
 * 扫一扫支付
 */
public class MyScanPayActivity extends Activity {

	private WebView mWebView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		Intent intent = new Intent(MyScanPayActivity.this,
				CaptureActivity.class);
		intent.putExtra("title", "扫码二维码");
		intent.putExtra("bt_cancel", "取消");
		// The scanner starts before the layout is set. Its result arrives through onActivityResult
		// only after onCreate has finished, so mWebView already exists by then.
		startActivityForResult(intent, 0);
		setContentView(R.layout.activity_myscan_pay);
		initView();
	}

	private void sendNotification() {
		NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

		Notification notification = new Notification();
		notification.icon = R.drawable.ic_launcher;
		notification.tickerText = "123456";
		notification.when = System.currentTimeMillis();
		notification.flags = Notification.FLAG_AUTO_CANCEL;
		notification.defaults = Notification.DEFAULT_ALL;

		Intent intent = new Intent(MyScanPayActivity.this,
				MyScanPayActivity.class);
		PendingIntent pendingIntent = PendingIntent.getActivity(
				MyScanPayActivity.this, 0, intent, 0);

		notification.setLatestEventInfo(MyScanPayActivity.this, "asd", "456",
				pendingIntent);
		manager.notify(0, notification);
	}

	private void sendNotification1() {
		NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
		Notification notification = new NotificationCompat.Builder(
				MyScanPayActivity.this)
				.setSmallIcon(R.drawable.ic_launcher)
				.setTicker("showNormal")
				.setContentInfo("contentInfo")
				.setContentTitle("ContentTitle")
				.setContentText("ContentText").setNumber(5).setAutoCancel(true)
				.setDefaults(Notification.DEFAULT_ALL).build();
		manager.notify(0, notification);
	}

	private void initView() {
		mWebView = (WebView) findViewById(R.id.myscan_pay_web);
		mWebView.getSettings().setJavaScriptEnabled(true);
		mWebView.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				view.loadUrl(url);
				// An exact string match: the same page with any extra query text does not count as
				// finished payment.
				String urls = Api.DOMAINNAME + "index.php?app=member";
				if (urls.equals(url)) {
					UserRelated.isPayOk = true;
					MyScanPayActivity.this.setResult(RESULT_OK);
					finish();
				}
				return true;
			}

			@Override
			public void onReceivedError(WebView view, int errorCode,
					String description, String failingUrl) {
				// Any load error shows a dialog whose only button closes this screen.
				AlertDialog alertDialog = new AlertDialog.Builder(
						MyScanPayActivity.this)
						.setMessage("无法识别,请重启扫描!")
						.setNegativeButton("确定",
								new DialogInterface.OnClickListener() {
									public void onClick(
											DialogInterface dialog, int which) {
										MyScanPayActivity.this.finish();
									}
								}).create();
				alertDialog.show();
			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Any result other than RESULT_OK, such as cancelling the scanner, closes the screen.
		if (resultCode == RESULT_OK) {
			if (requestCode == 0) {
				// The scanner returns the decoded text in the "result" extra.
				String result = data.getExtras().getString("result");
				if (!isShopUrl(result)) {
					MyToast.showMsg("无法识别,请重新扫描!");
				} else {
					if (result.contains("&store_id=")) {
						// Takes everything after the last '=', for example "...&store_id=42" gives
						// "42".
						String storeID = result.substring(
								result.lastIndexOf("=") + 1, result.length());
						Intent intent = new Intent(MyScanPayActivity.this,
								ScanPayActivity.class);
						intent.putExtra("storeID", storeID);
						startActivity(intent);
						finish();
					} else {
						// The parameters start with "&", so they extend the scanned URL's existing
						// query string with the session id and user id.
						mWebView.loadUrl(result
								+ "&appaction=yes&memberstate=no&sessionid="
								+ UserRelated.sid + "&MID=" + UserRelated.id
								+ "&WapState=Yes");
					}
				}
			}
		} else {// 没扫描,则关闭掉该界面
			finish();
		}
	}

	/**
	 * Returns true only when the text parses to a URL whose host equals the fixed shop host,
	 * ignoring case. Null input, or text with no host such as a plain word, returns false.
	 */
	private boolean isShopUrl(String url) {
		if (url == null) {
			return false;
		}
		String host = Uri.parse(url).getHost();
		return host != null && host.equalsIgnoreCase("www.shop.example");
	}
}
