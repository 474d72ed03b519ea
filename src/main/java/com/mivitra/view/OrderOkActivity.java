/*
 * Shows the outcome of a placed order and lets the user pay it while it is unpaid. onCreate reads
 * the status, message, price and order id from the intent extras. The pay button opens a dialog
 * with two methods, and the Alipay choice runs the payment on a worker thread. Its result is
 * stored in the static ALIPAY_STATE and posted as PAY_TYPE_ALIPAY. For state 0 or 1 the handler
 * starts a second thread that reports the payment to the server, whose answer comes back as
 * PAY_RESULT_OK, which closes the screen, or as PAY_RESULT_FAIL.
 */
package com.mivitra.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.mivitra.adapter.PayMethsAdapter;
import com.mivitra.data.PayResultBean;
import com.mivitra.pay.alipay.AliPayPage;
import com.mivitra.shop.R;
import com.mivitra.shop.UserOrderInfo;
import com.mivitra.utils.MyToast;
import com.mivitra.utils.NetWorkUtils;
import com.mivitra.utils.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OrderOkActivity extends Activity {
	private ImageView mBack;
	private TextView mInfo;
	private Button mPay,mSeeOrderInfo;
	private NetWorkUtils netWorkUtils = null;
	private final static int PAY_TYPE_ALIPAY = 1;
	/**
	 * Static, so it is shared by every instance of this screen. It is written on the payment
	 * thread just before the handler message that reads it.
	 */
	private static int ALIPAY_STATE = 0;
	private static final int PAY_RESULT_OK = 2;
	private static final int PAY_RESULT_FAIL = 3;
	private AlertDialog alertDialog;
	private String orderId = "", payPrice = "";
	/**
	 * Handles the three payment stages, codes 1, 2 and 3, on the main thread.
	 */
	private Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case PAY_TYPE_ALIPAY:
				if (ALIPAY_STATE == 0
						|| ALIPAY_STATE == 1) {
					updateOrderStatusOfAli(payPrice, orderId);
				} else {
					MyToast.showMsg("支付失败,请稍后重试!");
				}
				break;

			case PAY_RESULT_OK:
				MyToast.showMsg("支付成功");
				finish();
				break;

			case PAY_RESULT_FAIL:
				MyToast.showMsg("支付失败");
				break;
			}
		};
	};
	private final AliPayPage pay = new AliPayPage(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		Bundle bundle = getIntent().getExtras();
		// String.valueOf turns a missing extra into the text "null", so the equals checks below
		// have a string to compare and treat that case as unpaid.
		final String pay_status = String.valueOf(bundle.get("pay_status"));//0支付成功
		String payMsg = String.valueOf(bundle.get("pay_msg"));
		payPrice = String.valueOf(bundle.get("pay_price"));
		orderId = String.valueOf(bundle.get("order_id"));
		setContentView(R.layout.activity_order_ok);
		initView();
		netWorkUtils = new NetWorkUtils();
		String info = "";
		// A paid order hides the pay button. Otherwise the price still owed is appended to the
		// message.
		if (pay_status.equals("0")) {
			mPay.setVisibility(View.GONE);
			info = payMsg;
		} else {
			info = payMsg + "未支付成功,仍需支付 " + payPrice+"元";
		}
		
		mInfo.setText(info);
		mBack.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		mSeeOrderInfo.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(OrderOkActivity.this,
						UserOrderInfo.class);
				// The order list is opened with state "1" for a paid order and "0" otherwise.
				if (pay_status.equals("0")) {
					intent.putExtra("state", "1");
				} else {
					intent.putExtra("state", "0");
				}
				startActivity(intent);
			}
		});
		mPay.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				switchPayMeths(payPrice, orderId);
			}
		});
	}

	private void initView() {
		mBack = (ImageView) findViewById(R.id.order_ok_back);
		mInfo = (TextView) findViewById(R.id.order_ok_info);
		mPay = (Button) findViewById(R.id.order_ok_pay);
		mSeeOrderInfo = (Button) findViewById(R.id.order_ok_see);
	}

	/**
	 * Inflates a dialog showing the price and a two-row list of payment methods, sized to its rows
	 * by Utils.setListViewHeightBasedOnChildren. The click handler chooses by the displayed name,
	 * so these text literals must match its comparisons. alertDialog is assigned before the dialog
	 * is shown, so it is set by the time a row is clicked.
	 */
	protected void switchPayMeths(final String payPrice, final String orderId) {
		View view = getLayoutInflater().inflate(R.layout.pay_meths, null);
		TextView pay_price = (TextView) view
				.findViewById(R.id.pay_meths_prices);
		pay_price.setText(payPrice + "元");
		ListView payLv = (ListView) view.findViewById(R.id.pay_meths_lv);
		List<Map<String, String>> lists = new ArrayList<Map<String, String>>();
		Map<String, String> map = new HashMap<String, String>();
		Map<String, String> map1 = new HashMap<String, String>();
		map.put("name", "支付宝支付");
		map.put("img", "3");
		lists.add(map);
		map1.put("name", "银联在线支付");
		map1.put("img", "4");
		lists.add(map1);
		final PayMethsAdapter methsAdapter = new PayMethsAdapter(this,
				lists);
		payLv.setAdapter(methsAdapter);
		Utils.setListViewHeightBasedOnChildren(payLv);
		payLv.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				String name = ((Map<String, String>) methsAdapter.getItem(position))
						.get("name");
				if (name.equals("支付宝支付")) {
					aliPayOrder(orderId, payPrice);
				} else if (name.equals("银联在线支付")) {
					unionPayOrder(orderId, payPrice);
				}
				if (alertDialog.isShowing()) {
					alertDialog.dismiss();
				}
			}
		});
		alertDialog = new AlertDialog.Builder(this).setView(view).create();
		alertDialog.show();
	}

	/**
	 * The second method only shows a toast.
	 */
	protected void unionPayOrder(String orderId, String payPrice) {
		MyToast.showMsg("敬请期待");
	}

	private void aliPayOrder(final String orderId, final String payPrice) {
			new Thread() {
				@Override
				public void run() {
					String result = pay.aliPay(orderId, orderId, payPrice, "");

					// The code returned by aliPay is mapped to a state: "9000" gives 0, "8000"
					// gives 1, and anything else, including null, gives 2.
					if (TextUtils.equals(result, "9000")) {
						ALIPAY_STATE = 0;
					} else if (TextUtils.equals(result, "8000")) {
						ALIPAY_STATE = 1;
					} else {
						ALIPAY_STATE = 2;
					}
					Message msg = mHandler.obtainMessage();
					msg.what = PAY_TYPE_ALIPAY;
					mHandler.sendMessage(msg);
				}
			}.start();
	}

	protected void updateOrderStatusOfAli(final String price,
			final String orderId) {
		new Thread() {
			public void run() {

				PayResultBean payReuslt = netWorkUtils.updateOrderStatusOfAli(
						orderId, price);
				boolean is;
				// Status "0" counts as success and sends the bean itself. Any other status sends
				// its message text as the payload.
				if (payReuslt.getStatus().equals("0")) {
					is = true;
				} else {
					is = false;
				}
				Message msg = mHandler.obtainMessage();

				if (is) {
					msg.obj = payReuslt;
					msg.what = PAY_RESULT_OK;
				} else {
					msg.obj = payReuslt.getMsg();
					msg.what = PAY_RESULT_FAIL;
				}
				mHandler.sendMessage(msg);
			};
		}.start();

	}

	@Override
	protected void onDestroy() {
		netWorkUtils = null;
		super.onDestroy();
	}
}
