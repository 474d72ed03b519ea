/*
 * Read-only summary of one order, covering its ids, seller, status value and status display text,
 * amounts and timestamps. Every field is a string stored exactly as passed to the constructor.
 * Only getters are exposed, so a new instance is needed to change anything.
 */
package com.mivitra.data;

public class UserOrderInfoData {

	private String seller_id;
	private String order_id;
	private String order_sn;
	private String seller_name;
	private String status;
	/**
	 * Amounts are kept as text, so a caller must parse them before doing any arithmetic.
	 */
	private String goods_amount;
	private String add_time;
	private String order_amount;
	private String ship_time;
	private String invoice_no;
	private String status_name;

	/**
	 * All twelve parameters are Strings. Swapping two adjacent arguments still compiles, so
	 * callers must follow this exact positional order.
	 */
	public UserOrderInfoData(String seller_id, String order_id, String order_sn, String seller_name,
			String status, String goods_amount, String add_time, String goods_amount_voucher,
			String order_amount, String ship_time, String invoice_no, String status_name) {
		this.seller_id = seller_id;
		this.order_id = order_id;
		this.order_sn = order_sn;
		this.seller_name = seller_name;
		this.status = status;
		this.goods_amount = goods_amount;
		this.add_time = add_time;
		this.order_amount = order_amount;
		this.ship_time = ship_time;
		this.invoice_no = invoice_no;
		this.status_name = status_name;
	}

	public String getSeller_id() {
		return seller_id;
	}

	public String getOrder_id() {
		return order_id;
	}

	public String getOrder_sn() {
		return order_sn;
	}

	public String getSeller_name() {
		return seller_name;
	}

	public String getStatus() {
		return status;
	}

	public String getGoods_amount() {
		return goods_amount;
	}

	public String getAdd_time() {
		return add_time;
	}

	public String getOrder_amount() {
		return order_amount;
	}

	public String getShip_time() {
		return ship_time;
	}

	public String getInvoice_no() {
		return invoice_no;
	}

	public String getStatus_name() {
		return status_name;
	}
}
