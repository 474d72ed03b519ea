/*
 * EditText that accepts only digits, masks them as a password and stops input at six characters.
 */
package com.mivitra.myview;

import android.content.Context;
import android.text.InputFilter;
import android.text.InputType;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * 6位数字支付密码输入框
 */
public class PassEditTextView extends EditText {

	public PassEditTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
		// setFilters replaces any filters from XML, so a maxLength set in the layout is
		// overridden; setInputType above likewise replaces any XML input type.
		setFilters(new InputFilter[] { new InputFilter.LengthFilter(6) });
	}
}
