/*
 * Loading dialog from dialog_loading without a title bar; setTitle is redirected into its message
 * line, so callers change the loading text, as UserInfo does for saving, through setTitle.
 */
package com.mivitra.utils;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;
import android.widget.TextView;

import com.mivitra.shop.R;

public class LoadingDialog extends Dialog {

	private TextView mMessage;

	public LoadingDialog(Context context) {
		super(context);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.dialog_loading);
		mMessage = (TextView) findViewById(R.id.loading_dialog_msg);
	}

	@Override
	public void setTitle(CharSequence title) {
		mMessage.setText(title);
	}
}
