/*
 * An ImageView subclass that adds nothing beyond the plain constructor.
 */
package com.mivitra.view;

import android.content.Context;
import android.widget.ImageView;

/**
 * 悬浮在窗口上的置顶按钮
 */
public class FloatView extends ImageView {

	public FloatView(Context context) {
		super(context);
	}
}
