package com.mivitra.pay.unionpay;

/**
 * 银联支付(jar版控件),与APKActivity相同
 */
public class JARActivity extends APKActivity {
}
