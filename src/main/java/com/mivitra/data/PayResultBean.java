/*
 * Packs the outcome of a payment request: msg, status, orderId and payPrice as strings, plus two
 * nested result objects in union and weixin. All of these are stored by reference, and any of them
 * may be null.
 */
package com.mivitra.data;

/**
 * 
 *         功能：支付返回结果POJO
 */
public class PayResultBean {
	// 返回信息
	private String msg;
	// 返回状态
	private String status;
	// 订单号
	private String orderId;
	// 订单金额
	private String payPrice;

	private PayUnionResultBean union;

	private PayWeiXinResultBean weixin;

	public PayWeiXinResultBean getWeixin() {
		return weixin;
	}

	public void setWeixin(PayWeiXinResultBean weixin) {
		this.weixin = weixin;
	}

	public PayUnionResultBean getUnion() {
		return union;
	}

	public void setUnion(PayUnionResultBean union) {
		this.union = union;
	}

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getOrderId() {
		return orderId;
	}

	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}

	public String getPayPrice() {
		return payPrice;
	}

	public void setPayPrice(String payPrice) {
		this.payPrice = payPrice;
	}

	/**
	 * No argument is checked. A caller that has only one nested result passes null for the other,
	 * and toString then prints "null" in its place.
	 */
	public PayResultBean(String msg, String status, String orderId,
			String payPrice, PayUnionResultBean union,
			PayWeiXinResultBean weixin) {
		super();
		this.msg = msg;
		this.status = status;
		this.orderId = orderId;
		this.payPrice = payPrice;
		this.union = union;
		this.weixin = weixin;
	}

	/**
	 * Each nested object is rendered through its own toString, so the shape of that part of the
	 * text depends on those classes.
	 */
	@Override
	public String toString() {
		return "PayResultBean [msg=" + msg + ", status=" + status
				+ ", orderId=" + orderId + ", payPrice=" + payPrice
				+ ", union=" + union + ", weixin=" + weixin + "]";
	}

}
