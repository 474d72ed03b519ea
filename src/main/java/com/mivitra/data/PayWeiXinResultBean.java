/*
 * Holds the app id, nonce, package value, partner id, prepay id, timestamp and signature strings
 * of a payment request, all set once in the constructor.
 */
package com.mivitra.data;

public class PayWeiXinResultBean {

	private String appid;
	private String nonceStr;
	/**
	 * package is a reserved word in Java, so the field uses this name and its getter is
	 * getmPackage.
	 */
	private String mPackage;
	private String partnerId;
	private String prepayId;
	private String timeStamp;
	private String sign;

	public PayWeiXinResultBean(String appid, String nonceStr, String mPackage, String partnerId,
			String prepayId, String timeStamp, String sign) {
		this.appid = appid;
		this.nonceStr = nonceStr;
		this.mPackage = mPackage;
		this.partnerId = partnerId;
		this.prepayId = prepayId;
		this.timeStamp = timeStamp;
		this.sign = sign;
	}

	public String getAppid() {
		return appid;
	}

	public String getNonceStr() {
		return nonceStr;
	}

	public String getmPackage() {
		return mPackage;
	}

	public String getPartnerId() {
		return partnerId;
	}

	public String getPrepayId() {
		return prepayId;
	}

	public String getTimeStamp() {
		return timeStamp;
	}

	public String getSign() {
		return sign;
	}
}
