/*
 * Confirmation dialog with a title line and a positive and a negative button from dialog_affirm,
 * without the system title bar.
 */
package com.mivitra.utils;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.mivitra.shop.R;

public class AffirmDialog extends Dialog {

	private TextView mTitle;
	private Button mPositive;
	private Button mNegative;

	public AffirmDialog(Context context) {
		super(context);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.dialog_affirm);
		mTitle = (TextView) findViewById(R.id.affirm_dialog_title);
		mPositive = (Button) findViewById(R.id.affirm_dialog_positive);
		mNegative = (Button) findViewById(R.id.affirm_dialog_negative);
	}

	@Override
	public void setTitle(CharSequence title) {
		// The window title is removed, so the title text goes into the layout's own view.
		mTitle.setText(title);
	}

	/**
	 * A click only runs the given listener; nothing here dismisses the dialog, so the listener has
	 * to.
	 */
	public void setOnPositiveListener(View.OnClickListener listener) {
		mPositive.setOnClickListener(listener);
	}

	public void setOnNegativeListener(View.OnClickListener listener) {
		mNegative.setOnClickListener(listener);
	}
}
