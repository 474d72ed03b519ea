/*
 * A fixed shipping option tied to a store: id, display name and price. All are kept as strings
 * exactly as given, so callers must parse the price before doing any arithmetic with it.
 */
package com.mivitra.data;

public class AffirmShippingData {

	private String shipping_id;
	private String shipping_name;
	private String shipping_price;
	private String store_id;

	public AffirmShippingData(String shipping_id, String shipping_name, String shipping_price,
			String store_id) {
		this.shipping_id = shipping_id;
		this.shipping_name = shipping_name;
		this.shipping_price = shipping_price;
		this.store_id = store_id;
	}

	public String getShipping_id() {
		return shipping_id;
	}

	public String getShipping_name() {
		return shipping_name;
	}

	public String getShipping_price() {
		return shipping_price;
	}

	public String getStore_id() {
		return store_id;
	}
}
