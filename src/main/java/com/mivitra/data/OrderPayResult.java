/*
 * A type built from an order ID, a state, a pay price and a status.
 */
package com.mivitra.data;

public class OrderPayResult {

	public OrderPayResult(String orderID, String state, String payPrice, String status) {
	}
}
