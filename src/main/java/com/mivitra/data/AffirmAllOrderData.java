/*
 * Carries the order totals shown when confirming an order: total price, points given, usable
 * points, usable red packets, summed payable amount and forest-value deduction. Every amount is
 * kept exactly as the String passed in. Nothing is parsed or rounded, and nothing checks that the
 * parts add up, so the caller must convert the values before doing any arithmetic.
 */
package com.mivitra.data;

/**
 * 订单确认界面领取带入的金额积分
 */
public class AffirmAllOrderData {
	/**
	 * 总价
	 */
	private String storePrice;
	/**
	 * 总送积分
	 */
	private String storeGiveIntegral;
	/**
	 * 可用总积分
	 */
	private String storeUsableIntegral;
	/**
	 * 可用总红包
	 */
	private String storeUsableRedPacket;
	/**
	 * 实付金额合计
	 */
	private String orderShippingPriceSum;
	
	/**
	 * 森林值抵扣金额
	 */
	private String storeUseGreens_Money;
	/**
	 * Takes six String parameters in a fixed order, with the deduction amount last, after the
	 * payable sum; a misordered call compiles without warning and stores the values in the wrong
	 * fields.
	 */
	public AffirmAllOrderData(String storePrice, String storeGiveIntegral,
			String storeUsableIntegral, String storeUsableRedPacket,
			String orderShippingPriceSum,String storeUseGreens_Money) {
		super();
		this.storePrice = storePrice;
		this.storeGiveIntegral = storeGiveIntegral;
		this.storeUsableIntegral = storeUsableIntegral;
		this.storeUsableRedPacket = storeUsableRedPacket;
		this.orderShippingPriceSum = orderShippingPriceSum;
		this.storeUseGreens_Money=storeUseGreens_Money;
	}
	
	
	
	public String getStoreUseGreens_Money() {
		return storeUseGreens_Money;
	}



	public void setStoreUseGreens_Money(String storeUseGreens_Money) {
		this.storeUseGreens_Money = storeUseGreens_Money;
	}



	public String getStorePrice() {
		return storePrice;
	}
	public void setStorePrice(String storePrice) {
		this.storePrice = storePrice;
	}
	public String getStoreGiveIntegral() {
		return storeGiveIntegral;
	}
	public void setStoreGiveIntegral(String storeGiveIntegral) {
		this.storeGiveIntegral = storeGiveIntegral;
	}
	public String getStoreUsableIntegral() {
		return storeUsableIntegral;
	}
	public void setStoreUsableIntegral(String storeUsableIntegral) {
		this.storeUsableIntegral = storeUsableIntegral;
	}
	public String getStoreUsableRedPacket() {
		return storeUsableRedPacket;
	}
	public void setStoreUsableRedPacket(String storeUsableRedPacket) {
		this.storeUsableRedPacket = storeUsableRedPacket;
	}
	public String getOrderShippingPriceSum() {
		return orderShippingPriceSum;
	}
	public void setOrderShippingPriceSum(String orderShippingPriceSum) {
		this.orderShippingPriceSum = orderShippingPriceSum;
	}
	/**
	 * The summary text is built by string concatenation, so a null field prints as null rather
	 * than throwing.
	 */
	@Override
	public String toString() {
		return "AffirmAllOrderData [storePrice=" + storePrice
				+ ", storeGiveIntegral=" + storeGiveIntegral
				+ ", storeUsableIntegral=" + storeUsableIntegral
				+ ", storeUsableRedPacket=" + storeUsableRedPacket
				+ ", orderShippingPriceSum=" + orderShippingPriceSum + "]";
	}
	
}
