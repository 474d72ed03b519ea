/*
 * Form for a new shipping address: name, phone, postcode and street text, plus three cascaded
 * spinners filled from a local SQLite region file. Choosing a province refills the city spinner;
 * choosing a city refills the district spinner and hides it when the city has no districts.
 * province_id and city_id keep the chosen ids between these steps. Saving validates the fields in
 * order and posts on a worker thread, and a main-thread Handler shows the server's message,
 * closing with RESULT_OK when the status is 0.
 */
package com.mivitra.shop;

import android.app.Activity;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;

import com.mivitra.data.DataUpdatePassword;
import com.mivitra.data.UserRelated;
import com.mivitra.utils.LoadingDialog;
import com.mivitra.utils.MyToast;
import com.mivitra.utils.NetWorkUtils;
import com.mivitra.utils.Utils;
import com.mivitra.utils.Validate;

import java.util.ArrayList;

/**
 * 新增收货地址
 */
public class AddAddress extends Activity implements View.OnClickListener {
	private String filePath = Environment.getExternalStorageDirectory()
			+ "/MiviTra/Database/china.db";
	private SQLiteDatabase db;
	private Utils utils = new Utils();
	private LoadingDialog mLoading;
	private EditText edittext_username;
	private EditText edittext_info;
	private EditText edittext_tel;
	private EditText edittext_zip;
	private Spinner spinner_province;
	private Spinner spinner_city;
	private Spinner spinner_area;
	/**
	 * Written by the worker thread and read by the handler after its message. When it is null, the
	 * dialog is dismissed and no toast is shown.
	 */
	private DataUpdatePassword data;
	/**
	 * Empty until the spinner listeners run; both ids feed the cascade and the saved request.
	 */
	private String province_id = "";
	private String city_id = "";

	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			mLoading.dismiss();
			if (data != null) {
				MyToast.showMsg(data.getMsg());
				if (data.getStatus() == 0) {
					setResult(RESULT_OK);
					finish();
				}
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_add_address);
		// When offline only the toast runs: no listeners, dialog, spinners or database are set up,
		// which is why onDestroy checks db for null.
		if (Utils.getNetState(this)) {
			initView();
		} else {
			MyToast.showMsg(getResources().getString(R.string.network_error_msg));
		}
	}

	private void initView() {
		edittext_username = (EditText) findViewById(R.id.add_address_name);
		edittext_tel = (EditText) findViewById(R.id.add_address_tel);
		edittext_info = (EditText) findViewById(R.id.add_address_pathinfo);
		edittext_zip = (EditText) findViewById(R.id.add_address_zip);
		spinner_province = (Spinner) findViewById(R.id.add_address_spinner1);
		spinner_city = (Spinner) findViewById(R.id.add_address_spinner2);
		spinner_area = (Spinner) findViewById(R.id.add_address_spinner3);
		findViewById(R.id.add_address_back).setOnClickListener(this);
		findViewById(R.id.add_address_save).setOnClickListener(this);
		mLoading = new LoadingDialog(this);
		// Not cancelable, so the dialog stays up until the handler dismisses it after the save
		// thread finishes.
		mLoading.setCancelable(false);
		mLoading.setTitle("正在保存...");
		db = SQLiteDatabase.openOrCreateDatabase(filePath, null);
		// 省 -> 市 -> 区县,逐级联动
		setSpinner(spinner_province, "1");
		// Setting an adapter makes the spinner report its first item as selected, so the city
		// spinner and then the district spinner fill in cascade without a manual call.
		spinner_province.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				// Province names are always resolved under "1", the same root used to fill this
				// spinner.
				province_id = utils.selectCityIdOfArea(parent.getItemAtPosition(position).toString(), "1", db);
				setSpinner(spinner_city, province_id);
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
		});
		spinner_city.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				// Depends on province_id from the province listener, which has already run for the
				// current province.
				city_id = utils.selectCityIdOfArea(parent.getItemAtPosition(position).toString(), province_id, db);
				// 没有区县的城市隐藏第三个选项
				spinner_area.setVisibility(setSpinner(spinner_area, city_id) ? View.VISIBLE : View.INVISIBLE);
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
		});
	}

	private boolean setSpinner(Spinner spinner, String parentId) {
		ArrayList<String> list = utils.selectCityDataOfArea(parentId, db);
		spinner.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_spinner_dropdown_item, list));
		// True when the parent has children; an empty list still installs an empty adapter,
		// clearing the old entries.
		return !list.isEmpty();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.add_address_back:
			finish();
			break;
		case R.id.add_address_save:
			addAddress();
			break;
		}
	}

	private void addAddress() {
		final String username = edittext_username.getText().toString().trim();
		final String tel = edittext_tel.getText().toString().trim();
		final String zip = edittext_zip.getText().toString().trim();
		final String info = edittext_info.getText().toString().trim();
		// Checks run in this order and stop at the first failure, so only one message is shown at
		// a time.
		if (username.equals("")) {
			MyToast.showMsg("姓名不能为空!");
		} else if (tel.equals("")) {
			MyToast.showMsg("手机不能为空!");
		} else if (!Validate.isMobile(tel)) {
			MyToast.showMsg("请输入正确的手机号码!");
		} else if (zip.equals("")) {
			MyToast.showMsg("邮政编码不能为空!");
		} else if (info.equals("")) {
			MyToast.showMsg("街道详细地址不能为空!");
		} else {
			// 有区县时取区县id,否则取城市id
			final String id = spinner_area.getVisibility() == View.VISIBLE
					? utils.selectCityIdOfArea(spinner_area.getSelectedItem().toString(), city_id, db)
					: city_id;
			// Shown before the thread starts; the handler dismisses it whatever the result.
			mLoading.show();
			new Thread() {
				public void run() {
					// Sends the session values from UserRelated together with the form text and
					// the region ids resolved on the UI thread before the thread started.
					data = new NetWorkUtils().getAddShippingAddressData(UserRelated.sid, UserRelated.id,
							username, id, info, zip, tel, "", province_id, city_id, id);
					// The message carries nothing; the handler reads the shared data field
					// instead.
					handler.sendEmptyMessage(0);
				}
			}.start();
		}
	}

	@Override
	protected void onDestroy() {
		// db is null when the network check skipped initView.
		if (db != null) {
			db.close();
		}
		super.onDestroy();
	}
}
