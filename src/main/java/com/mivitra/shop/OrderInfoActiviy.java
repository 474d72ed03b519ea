/*
 * Shows one order's details: the order id from the launching intent is fetched on a worker thread
 * into data, and handler then either fills the text views and goods list or hides the scroll area
 * and shows the failure text. The pay button reads data when clicked and is made visible only in
 * showData. Any return from the payment screen closes this screen.
 */
package com.mivitra.shop;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.mivitra.adapter.UserOrderInfoGoodsItemAdapter;
import com.mivitra.data.UserOrderInfoData;
import com.mivitra.data.UserOrderStoreAddressInfoData;
import com.mivitra.data.UserOrderStoreInfoData;
import com.mivitra.data.UserOrderWithData;
import com.mivitra.data.UserRelated;
import com.mivitra.utils.LoadingDialog;
import com.mivitra.utils.MyToast;
import com.mivitra.utils.NetWorkUtils;
import com.mivitra.utils.Utils;
import com.mivitra.view.OrderOkActivity;

/**
 * 订单详情; extra "status" "0" (from the 待付款 list) offers payment through OrderOkActivity.
 */
public class OrderInfoActiviy extends Activity {
	/**
	 * Message codes for handler: SHOWDATA when the fetch returned an order, NOHAVEDATA when it
	 * returned null.
	 */
	private static final int SHOWDATA = 0;
	private static final int NOHAVEDATA = 1;
	private String orderId;
	private UserOrderWithData data;
	private LoadingDialog mLoading;
	private TextView order, address, store, price, log;
	private ListView lv;
	private Button pay;
	/**
	 * Runs on the main thread and dismisses the loading dialog first, so the dialog closes on both
	 * outcomes.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			mLoading.dismiss();
			switch (msg.what) {
			case SHOWDATA:
				showData();
				break;
			case NOHAVEDATA:
				findViewById(R.id.order_info_scroll).setVisibility(View.GONE);
				log.setVisibility(View.VISIBLE);
				MyToast.showMsg("获取订单信息失败");
				break;
			}
		};
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_order_info);
		orderId = getIntent().getStringExtra("order_id");
		order = (TextView) findViewById(R.id.order_info_order);
		address = (TextView) findViewById(R.id.order_info_address);
		store = (TextView) findViewById(R.id.order_info_store);
		price = (TextView) findViewById(R.id.order_info_price);
		log = (TextView) findViewById(R.id.order_info_log);
		lv = (ListView) findViewById(R.id.order_info_lv);
		pay = (Button) findViewById(R.id.order_info_pay);
		findViewById(R.id.order_info_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		pay.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				UserOrderInfoData info = data.getOrderinfo();
				// Hands the order's serial, amount and id to the payment screen with pay_status
				// "1"; request code 0 is not checked when the result comes back.
				Intent intent = new Intent(OrderInfoActiviy.this, OrderOkActivity.class);
				intent.putExtra("pay_status", "1");
				intent.putExtra("pay_msg", "订单" + info.getOrder_sn());
				intent.putExtra("pay_price", info.getOrder_amount());
				intent.putExtra("order_id", info.getOrder_id());
				startActivityForResult(intent, 0);
			}
		});
		getData();
	}

	private void getData() {
		// A new loading dialog is made on each call; the worker thread assigns data before
		// posting, so showData reads data only after it is set.
		mLoading = new LoadingDialog(this);
		mLoading.show();
		new Thread() {
			@Override
			public void run() {
				data = new NetWorkUtils().getOrderInfoData(UserRelated.sid, UserRelated.id, orderId);
				handler.sendEmptyMessage(data != null ? SHOWDATA : NOHAVEDATA);
			}
		}.start();
	}

	private void showData() {
		UserOrderInfoData info = data.getOrderinfo();
		UserOrderStoreAddressInfoData ad = data.getAddress();
		UserOrderStoreInfoData st = data.getStoreinfo();
		// getDelivery() must return an object here even for an order not yet shipped, since its
		// invoice number and ship time are read unconditionally.
		order.setText("订单号:" + info.getOrder_sn() + "\n下单时间:" + info.getAdd_time()
				+ "\n订单状态:" + info.getStatus_name() + "\n物流单号:" + data.getDelivery().getInvoice_no()
				+ "\n发货时间:" + data.getDelivery().getShip_time());
		address.setText("收货人:" + ad.getConsignee() + "  " + ad.getPhone_mob() + "\n收货地址:"
				+ ad.getRegion_name() + ad.getAddress() + "\n配送方式:" + ad.getShipping_name()
				+ "  运费:¥" + ad.getShipping_fee());
		store.setText("店铺:" + st.getStore_name() + "\n电话:" + st.getTel() + "\n地址:"
				+ st.getRegion_name() + st.getAddress());
		price.setText("商品总额:¥" + info.getGoods_amount() + "\n实付款:¥" + info.getOrder_amount());
		lv.setAdapter(new UserOrderInfoGoodsItemAdapter(this, data.getGoodslist(),
				info.getStatus_name(), info.getOrder_id(), info.getSeller_id()));
		// Must follow setAdapter, because the height is summed from the adapter's rows; the list
		// then has room for every goods item inside the page's scroll area.
		Utils.setListViewHeightBasedOnChildren(lv);
		// The button appears only when the caller passed status "0"; the order's own status name
		// is not consulted.
		if ("0".equals(getIntent().getStringExtra("status"))) {
			pay.setVisibility(View.VISIBLE);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Any return from OrderOkActivity, paid or not, closes this screen.
		finish();
	}
}
