package com.mivitra.utils;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

public class AffirmDialog extends Dialog {

	private TextView mTitle;
	private Button mPositive;
	private Button mNegative;

	public AffirmDialog(Context context) {
		super(context);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		LinearLayout layout = new LinearLayout(context);
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.setPadding(40, 40, 40, 20);
		mTitle = new TextView(context);
		mTitle.setTextSize(18);
		mTitle.setPadding(0, 0, 0, 40);
		layout.addView(mTitle);
		LinearLayout buttons = new LinearLayout(context);
		mPositive = new Button(context);
		mPositive.setText("取消");
		mNegative = new Button(context);
		mNegative.setText("确定");
		buttons.addView(mPositive, new LinearLayout.LayoutParams(0, -2, 1));
		buttons.addView(mNegative, new LinearLayout.LayoutParams(0, -2, 1));
		layout.addView(buttons);
		setContentView(layout);
	}

	@Override
	public void setTitle(CharSequence title) {
		mTitle.setText(title);
	}

	public void setOnPositiveListener(View.OnClickListener listener) {
		mPositive.setOnClickListener(listener);
	}

	public void setOnNegativeListener(View.OnClickListener listener) {
		mNegative.setOnClickListener(listener);
	}
}
