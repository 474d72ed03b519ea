/*
 * Static fields shared across the process; they hold only the latest values written and are lost
 * if the process dies.
 */
package com.mivitra.pay.weixinpay;

/**
 * 微信支付中的订单号和金额,支付结果页(WXPayEntryActivity)读取
 */
public class PayResultOfWeiXin {
	public static String orderID;
	public static String price;
}
