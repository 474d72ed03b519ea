/*
 * Describes one page of a collection listing. It holds count, pagesize, currentpage and
 * pagelistcount as strings, together with that page's entries in a list stored by reference.
 */
package com.mivitra.data;

import java.util.List;

/**
 * 
 *         功能：收藏列表
 */
public class ShopCollectionData {
	private String count;
	private String pagesize;
	private String currentpage;
	private String pagelistcount;
	private List<ShopCollectionListData> list;

	/**
	 * The arguments follow the field order. All four counters are strings, so swapping two of them
	 * still compiles and only shows up in the values read back.
	 */
	public ShopCollectionData(String count, String pagesize,
			String currentpage, String pagelistcount,
			List<ShopCollectionListData> list) {
		super();
		this.count = count;
		this.pagesize = pagesize;
		this.currentpage = currentpage;
		this.pagelistcount = pagelistcount;
		this.list = list;
	}

	/**
	 * Leaves all five fields null, so code using this constructor must call the setters before
	 * reading. On an unfilled object, toString prints "null" for each field.
	 */
	public ShopCollectionData() {
		super();
	}

	public String getCount() {
		return count;
	}

	public void setCount(String count) {
		this.count = count;
	}

	public String getPagesize() {
		return pagesize;
	}

	public void setPagesize(String pagesize) {
		this.pagesize = pagesize;
	}

	public String getCurrentpage() {
		return currentpage;
	}

	public void setCurrentpage(String currentpage) {
		this.currentpage = currentpage;
	}

	public String getPagelistcount() {
		return pagelistcount;
	}

	public void setPagelistcount(String pagelistcount) {
		this.pagelistcount = pagelistcount;
	}

	public List<ShopCollectionListData> getList() {
		return list;
	}

	public void setList(List<ShopCollectionListData> list) {
		this.list = list;
	}

	@Override
	public String toString() {
		return "ShopCollectionData [count=" + count + ", pagesize=" + pagesize
				+ ", currentpage=" + currentpage + ", pagelistcount="
				+ pagelistcount + ", list=" + list + "]";
	}

}
