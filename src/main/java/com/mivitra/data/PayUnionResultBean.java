/*
 * Holds the parameter set of a payment transaction: transaction type and subtype, amount,
 * currency, merchant and order ids, time, front and back URLs, certificate id, signing method,
 * signature, encoding, version, channel, access, business and default pay type.
 */
package com.mivitra.data;

public class PayUnionResultBean {

	private String defaultPayType;
	private String txnType;
	private String frontUrl;
	private String currencyCode;
	private String channelType;
	private String merId;
	private String txnSubType;
	/**
	 * The amount is kept as a string exactly as given; no unit conversion or parsing happens here.
	 */
	private String txnAmt;
	private String version;
	private String signMethod;
	private String backUrl;
	private String certId;
	private String encoding;
	private String bizType;
	private String signature;
	private String orderId;
	/**
	 * The transaction time is also kept as the raw string received.
	 */
	private String txnTime;
	private String accessType;

	/**
	 * The eighteen string parameters are bound by position with no checks. A value passed in the
	 * wrong slot is kept under the wrong field, so keep this order when building the object.
	 */
	public PayUnionResultBean(String defaultPayType, String txnType, String frontUrl,
			String currencyCode, String channelType, String merId, String txnSubType, String txnAmt,
			String version, String signMethod, String backUrl, String certId, String encoding,
			String bizType, String signature, String orderId, String txnTime, String accessType) {
		this.defaultPayType = defaultPayType;
		this.txnType = txnType;
		this.frontUrl = frontUrl;
		this.currencyCode = currencyCode;
		this.channelType = channelType;
		this.merId = merId;
		this.txnSubType = txnSubType;
		this.txnAmt = txnAmt;
		this.version = version;
		this.signMethod = signMethod;
		this.backUrl = backUrl;
		this.certId = certId;
		this.encoding = encoding;
		this.bizType = bizType;
		this.signature = signature;
		this.orderId = orderId;
		this.txnTime = txnTime;
		this.accessType = accessType;
	}

	public String getDefaultPayType() {
		return defaultPayType;
	}

	public String getTxnType() {
		return txnType;
	}

	public String getFrontUrl() {
		return frontUrl;
	}

	public String getCurrencyCode() {
		return currencyCode;
	}

	public String getChannelType() {
		return channelType;
	}

	public String getMerId() {
		return merId;
	}

	public String getTxnSubType() {
		return txnSubType;
	}

	public String getTxnAmt() {
		return txnAmt;
	}

	public String getVersion() {
		return version;
	}

	public String getSignMethod() {
		return signMethod;
	}

	public String getBackUrl() {
		return backUrl;
	}

	public String getCertId() {
		return certId;
	}

	public String getEncoding() {
		return encoding;
	}

	public String getBizType() {
		return bizType;
	}

	public String getSignature() {
		return signature;
	}

	public String getOrderId() {
		return orderId;
	}

	public String getTxnTime() {
		return txnTime;
	}

	public String getAccessType() {
		return accessType;
	}
}
