/*
 * Mutable page of list results: the page size, the current page as a string, and the rows as a
 * list of string-to-string maps.
 */
package com.mivitra.data;

import java.util.List;
import java.util.Map;

public class WareAppraiseData {

	private String pagesize;
	private String currentpage;
	/**
	 * setList stores the caller's list as given, so later changes the caller makes to it show
	 * through getList.
	 */
	private List<Map<String, String>> list;

	public void setPagesize(String pagesize) {
		this.pagesize = pagesize;
	}

	public String getCurrentpage() {
		return currentpage;
	}

	public void setCurrentpage(String currentpage) {
		this.currentpage = currentpage;
	}

	public List<Map<String, String>> getList() {
		return list;
	}

	public void setList(List<Map<String, String>> list) {
		this.list = list;
	}
}
