/*
 * Lists the user's shipping addresses. When a network is present, it builds a loading dialog,
 * wires the back and add buttons and posts the session and member ids to the address-list
 * endpoint. The parsed reply goes to HandleList, which closes the dialog and shows either the list
 * or a placeholder image. Adding an address opens AddAddress for a result, and a RESULT_OK return
 * reloads the list. Both the back button and the back key report RESULT_OK to the caller.
 */
package com.mivitra.shop;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.ListView;

import com.mivitra.adapter.ShippingAddressAdapter;
import com.mivitra.api.Api;
import com.mivitra.data.ShippingAddressData;
import com.mivitra.data.UserRelated;
import com.mivitra.netutil.OkHttpClientManager;
import com.mivitra.utils.DataParser;
import com.mivitra.utils.LoadingDialog;
import com.mivitra.utils.MyToast;
import com.mivitra.utils.Utils;
import com.squareup.okhttp.Request;

import java.io.IOException;
import java.util.ArrayList;

public class ShippingAddress extends Activity implements View.OnClickListener {
 
	/**
	 * Static, so it keeps the "type" extra of the latest launch (0 when absent) and can be read
	 * from other classes.
	 */
	public static int TYPE = 0;
	// 初始化控件
	private View add;
	private ImageView back;
	// 存数据的集合
	private ArrayList<ShippingAddressData> shippingAddressData;
	// ListView
	private ListView listView;
	// 加载等待默认要有个null图片
	private ImageView image_null;
	/** 加载进度条 */
	private LoadingDialog mLoading;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.shipping_address);
		TYPE = getIntent().getIntExtra("type", 0);
		image_null = (ImageView) ShippingAddress.this
				.findViewById(R.id.shipping_address_nullimage);
		// Without a network only a toast is shown: no views are wired and no request is made.
		if (new Utils().getNetState(this)) {
			// 初始化控件
			initViw();
		} else {
			MyToast.showMsg(getResources().getString(R.string.network_error_msg));
		}
	}

	// 初始化数据
	private void initViw() {
		// 加载进度条
		mLoading = new LoadingDialog(this);
		// Cannot be cancelled, so the dialog stays up until HandleList or a failed request dismisses it.
		mLoading.setCancelable(false);
		mLoading.setOnCancelListener(new DialogInterface.OnCancelListener() {
			@Override
			public void onCancel(DialogInterface dialog) {

			}
		});
		mLoading.setTitle("正在加载中...");

		back = (ImageView) findViewById(R.id.shipping_address_back);
		listView = (ListView) findViewById(R.id.shipping_address_listView);
		add = (View) findViewById(R.id.shipping_address_add);
		back.setOnClickListener(this);
		add.setOnClickListener(this);
		getList();
	}

	/**
	 * 网络获取初始化数据
	 */
	private void getList() {
		// Shown only if not already up, so reloading while a request is pending does not open a
		// second dialog.
		if (mLoading != null) {
			if (!mLoading.isShowing()) {
				mLoading.show();
			}
		}
		// 获取收货地址列表
		OkHttpClientManager.postAsyn(Api.SHIPPINGADDRESSLIST,
				new OkHttpClientManager.StringCallback() {
					@Override
					public void onFailure(Request request, IOException e) {
						// The dialog cannot be cancelled by the user, so a failed request must
						// close it here or the screen stays blocked.
						if (mLoading != null && mLoading.isShowing()) {
							mLoading.dismiss();
						}
						MyToast.showMsg(getResources().getString(R.string.network_error_msg));
					}

					@Override
					public void onResponse(String response) {
						// Each reply replaces the stored list, so reloading after an add shows the
						// fresh list rather than appending to the old one.
						shippingAddressData =new DataParser().parsersAddressData(response);
						HandleList();
					}
				}, new OkHttpClientManager.Param("SID", UserRelated.sid), new OkHttpClientManager.Param("MID",
						UserRelated.id));
	}

	// 处理数据重新设置数据ListView
	protected void HandleList() {
		if (mLoading != null) {
			if (mLoading.isShowing()) {
				mLoading.dismiss();
			}
		}
		// A new adapter is built on every load, and the dialog, list view and placeholder image
		// are handed to it as well.
		if (!shippingAddressData.isEmpty()) {
			ShippingAddressAdapter adapter = new ShippingAddressAdapter(
					ShippingAddress.this, shippingAddressData, mLoading,listView,image_null);
			listView.setAdapter(adapter);
			image_null.setVisibility(View.GONE);
			listView.setVisibility(View.VISIBLE);
		} else {
			image_null.setVisibility(View.VISIBLE);
			listView.setVisibility(View.GONE);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		//返回键
		case R.id.shipping_address_back:
			// The caller receives RESULT_OK both from this button and from the hardware back key.
			setResult(RESULT_OK);
			finish();
			break;
		//进入添加收货地址页面
		case R.id.shipping_address_add:
			Intent intent = new Intent();
			intent.setClass(ShippingAddress.this, AddAddress.class);
			startActivityForResult(intent, 1);
			break;
		default:
			break;
		}
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			setResult(RESULT_OK);
		}
		// The result is set first and super then handles the key as usual, so the default back
		// behaviour closes the screen with RESULT_OK.
		return super.onKeyDown(keyCode, event);
	}

	// 界面返回刷新数据操作
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only RESULT_OK with request code 0 or 1 reloads; any other result or code leaves the
		// list as it was.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case 0:
			case 1:// 添加收货地址
				getList();
				break;

			default:
				break;
			}
		}
	}
}
