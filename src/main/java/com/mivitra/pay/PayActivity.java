/*
 * Payment screen with three buttons. An Alipay click calls AliPayPage.aliPay on a worker thread
 * and maps its result code to the static ALIPAY_STATE. The thread then posts what PAY_TYPE_ALIPAY
 * to mHandler, which reads that state on the main thread, shows a toast and closes the screen
 * unless payment failed. A UnionPay click opens APKActivity; a long press on the same button opens
 * JARActivity.
 */
package com.mivitra.pay;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnLongClickListener;
import android.view.Window;
import android.widget.Button;

import com.mivitra.pay.alipay.AliPayPage;
import com.mivitra.pay.unionpay.APKActivity;
import com.mivitra.pay.unionpay.JARActivity;
import com.mivitra.shop.R;
import com.mivitra.utils.MyToast;

public class PayActivity extends Activity implements OnClickListener {
    private Button mAliPay, mWeiXinPay, mUnionPay;
    /**
     * Only PAY_TYPE_ALIPAY is used as a message code, and its value 0 must match the case 0 in
     * mHandler.
     */
    private static final int PAY_TYPE_ALIPAY = 0;
    private static final int PAY_TYPE_WEIXINGPAY = 1;
    private static final int PAY_TYPE_UNIONPAY = 2;
    // 0 = paid, 1 = still processing, 2 = failed
    private static int ALIPAY_STATE;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_pay);
        initView();
    }

    private void initView() {
        mAliPay = (Button) findViewById(R.id.pay_alipay);
        mWeiXinPay = (Button) findViewById(R.id.pay_weixinpay);
        mUnionPay = (Button) findViewById(R.id.pay_unionpay);
        mAliPay.setOnClickListener(this);
        mWeiXinPay.setOnClickListener(this);
        mUnionPay.setOnClickListener(this);
        mUnionPay.setOnLongClickListener(new OnLongClickListener() {

            @Override
            public boolean onLongClick(View arg0) {
                Intent intent = new Intent(PayActivity.this, JARActivity.class);
                startActivity(intent);
                return false;
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Routes each click by view id, so one listener serves all three buttons registered in
        // initView.
        switch (v.getId()) {
            case R.id.pay_alipay :
                aliPayOrder();
                break;
            case R.id.pay_weixinpay :
                weiXinPayOrder();
                break;
            case R.id.pay_unionpay :
                unionPayOrder();
                break;

            default :
                break;
        }
    }

    private void unionPayOrder() {
        Intent intent = new Intent(this, APKActivity.class);
        startActivity(intent);
    }

    private void weiXinPayOrder() {

    }

    private void aliPayOrder() {
        // Created on the UI thread with the activity as context, then captured by the worker
        // thread below.
        final AliPayPage pay = new AliPayPage(this);

        new Thread() {
            public void run() {

                // Called off the UI thread. TextUtils.equals tolerates null, so a null result
                // falls through to state 2; for example, "9000" gives 0, "8000" gives 1 and
                // anything else gives 2.
                String result = pay.aliPay("", "", "", "");
                if (TextUtils.equals(result, "9000")) {
                    // The outcome is passed through this static field instead of the message, so
                    // the handler reads whatever value was written last.
                    ALIPAY_STATE = 0;
                } else if (TextUtils.equals(result,
                        "8000")) {
                    ALIPAY_STATE = 1;
                } else {
                    ALIPAY_STATE = 2;
                }

                // The message carries only the payment type; mHandler looks up the outcome in
                // ALIPAY_STATE.
                Message msg = mHandler.obtainMessage();
                msg.what = PAY_TYPE_ALIPAY;
                mHandler.sendMessage(msg);
            };
        }.start();
    }

    /**
     * Created on the main thread during activity construction, so the toasts and finish calls run
     * on the UI thread.
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case 0 :
                    // State 2 keeps the screen open so the user can pick a method again. States 1
                    // and 0 show their toast and then close the activity.
                    switch (ALIPAY_STATE) {
                        case 2 :
                            MyToast.showMsg("支付失败");
                            break;
                        case 1 :
                            MyToast.showMsg("请到电脑端进行查看支付结果");
                            finish();
                            break;
                        case 0 :
                            MyToast.showMsg("支付成功");
                            finish();
                            break;

                        default :
                            break;
                    }
                    break;
            }
        };
    };

}
