/*
 * One specification of a goods item: spec id, first spec value, price, stock and name. Price and
 * stock stay strings, so callers parse them before any arithmetic or comparison.
 */
package com.mivitra.data;

public class GoodsInfoSpeInfo {

	private String spec_id;
	private String spec_1;
	private String price;
	private String stock;
	private String name;

	public GoodsInfoSpeInfo(String spec_id, String spec_1, String spec_2, String price,
			String stock, String name) {
		this.spec_id = spec_id;
		this.spec_1 = spec_1;
		this.price = price;
		this.stock = stock;
		this.name = name;
	}

	public String getSpec_id() {
		return spec_id;
	}

	public String getSpec_1() {
		return spec_1;
	}

	public String getPrice() {
		return price;
	}

	public String getStock() {
		return stock;
	}

	public String getName() {
		return name;
	}
}
