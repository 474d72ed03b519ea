// Stand-in for JPush's JPushInterface: no push service; tags are accepted at once,
// and the host hands a push message to the app with deliver().
package cn.jpush.android.api;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import java.util.Set;

public class JPushInterface {

	public static void init(Context context) {
	}

	public static void onResume(Context context) {
	}

	public static void onPause(Context context) {
	}

	public static void setAliasAndTags(Context context, final String alias, final Set<String> tags,
			final TagAliasCallback callback) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				callback.gotResult(0, alias, tags);
			}
		});
	}

	/** Sends the custom-message broadcast MainActivity's MessageReceiver listens for. */
	public static void deliver(Context context, String title, String message, String extrasJson) {
		String pkg = context.getPackageName();
		Intent intent = new Intent(pkg + ".MESSAGE_RECEIVED_ACTION").setPackage(pkg);
		intent.putExtra("title", title);
		intent.putExtra("message", message);
		intent.putExtra("extras", extrasJson);
		context.sendBroadcast(intent);
	}
}
