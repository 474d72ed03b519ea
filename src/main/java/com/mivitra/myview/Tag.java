/*
 * Serializable holder for a selectable tag: an int id, a title, a checked flag and three drawable
 * or background resource ids. The two-argument constructor sets only id and title, so the resource
 * ids stay 0 and the flag stays false until their setters are called.
 */
package com.mivitra.myview;

import java.io.Serializable;

public class Tag implements Serializable{
	/**
	 * A fixed serialVersionUID keeps Java serialization from rejecting stored or passed Tag
	 * objects when the class changes compatibly.
	 */
	private static final long serialVersionUID = 2684657309332033242L;
	private int backgroundResId;
	private int id;
	/**
	 * Plain state with no logic attached; it defaults to false and changes only through
	 * setChecked.
	 */
	private boolean isChecked;
	private int leftDrawableResId;
	private int rightDrawableResId;
	private String title;

	public Tag() {
	}

	public Tag(int paramInt, String paramString) {
		this.id = paramInt;
		this.title = paramString;
	}

	public int getBackgroundResId() {
		return this.backgroundResId;
	}

	public int getId() {
		return this.id;
	}

	public int getLeftDrawableResId() {
		return this.leftDrawableResId;
	}

	public int getRightDrawableResId() {
		return this.rightDrawableResId;
	}

	public String getTitle() {
		return this.title;
	}

	public boolean isChecked() {
		return this.isChecked;
	}

	public void setBackgroundResId(int paramInt) {
		this.backgroundResId = paramInt;
	}

	public void setChecked(boolean paramBoolean) {
		this.isChecked = paramBoolean;
	}

	public void setId(int paramInt) {
		this.id = paramInt;
	}

	public void setLeftDrawableResId(int paramInt) {
		this.leftDrawableResId = paramInt;
	}

	public void setRightDrawableResId(int paramInt) {
		this.rightDrawableResId = paramInt;
	}

	public void setTitle(String paramString) {
		this.title = paramString;
	}
}
