/*
 * A ViewPager subclass with only the XML-inflation constructor, so it can be declared in layouts.
 */
package com.mivitra.adapter;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * 我的订单页的ViewPager(布局中使用)
 */
public class MyViewPager extends ViewPager {

	public MyViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
