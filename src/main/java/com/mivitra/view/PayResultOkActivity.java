/*
 * Shows the payment-success screen with a grid of recommended goods that are loaded off the main
 * thread. onCreate sets up the views and the network helper, then getData starts a thread that
 * stores the fetched list in mResult and posts SHOW_DATA or NO_DATA to mHandler. Only SHOW_DATA
 * binds an adapter to the grid. The back icon closes the screen, and the order-info button opens
 * UserOrderInfo with state "1".
 */
package com.mivitra.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.mivitra.adapter.GoodsRecommendAdapter;
import com.mivitra.data.GoodsRecommendData;
import com.mivitra.shop.R;
import com.mivitra.shop.UserOrderInfo;
import com.mivitra.utils.NetWorkUtils;
import com.mivitra.utils.Utils;

import java.util.ArrayList;

public class PayResultOkActivity extends Activity implements OnClickListener {
	private ImageView mBack;
	private GridView mListView;
	private NetWorkUtils netWorkUtils = null;
	private ArrayList<GoodsRecommendData> mResult;
	private final static int SHOW_DATA = 0;
	private static String orderID = "";
	private Button mOrderInfo;
	private final static int NO_DATA = 1;

	/**
	 * The handler is created on the thread that builds the activity, so setViewData updates the
	 * views there. NO_DATA leaves the grid empty.
	 */
	private Handler mHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case SHOW_DATA:
				setViewData();
				break;

			case NO_DATA:
				break;

			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_payresult_ok);
		initView();
		netWorkUtils = new NetWorkUtils();
		getData();
	}

	protected void setViewData() {
		new Utils();
		DisplayImageOptions options = Utils.getOptions();
		// The adapter gets the list that the fetch thread stored just before it posted SHOW_DATA.
		ArrayList<GoodsRecommendData> mResult = this.mResult;
		GoodsRecommendAdapter recommendAdapter = new GoodsRecommendAdapter(
				options, this, this, mResult);
		mListView.setAdapter(recommendAdapter);
	}

	private void getData() {
		new Thread() {
			public void run() {
				// The message is obtained before the try, so the catch can reuse it to report
				// NO_DATA when the fetch throws.
				Message msg = mHandler.obtainMessage();
				try {
					mResult = netWorkUtils.getRecommendedGoods();
					// A null or empty result is reported the same way as a failure.
					if (mResult != null && mResult.size() > 0) {
						msg.what = SHOW_DATA;
					} else {
						msg.what = NO_DATA;
					}
					mHandler.sendMessage(msg);
				} catch (Exception e) {
					msg.what = NO_DATA;
					mHandler.sendMessage(msg);
				}
			};
		}.start();

	}

	private void initView() {
		mBack = (ImageView) findViewById(R.id.pay_result_ok_back);
		mOrderInfo = (Button) findViewById(R.id.pay_result_ok_orderinfo);
		mListView = (GridView) findViewById(R.id.pay_result_ok_lv);
		mBack.setOnClickListener(this);
		mOrderInfo.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.pay_result_ok_back:
			finish();
			break;
		case R.id.pay_result_ok_orderinfo:
			// 支付成功的订单在待发货
			Intent intent = new Intent(this, UserOrderInfo.class);
			intent.putExtra("state", "1");
			startActivity(intent);
			break;
		}
	}

	@Override
	protected void onDestroy() {
		// If the fetch thread reads this field after it has been cleared, the exception is caught
		// in getData and NO_DATA is posted.
		netWorkUtils = null;
		super.onDestroy();
	}
}
