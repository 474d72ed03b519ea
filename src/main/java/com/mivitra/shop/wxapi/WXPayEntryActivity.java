/*
 * Receives the WeChat SDK's callback after a WeChat Pay attempt and routes it to either an
 * order-payment flow or a coupon-recharge flow, chosen by the static UserRelated.weixinType (0 or
 * 1). onCreate and onNewIntent hand the launching intent to the SDK, which then calls onResp. A
 * success code starts a background thread that reports the payment to the server, while any other
 * code goes straight to the failure path. Each background thread and each failure branch posts a
 * message to mHandler, which opens the matching result screen on the main thread and finishes this
 * activity.
 */
package com.mivitra.shop.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Window;

import com.mivitra.data.PayResultBean;
import com.mivitra.data.UserRelated;
import com.mivitra.pay.weixinpay.PayResultOfWeiXin;
import com.mivitra.utils.MyToast;
import com.mivitra.utils.NetWorkUtils;
import com.mivitra.view.OrderOkActivity;
import com.mivitra.viewnew.CouponRechargeActivity;
import com.tencent.mm.sdk.constants.ConstantsAPI;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.util.Map;

public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler{
	
	private static final String TAG = "MicroMsg.SDKSample.WXPayEntryActivity";
	/**
	 * Message codes for mHandler: 11 and 12 are for order payment, 13 and 14 for coupon recharge.
	 */
	private static final int PAY_RESULT_OK = 11 ;
	private static final int PAY_RESULT_FAIL = 12 ;
	private static final int RECHARGE_RESULT_OK = 13 ;
	private static final int RECHARGE_RESULT_FAIL = 14 ;
	private IWXAPI api;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		requestWindowFeature(Window.FEATURE_NO_TITLE);		
    	// The SDK handle must exist before handleIntent is called, and onNewIntent reuses it for
    	// later deliveries.
    	api = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID");
        api.handleIntent(getIntent(), this);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Replacing the stored intent keeps getIntent() pointing at the latest callback when this
		// activity instance is reused.
		setIntent(intent);
        api.handleIntent(intent, this);
	}

	@Override
	public void onReq(BaseReq req) {
		
	}
	
    /**
     * Created while the activity is constructed on the main thread, so handleMessage runs there
     * and can start activities even though results are posted from worker threads. For the payment
     * codes, msg.obj must be a PayResultBean; the recharge codes ignore obj.
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {     
            switch (msg.what) {
            case PAY_RESULT_OK:
            	/**
            	 * 支付成功后的处理方法
            	 */
            	
            	PayResultBean payReuslt = (PayResultBean)msg.obj ;
            	MyToast.showMsg("支付成功");

            	Intent intent = new Intent(WXPayEntryActivity.this,OrderOkActivity.class);
            	Bundle bundle = new Bundle();
            	// pay_status "0" marks success for OrderOkActivity; the failure branch sends "1"
            	// with the same other keys.
            	bundle.putString("pay_status", "0");
            	bundle.putString("pay_msg", payReuslt.getMsg());
            	bundle.putString("pay_price", payReuslt.getPayPrice());
            	bundle.putString("order_id", payReuslt.getOrderId());
            	
            	intent.putExtras(bundle);
        		startActivity(intent);
        		
				// -1 equals Activity.RESULT_OK and is passed back to any caller that started this
				// activity for a result.
				setResult(-1);
				finish();
				break;
            case PAY_RESULT_FAIL:
            	/**
            	 * 支付失败后的处理方法
            	 */
            	PayResultBean payReuslt1 = (PayResultBean)msg.obj ;
            	MyToast.showMsg("支付失败");

            	Intent intent1 = new Intent(WXPayEntryActivity.this,OrderOkActivity.class);
            	Bundle bundle1 = new Bundle();
            	bundle1.putString("pay_status", "1");
            	bundle1.putString("pay_msg", payReuslt1.getMsg());
            	bundle1.putString("pay_price", payReuslt1.getPayPrice());
            	bundle1.putString("order_id", payReuslt1.getOrderId());
            	
            	intent1.putExtras(bundle1);
        		startActivity(intent1);
        		
				setResult(-1);
				finish();
				break;
            case RECHARGE_RESULT_OK:
            	Intent intent4 = new Intent(WXPayEntryActivity.this,CouponRechargeActivity.class);
            	// weixin_type "1" tells CouponRechargeActivity the recharge succeeded; the failure
            	// branch sends "0".
            	intent4.putExtra("weixin_type", "1");
            	intent4.putExtra("type", "0");
				startActivity(intent4);
				finish();
				break;
            case RECHARGE_RESULT_FAIL:
            		
            	Intent intent3 = new Intent(WXPayEntryActivity.this,CouponRechargeActivity.class);
            	intent3.putExtra("weixin_type", "0");
            	intent3.putExtra("type", "0");
				startActivity(intent3);
				finish();
                break ;
            default:
                break;
            }
        }
    };        

	@Override
	public void onResp(BaseResp resp) {
		Log.d(TAG, "onPayFinish, errCode = " + resp.errCode);
		// Only pay responses are handled; any other SDK response type is logged and then ignored.
		if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
			String result = "";
        	// Each known error code maps to a label, and only 0 yields the success label. A code
        	// outside -5..0 leaves result empty, which the checks below treat as a failure.
        	switch (resp.errCode) {
			case -5:
				result = "不支持错误";
				break;
			case -4:
				result = "认证被否决";
				break;
			case -3:
				result = "发送失败";
				break;
			case -2:
				result = "用户取消";
				break;
			case -1:
				result = "一般错误";
				break;
			case 0:
				result = "正确返回";
				break;
			}
        	// Example: errCode -2 with weixinType 0 gives the user-cancel label. A PAY_RESULT_FAIL
        	// message then carries status "1" with PayResultOfWeiXin's order id and price, and the
        	// handler opens OrderOkActivity with pay_status "1". A weixinType other than 0 or 1
        	// posts nothing, and the activity stays open.
        	if(UserRelated.weixinType==0){
        		
        		if(result.equals("正确返回")){//支付正确返回，更新服务器数据
        			
        			updateOrderStatusOfAli();
        		}else{//支付失败提示
        			Message message = mHandler.obtainMessage() ;
    				PayResultBean payReuslt1 = new PayResultBean("支付失败", "1", PayResultOfWeiXin.orderID,PayResultOfWeiXin.price, null, null);
    				message.obj = payReuslt1 ;
    				message.what = PAY_RESULT_FAIL ;
    				mHandler.sendMessage(message) ;
        		}
        	}else if(UserRelated.weixinType==1){
        		
        		
        		if(result.equals("正确返回")){
					updateCouponRecharge();
				}else{
					Message message = mHandler.obtainMessage() ;
	            	message.what = RECHARGE_RESULT_FAIL ;
	            	mHandler.sendMessage(message) ;
				}
        	}  
        	System.out.println("-=-tv="+resp.errStr);
		}
	}
    /**
     * 支付完成后更新服务器端订单状态
     */
	protected void updateOrderStatusOfAli() {
		// The network call runs off the main thread, and its outcome comes back through mHandler.
		new Thread(){
			public void run(){
				NetWorkUtils netWorkUtils = new NetWorkUtils();
				PayResultBean payReuslt = netWorkUtils.updateOrderStatusOfAli(PayResultOfWeiXin.orderID,PayResultOfWeiXin.price);
				boolean isUpdateOK ;
				
				// Server status "0" means the order was updated. Any other status is shown as a
				// failed payment, and the server's bean travels in msg.obj either way.
				if(payReuslt.getStatus().equals("0")){//服务器数据更新成功
					isUpdateOK = true ;
				}else{//服务器数据更新失败
					isUpdateOK = false ;
				}
				
				Message message = mHandler.obtainMessage() ;
				
				if(isUpdateOK){//更新成功
					message.obj = payReuslt ;
    				message.what = PAY_RESULT_OK ;
				}else{//更新失败
					message.obj = payReuslt ;
    				message.what = PAY_RESULT_FAIL ;
				}
				
				mHandler.sendMessage(message) ;
			}
		}.start();
	}	
	public void updateCouponRecharge() {	
	new Thread(){
		public void run(){
		  	NetWorkUtils netWorkUtils=new NetWorkUtils();
			
			// Sends the recharge details held in UserRelated's static fields, which the screen
			// that launched WeChat Pay must fill before the payment starts.
			Map<String, String> map=netWorkUtils.updateCouponRechargeResultOfWeixinTwo_test(UserRelated.transferName,UserRelated.transferMonery,UserRelated.detail,UserRelated.prepayid);
			
			// The shared fields are reset after the call so the next recharge starts empty;
			// weixinType is left at 1.
			UserRelated.weixinType=1;
			UserRelated.transferName="";
			UserRelated.transferMonery="";
			UserRelated.detail="";
			UserRelated.prepayid="";
			Message msg=mHandler.obtainMessage();
			// A null map counts as a failure; otherwise server status "0" selects success.
			if(map!=null){
				if(map.get("status").equals("0")){
					msg.what=RECHARGE_RESULT_OK;
				}else{
					msg.what=RECHARGE_RESULT_FAIL;
				}
				msg.obj=map.get("msg");
			}else{
				msg.what=RECHARGE_RESULT_FAIL;
			}
			msg.obj="充值失败";
        mHandler.sendMessage(msg);
			}
		}.start();
	}	
}
