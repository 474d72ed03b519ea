/*
 * Groups one spec title with its list of GoodsInfoSpeInfo options, and prints the list through its
 * own toString.
 */
package com.mivitra.data;

import java.util.ArrayList;

public class GoodsInfoSpe {

	private String spetitle;
	private ArrayList<GoodsInfoSpeInfo> spelist;
	
	public String getSpetitle() {
		return spetitle;
	}

	public void setSpetitle(String spetitle) {
		this.spetitle = spetitle;
	}

	public ArrayList<GoodsInfoSpeInfo> getSpelist() {
		return spelist;
	}

	public void setSpelist(ArrayList<GoodsInfoSpeInfo> spelist) {
		this.spelist = spelist;
	}

	/**
	 * Both values are stored as given, with no null check and no copy of the list.
	 */
	public GoodsInfoSpe(String spetitle, ArrayList<GoodsInfoSpeInfo> spelist) {
		this.spetitle = spetitle;
		this.spelist = spelist;
	}

	@Override
	public String toString() {
		return "GoodsInfoSpe [spetitle=" + spetitle + ", spelist=" + spelist
				+ "]";
	}
}
