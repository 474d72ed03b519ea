/*
 * Holds a user's account balance, usable amount, status and message as four Strings. Every
 * accessor synchronizes on the instance, so one thread's set and another's get of the same object
 * do not interleave.
 */
package com.mivitra.data;

/**
 * 用户账户情况
 */
public class BalancePayData {
	/**
	 * 账户余额
	 */
	private String account_money;
	/**
	 * 账户可用
	 */
	private String account_coupon;
	/**
	 * 用户状态
	 */
	private String status;
	/**
	 * 信息
	 */
	private String msg;
	public synchronized String getAccount_money() {
		return account_money;
	}
	public synchronized void setAccount_money(String account_money) {
		this.account_money = account_money;
	}
	public synchronized String getAccount_coupon() {
		return account_coupon;
	}
	public synchronized void setAccount_coupon(String account_coupon) {
		this.account_coupon = account_coupon;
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
	/**
	 * Parameters follow field order: money, coupon, status, msg. Status here is a String, unlike
	 * the int status in DataLogin.
	 */
	public BalancePayData(String account_money, String account_coupon,
			String status, String msg) {
		super();
		this.account_money = account_money;
		this.account_coupon = account_coupon;
		this.status = status;
		this.msg = msg;
	}
	@Override
	public String toString() {
		return "BalancePayData [account_money=" + account_money
				+ ", account_coupon=" + account_coupon + ", status=" + status
				+ ", msg=" + msg + "]";
	}
	
	

}
