/*
 * Holds one store's order as returned after an order is submitted: store name, order id, order
 * serial number, price and voucher price, all kept as strings exactly as given. Every getter and
 * setter is synchronized on the instance, so each single read or write is atomic, though a
 * sequence of calls is not.
 */
package com.mivitra.data;

/**
 * 提交订单的店铺订单list<list中的对象>数据
 *
 */
public class SubmitOrderInfoData {

	private String store_name;
	private String order_id;
	private String order_sn;
	private String price;
	private String voucher_price;
	public synchronized String getStore_name() {
		return store_name;
	}
	public synchronized void setStore_name(String store_name) {
		this.store_name = store_name;
	}
	public synchronized String getOrder_id() {
		return order_id;
	}
	public synchronized void setOrder_id(String order_id) {
		this.order_id = order_id;
	}
	public synchronized String getOrder_sn() {
		return order_sn;
	}
	public synchronized void setOrder_sn(String order_sn) {
		this.order_sn = order_sn;
	}
	public synchronized String getPrice() {
		return price;
	}
	public synchronized void setPrice(String price) {
		this.price = price;
	}
	public synchronized String getVoucher_price() {
		return voucher_price;
	}
	public synchronized void setVoucher_price(String voucher_price) {
		this.voucher_price = voucher_price;
	}
	public SubmitOrderInfoData(String store_name, String order_id,
			String order_sn, String price, String voucher_price) {
		super();
		this.store_name = store_name;
		this.order_id = order_id;
		this.order_sn = order_sn;
		this.price = price;
		this.voucher_price = voucher_price;
	}
	@Override
	public String toString() {
		// The text is labelled OrderInfoData rather than with the class name, so log lines and
		// SubmitResult's printed list show that prefix.
		return "OrderInfoData [store_name=" + store_name + ", order_id="
				+ order_id + ", order_sn=" + order_sn + ", price=" + price
				+ ", voucher_price=" + voucher_price + "]";
	}

}
