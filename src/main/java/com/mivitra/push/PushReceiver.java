/*
 * Reads the custom message text from the push intent and may act on it twice. When MainActivity is
 * in the foreground, it rebroadcasts the title, message and extras to that screen. Independently,
 * it opens PushMsgActivity for any message starting with http.
 */
package com.mivitra.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cn.jpush.android.api.JPushInterface;

import com.mivitra.shop.MainActivity;
import com.mivitra.view.PushMsgActivity;

/**
 * 极光推送自定义消息: 主界面在前台时转给 MainActivity 显示; 消息是商品链接时打开 PushMsgActivity
 */
public class PushReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		String message = intent.getStringExtra(JPushInterface.EXTRA_MESSAGE);
		if (MainActivity.isForeground) {
			Intent msgIntent = new Intent(MainActivity.MESSAGE_RECEIVED_ACTION);
			msgIntent.putExtra(MainActivity.KEY_TITLE, intent.getStringExtra(JPushInterface.EXTRA_TITLE));
			msgIntent.putExtra(MainActivity.KEY_MESSAGE, message);
			msgIntent.putExtra(MainActivity.KEY_EXTRAS, intent.getStringExtra(JPushInterface.EXTRA_EXTRA));
			context.sendBroadcast(msgIntent);
		}
		// The null check comes first because a push without EXTRA_MESSAGE gives null.
		if (message != null && message.startsWith("http")) {
			Intent goods = new Intent(context, PushMsgActivity.class);
			goods.putExtra("goodsUrl", message);
			// A receiver's context has no activity task, so NEW_TASK is required to start an
			// activity from here.
			goods.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(goods);
		}
	}
}
