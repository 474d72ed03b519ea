/*
 * Text tag with fixed pixel padding and a light grey background; it has only a Context
 * constructor, so it is created in code.
 */
package com.mivitra.myview;

import android.content.Context;
import android.widget.TextView;

/**
 * 搜索记录中的一个标签
 */
public class TagView extends TextView {

	public TagView(Context context) {
		super(context);
		setPadding(24, 12, 24, 12);
		setBackgroundColor(0xFFEEEEEE);
	}
}
