/*
 * Immutable holder pairing an order's invoice number with its ship time; both are strings set once
 * in the constructor.
 */
package com.mivitra.data;

public class UserOrderDeliveryInfoData {

	private String invoice_no;
	private String ship_time;

	public UserOrderDeliveryInfoData(String invoice_no, String ship_time) {
		this.invoice_no = invoice_no;
		this.ship_time = ship_time;
	}

	public String getInvoice_no() {
		return invoice_no;
	}

	public String getShip_time() {
		return ship_time;
	}
}
