/*
 * Shows messages through one shared Toast: init must run first to supply the context, and later
 * calls reuse the toast, replacing its text instead of queueing new toasts.
 */
package com.mivitra.utils;

import android.content.Context;
import android.widget.Toast;

public class MyToast {

	private static Context mContext;
	private static Toast mToast;

	public static void init(Context context) {
		mContext = context;
	}

	public static void showMsg(String msg) {
		if (mToast == null) {
			mToast = Toast.makeText(mContext, msg, Toast.LENGTH_SHORT);
		} else {
			mToast.setText(msg);
		}
		mToast.show();
	}
}
