/*
 * Wraps a list of Datas entries, held as given and returned by getData.
 */
package com.mivitra.map.entity;

import java.util.List;

public class classData {

	private List<Datas> data;

	public classData(List<Datas> data) {
		this.data = data;
	}

	public List<Datas> getData() {
		return data;
	}
}
