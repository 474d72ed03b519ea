/*
 * ViewGroup that flows its children left to right and wraps them onto new rows. place() is shared
 * by both passes: during measure it measures each child and returns the total height, and during
 * layout it positions each child using those measured sizes. setTags rebuilds all children from a
 * list and routes their clicks to one listener.
 */
package com.mivitra.myview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * 标签按行排列,一行放不下时换行
 */
public class TagListView extends ViewGroup {
	/**
	 * Gap in pixels, used both between tags on a row and between rows.
	 */
	private static final int SPACE = 16;
	private OnTagClickListener mOnTagClickListener;

	public interface OnTagClickListener {
		void onTagClick(TagView tagView, Tag tag);
	}

	public TagListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setOnTagClickListener(OnTagClickListener listener) {
		mOnTagClickListener = listener;
	}

	public void setTags(List<Tag> tags) {
		removeAllViews();
		for (final Tag tag : tags) {
			final TagView tagView = new TagView(getContext());
			tagView.setText(tag.getTitle());
			tagView.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// The listener field is read at tap time, so setOnTagClickListener must have
					// been called before any tag is tapped.
					mOnTagClickListener.onTagClick(tagView, tag);
				}
			});
			addView(tagView);
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = MeasureSpec.getSize(widthMeasureSpec);
		// Width is taken as given; height is the wrapped content height, reconciled with the
		// parent's spec by resolveSize.
		setMeasuredDimension(width, resolveSize(place(width, false), heightMeasureSpec));
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		// Uses the children's sizes from the last onMeasure, so the two passes place tags the same
		// way.
		place(r - l, true);
	}

	/** 计算(并摆放)每个标签的位置,返回总高度 */
	private int place(int width, boolean layout) {
		int x = 0, y = 0, lineHeight = 0;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			if (!layout) {
				// An AT_MOST width lets a tag be narrower than the row but never wider; height is
				// unconstrained.
				child.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.AT_MOST),
						MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
			}
			int w = child.getMeasuredWidth(), h = child.getMeasuredHeight();
			// Wraps only when the row already has a tag, so a tag wider than the row still gets a
			// row of its own. Example: width 300 with 120-wide tags puts the first at x=0 and the
			// second at 136, but the third would end at 392, so it moves to x=0 on the next row.
			if (x > 0 && x + w > width) {
				x = 0;
				y += lineHeight + SPACE;
				lineHeight = 0;
			}
			if (layout) {
				child.layout(x, y, x + w, y + h);
			}
			x += w + SPACE;
			lineHeight = Math.max(lineHeight, h);
		}
		// The trailing SPACE after the last tag is not counted; with no children this returns 0.
		return y + lineHeight;
	}
}
