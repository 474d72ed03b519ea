/*
 * Holds one page of order entries as plain mutable state. The pagesize and currentpage values stay
 * strings exactly as given, and the entry list is kept by reference.
 */
package com.mivitra.data;

import java.util.List;

/**
 * 
 *         功能：订单详细内容
 */
public class OrderData {
	// 当前页显示条数
	private String pagesize;
	// 当前页
	private String currentpage;
	// 详细内容列表
	private List<OrderInfoData> ll;

	/**
	 * The list is stored as passed, so later changes made through the caller's reference also show
	 * up through getLl.
	 */
	public OrderData(String pagesize, String currentpage, List<OrderInfoData> ll) {
		super();
		this.pagesize = pagesize;
		this.currentpage = currentpage;
		this.ll = ll;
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

	public List<OrderInfoData> getLl() {
		return ll;
	}

	public void setLl(List<OrderInfoData> ll) {
		this.ll = ll;
	}

	@Override
	public String toString() {
		return "OrderData [pagesize=" + pagesize + ", currentpage="
				+ currentpage + ", ll=" + ll + "]";
	}

}
