/*
 * Registers the server-supplied app id, copies the prepay fields one-for-one into a PayReq and
 * sends it. Returns the boolean from sendReq.
 */
package com.mivitra.pay.weixinpay;

import android.app.Activity;

import com.mivitra.data.PayWeiXinResultBean;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

/**
 * 微信支付:用服务器返回的预支付参数调起微信,结果回到WXPayEntryActivity
 */
public class WeiXinPayNew {
	private Activity activity;

	public WeiXinPayNew(Activity activity) {
		this.activity = activity;
	}

	public boolean genPayReq(PayWeiXinResultBean result) {
		IWXAPI api = WXAPIFactory.createWXAPI(activity, result.getAppid());
		api.registerApp(result.getAppid());
		PayReq req = new PayReq();
		req.appId = result.getAppid();
		req.partnerId = result.getPartnerId();
		req.prepayId = result.getPrepayId();
		req.nonceStr = result.getNonceStr();
		req.timeStamp = result.getTimeStamp();
		req.packageValue = result.getmPackage();
		// The sign arrives from the server together with the other fields, so changing any field
		// here would no longer match it.
		req.sign = result.getSign();
		// true only means the request was handed off; the payment outcome arrives later in a
		// separate callback.
		return api.sendReq(req);
	}
}
