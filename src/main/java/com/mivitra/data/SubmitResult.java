/*
 * Carries the response to an order submission: a list of per-store SubmitOrderInfoData entries
 * plus price, voucher, pay price, order mark, state, status and message strings. The constructor
 * takes all eight values in field order, and the setters replace them one at a time. Every
 * accessor is synchronized on this instance, but the list reference is stored and returned as is.
 * A caller that adds to or removes from that list therefore changes this result without taking the
 * lock.
 */
package com.mivitra.data;

import java.util.ArrayList;

/**
 * 提交订单后返回的结果
 *
 */
public class SubmitResult {

	/**
	 * Per-store entries. The constructor accepts null here without a check, and toString then
	 * prints null for the list.
	 */
	private ArrayList<SubmitOrderInfoData> list;
	private String price;
	private String voucher_price;
	/**
	 * state and status are kept as two independent strings. No code here ties one to the other or
	 * limits their values.
	 */
	private String state;
	private String payprice;
	private String ordernumbermark;
	private String status;
	private String msg;
	public synchronized ArrayList<SubmitOrderInfoData> getList() {
		return list;
	}
	public synchronized void setList(ArrayList<SubmitOrderInfoData> list) {
		this.list = list;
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
	public synchronized String getState() {
		return state;
	}
	public synchronized void setState(String state) {
		this.state = state;
	}
	public synchronized String getPayprice() {
		return payprice;
	}
	public synchronized void setPayprice(String payprice) {
		this.payprice = payprice;
	}
	public synchronized String getOrdernumbermark() {
		return ordernumbermark;
	}
	public synchronized void setOrdernumbermark(String ordernumbermark) {
		this.ordernumbermark = ordernumbermark;
	}
	public synchronized String getStatus() {
		return status;
	}
	public synchronized void setStatus(String status) {
		this.status = status;
	}
	public synchronized String getMsg() {
		return msg;
	}
	public synchronized void setMsg(String msg) {
		this.msg = msg;
	}
	public SubmitResult(ArrayList<SubmitOrderInfoData> list, String price,
			String voucher_price, String state, String payprice,
			String ordernumbermark, String status, String msg) {
		super();
		this.list = list;
		this.price = price;
		this.voucher_price = voucher_price;
		this.state = state;
		this.payprice = payprice;
		this.ordernumbermark = ordernumbermark;
		this.status = status;
		this.msg = msg;
	}
	@Override
	public String toString() {
		// Each list entry is printed through SubmitOrderInfoData.toString, so every entry appears
		// with its OrderInfoData prefix.
		return "SubmitResult [list=" + list + ", price=" + price
				+ ", voucher_price=" + voucher_price + ", state=" + state
				+ ", payprice=" + payprice + ", ordernumbermark="
				+ ordernumbermark + ", status=" + status + ", msg=" + msg + "]";
	}
	
}
