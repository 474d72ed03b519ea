/*
 * Edits one saved shipping address: it fetches the address by the address_id extra, fills the
 * form, and posts the edited fields back. Province, city and district names come from a local
 * SQLite region database. Three chained spinners are filled from it, and each selection loads the
 * next level's names and stores the chosen parent id in province_id or city_id. On save, the name
 * of the lowest visible selection is turned back into a region id, the fields are validated, and
 * the update request runs asynchronously. A reply with status 0 closes the screen with RESULT_OK,
 * and one loading dialog is shown and dismissed around both requests.
 */
package com.mivitra.shop;

import android.app.Activity;
import android.content.DialogInterface;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;

import com.mivitra.api.Api;
import com.mivitra.data.DataUpdatePassword;
import com.mivitra.data.ShippingAddressInfo;
import com.mivitra.data.UserRelated;
import com.mivitra.netutil.OkHttpClientManager;
import com.mivitra.sql.SQLiteUtils;
import com.mivitra.utils.DataParser;
import com.mivitra.utils.LoadingDialog;
import com.mivitra.utils.MyToast;
import com.mivitra.utils.Utils;
import com.mivitra.utils.Validate;
import com.squareup.okhttp.Request;

import java.io.IOException;
import java.util.ArrayList;

public class UpdateAddress extends Activity implements View.OnClickListener {
	/**
	 * Path of the region database. Every lookup opens it again from this path and file name and
	 * assigns the handle to db.
	 */
	private String filePath = Environment.getExternalStorageDirectory()
			+ "/MiviTra/Database/";
	private String fileName = "china.db";
	private SQLiteDatabase db;
	private LoadingDialog mLoading;
	private ImageView back;
	private View save;
	private EditText edittext_username;
	private EditText edittext_info;
	private EditText edittext_tel;
	private EditText edittext_zip;
	private Spinner spinner_province;
	private Spinner spinner_city;
	private Spinner spinner_area;
	private DataUpdatePassword data;
	private ArrayList<String> provinceList;
	private ArrayList<String> cityList;
	private ArrayList<String> areaList;
	private ArrayAdapter<String> adapter_province;
	private ArrayAdapter<String> adapter_city;
	private ArrayAdapter<String> adapter_area;
	/**
	 * Region id resolved on save from the selected district, or from the city when the district
	 * spinner is hidden. It is sent as both region_id and district.
	 */
	private String id = "";
	/**
	 * Parent ids for the name lookups. province_id is set when a province is picked and city_id
	 * when a city is picked, so a city or district name is resolved within the currently chosen
	 * parent.
	 */
	private String province_id = "0";
	private String city_id = "";
	private ShippingAddressInfo shippingAddressInfo;
	private SQLiteUtils sqLiteUtils;
	private Utils utils;
	/**
	 * Id of the address being edited. It is read from the starting intent in initView and sent
	 * with both the load request and the save request.
	 */
	private String address_id;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.update_address);
		// Without a connection only the toast is shown: utils, the views, the dialog and the click
		// listeners are not set up.
		Boolean netState = new Utils().getNetState(this);// 判断网络连接状态
		if (netState == true) {
			utils = new Utils(); 
			initView();
		} else {
			MyToast.showMsg(this.getResources().getString(
					R.string.network_error_msg));
		}
	}

	/*
	 * 初始化控件
	 */
	private void initView() {
		back = (ImageView) findViewById(R.id.update_address_back);
		save = findViewById(R.id.update_address_save);
		edittext_username = (EditText) findViewById(R.id.update_address_name);
		edittext_tel = (EditText) findViewById(R.id.update_address_tel);
		edittext_info = (EditText) findViewById(R.id.update_address_pathinfo);
		edittext_zip = (EditText) findViewById(R.id.update_address_zip);
		spinner_province = (Spinner) findViewById(R.id.update_address_spinner1);
		spinner_city = (Spinner) findViewById(R.id.update_address_spinner2);
		spinner_area = (Spinner) findViewById(R.id.update_address_spinner3);
		address_id = this.getIntent().getStringExtra("address_id");
		mLoading = new LoadingDialog(UpdateAddress.this);
		mLoading.setCancelable(false);
		mLoading.setOnCancelListener(new DialogInterface.OnCancelListener() {
			@Override
			public void onCancel(DialogInterface dialog) {

			}
		});
		// Loading starts before the click listeners are attached. The form and spinners are filled
		// later from the response callback.
		getData();// 获取收货地址详细信息
		back.setOnClickListener(this);
		save.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.update_address_back:
			finish();

			break;
		case R.id.update_address_save:
			updateAddress();
			break;
		default:
			break;
		}
	}

	/**
	 * Reads the form, resolves the region id, then validates. Messages are checked in order, so
	 * only the first failing rule is reported: empty name, empty phone, phone rejected by
	 * Validate.isMobile, empty zip, then empty street address.
	 */
	private void updateAddress() {
		String username = edittext_username.getText().toString().trim();
		String tel = edittext_tel.getText().toString().trim();
		String zip = edittext_zip.getText().toString().trim();
		String info = edittext_info.getText().toString().trim();
		// Nothing happens while the spinner that decides the region has no selection, for example
		// before the address details have loaded. That spinner is the district spinner when it is
		// visible, otherwise the city spinner.
		if (spinner_area.getVisibility() == View.VISIBLE ? spinner_area.getSelectedItem() == null
				: spinner_city.getSelectedItem() == null) {
			return;
		}
		// The region id is looked up by name under its parent: a district name under city_id, or a
		// city name under province_id. This runs before the field checks, so it happens even when
		// validation then fails.
		if (spinner_area.getVisibility() == View.VISIBLE) {
			// 获取区县的region_id
			db = SQLiteDatabase.openOrCreateDatabase(filePath + fileName, null);
			id = utils.selectCityIdOfArea(spinner_area.getSelectedItem()
					.toString(), city_id, db);
		} else {
			// 此为城市id
			// 获取城市id
			db = SQLiteDatabase.openOrCreateDatabase(filePath + fileName, null);
			id = utils.selectCityIdOfArea(spinner_city.getSelectedItem()
					.toString(), province_id, db);
		}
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
		} else if (!username.equals("") && !tel.equals("") && !zip.equals("")
				&& !info.equals("")) {
			if (mLoading != null && !mLoading.isShowing()) {
				mLoading.setTitle("正在保存...");
				mLoading.show();
			}
			SaveAddressInfo(username, tel, zip, info);
		}

	}

	/**
	 * The request carries the session values from UserRelated, the address id and the form fields.
	 * The resolved id goes out as both region_id and district, with province_id and city_id as
	 * province and city. The entered number goes in phone_tel and phone_mob is sent as an empty
	 * string.
	 */
	private void SaveAddressInfo(String username, String tel, String zip,
			String info) {
		String mobile="";
		OkHttpClientManager.postAsyn(Api.UPDATESHIPPINGADDRESS,
				new OkHttpClientManager.StringCallback() {
					@Override
					public void onResponse(String response) {
						HandlerSaveResult(response);
					}

					@Override
					public void onFailure(Request request, IOException e) {
						if (mLoading != null && mLoading.isShowing()) {
							mLoading.dismiss();
						}
						MyToast.showMsg(getResources().getString(
								R.string.network_error_msg));
					}
				}, new OkHttpClientManager.Param("SID", UserRelated.sid),
				new OkHttpClientManager.Param("MID", UserRelated.id),
				new OkHttpClientManager.Param("address_id", address_id),
				new OkHttpClientManager.Param("consignee", username),
				new OkHttpClientManager.Param("region_id", id),
				new OkHttpClientManager.Param("address", info),
				new OkHttpClientManager.Param("zipcode", zip),
				new OkHttpClientManager.Param("phone_tel", tel),
				new OkHttpClientManager.Param("phone_mob", mobile),
				new OkHttpClientManager.Param("province", province_id),
				new OkHttpClientManager.Param("city", city_id),
				new OkHttpClientManager.Param("district", id));
	}

	/*
	 * 保存结果处理
	 */

	protected void HandlerSaveResult(String response) {
		// The save reply is parsed with the password-update parser, which yields a status and a
		// message. The message is shown whatever the status, and only status 0 closes the screen
		// with RESULT_OK. A null parse result leaves the screen open without a message.
		data = new DataParser().parserDataUpdatePassword(response);
		if (mLoading != null && mLoading.isShowing()) {
			mLoading.dismiss();
		}
		if (data != null) {
			MyToast.showMsg(data.getMsg());
			if (data.getStatus() == 0) {
				this.setResult(RESULT_OK);
				finish();
			}
		}
	}

	private void getData() {
		// The dialog is not cancelable. A failed request dismisses it in the load failure
		// callback.
		if (mLoading != null && !mLoading.isShowing()) {
			mLoading.setTitle("正在加载...");
			mLoading.show();
		} // 传递sid,id
		OkHttpClientManager.postAsyn(Api.SHIPPINGADDRESS,
				new OkHttpClientManager.StringCallback() {
					@Override
					public void onResponse(String response) {
						HandlerEditAddressResult(response);
					}

					@Override
					public void onFailure(Request request, IOException e) {
						if (mLoading != null && mLoading.isShowing()) {
							mLoading.dismiss();
						}
						MyToast.showMsg(getResources().getString(
								R.string.network_error_msg));
					}

				}, new OkHttpClientManager.Param("SID", UserRelated.sid),
				new OkHttpClientManager.Param("MID", UserRelated.id),
				new OkHttpClientManager.Param("address_id", address_id));
	}

	/*
	 * 处理获取收货地址详情结果
	 */
	protected void HandlerEditAddressResult(String response) {
		// The dialog is dismissed before the null check, so a reply that fails to parse leaves an
		// empty form and unfilled spinners.
		shippingAddressInfo = new DataParser()
				.parserShippingAddressInfo(response);
		if (mLoading != null && mLoading.isShowing()) {
			mLoading.dismiss();
		}
		if (shippingAddressInfo != null) {
			edittext_username.setText(shippingAddressInfo.getConsignee());
			edittext_info.setText(shippingAddressInfo.getAddress());
			edittext_tel.setText(shippingAddressInfo.getPhone_tel());
			edittext_zip.setText(shippingAddressInfo.getZipcode());
			// Spinner setup reads shippingAddressInfo, so it runs only after a successful parse.
			setSpinner();
		}
	}

	/*
	 * 处理三个spinner
	 */
	private void setSpinner() {
		// Province, city and district are passed to selectCityNameOfArea, and the result is
		// compared with the list entries to find the position to select.
		String province = shippingAddressInfo.getProvince();
		final String city = shippingAddressInfo.getCity();
		final String district = shippingAddressInfo.getDistrict();
		// 获取所有的省的数据
		db = SQLiteDatabase.openOrCreateDatabase(filePath + fileName, null);
		// Provinces are the children of region "1", the same parent used to resolve province_id
		// below. The city and district lists start from the saved address's region_id1 and
		// region_id2 and are replaced when a selection changes.
		provinceList = utils.selectCityDataOfArea("1", db);
		db = SQLiteDatabase.openOrCreateDatabase(filePath + fileName, null);
		cityList = utils.selectCityDataOfArea(
				shippingAddressInfo.getRegion_id1(), db);
		db = SQLiteDatabase.openOrCreateDatabase(filePath + fileName, null);
		areaList = utils.selectCityDataOfArea(
				shippingAddressInfo.getRegion_id2(), db);
		adapter_province = new ArrayAdapter<String>(UpdateAddress.this,
				android.R.layout.simple_spinner_dropdown_item, provinceList);
		spinner_province.setAdapter(adapter_province);
		spinner_province
				.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
					@Override
					public void onItemSelected(AdapterView<?> arg0, View arg1,
							int arg2, long arg3) {
						db = SQLiteDatabase.openOrCreateDatabase(filePath
								+ fileName, null);
						// arg2 is the selected position. It indexes provinceList because that list
						// backs the province adapter.
						String selectCity = provinceList.get(arg2);
						// 省的信息
						// 查找该省的id值；
						province_id = utils.selectCityIdOfArea(selectCity, "1",
								db);
						ArrayList<String> areaOfcity = utils
								.selectCityDataOfArea(province_id, db);
						// cityList is refilled in place, and a new adapter and city listener are
						// attached on every province change.
						if (areaOfcity != null) {
							cityList.clear();
							for (int i = 0; i < areaOfcity.size(); i++) {
								cityList.add(areaOfcity.get(i));
							}
							adapter_city = new ArrayAdapter<String>(
									UpdateAddress.this,
									android.R.layout.simple_spinner_dropdown_item,
									cityList);
							spinner_city.setAdapter(adapter_city);
							spinner_city
									.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
										@Override
										public void onItemSelected(
												AdapterView<?> arg0, View arg1,
												int arg2, long arg3) {
											db = SQLiteDatabase
													.openOrCreateDatabase(
															filePath + fileName,
															null);
											String selectCityName = cityList
													.get(arg2);
											// 查找该城市的id值；
											String selectCityId = utils
													.selectCityIdOfArea(
															selectCityName,
															province_id, db);
											// city_id is kept for the district lookup on save.
											city_id = selectCityId;
											ArrayList<String> areaOfcity = utils
													.selectCityDataOfArea(
															selectCityId, db);
											// A city with no districts hides the district spinner,
											// which makes updateAddress use the city as the region
											// instead.
											if (!areaOfcity.isEmpty()) {
												spinner_area
														.setVisibility(View.VISIBLE);
												// areaList starts as the saved address's districts.
												// If it is empty, a new adapter is made. Otherwise
												// it is refilled, and the adapter is created only
												// the first time, while adapter_area is still null;
												// later changes notify the existing adapter, which
												// is backed by the same list.
												if (areaList.isEmpty()) {
													for (int i = 0; i < areaOfcity
															.size(); i++) {
														areaList.add(areaOfcity
																.get(i));
													}
													adapter_area = new ArrayAdapter<String>(
															UpdateAddress.this,
															android.R.layout.simple_spinner_dropdown_item,
															areaList);
													spinner_area
															.setAdapter(adapter_area);
												} else {
													areaList.clear();
													for (int i = 0; i < areaOfcity
															.size(); i++) {
														areaList.add(areaOfcity
																.get(i));
													}
													if (adapter_area == null) {
														adapter_area = new ArrayAdapter<String>(
																UpdateAddress.this,
																android.R.layout.simple_spinner_dropdown_item,
																areaList);
														spinner_area
																.setAdapter(adapter_area);
													} else {
														adapter_area
																.notifyDataSetChanged();
													}
												}
												db = SQLiteDatabase
														.openOrCreateDatabase(
																filePath
																		+ fileName,
																null);
												// Selects the saved district when it appears in the
												// new list. If it is absent, no selection is made
												// here.
												for (int i = 0; i < areaList
														.size(); i++) {
													if (areaList
															.get(i)
															.equals(utils
																	.selectCityNameOfArea(
																			district,
																			db))) {
														spinner_area
																.setSelection(
																		i, true);
													}
												}
											}else{
												spinner_area.setVisibility(View.INVISIBLE);
											}
										}

										@Override
										public void onNothingSelected(
												AdapterView<?> arg0) {
										}
									});
							// 查找该city的位置,设置该位置;
							db = SQLiteDatabase.openOrCreateDatabase(filePath
									+ fileName, null);
							// Restores the saved city once the new list is in place. Selecting it
							// triggers the city listener, which loads that city's districts.
							for (int i = 0; i < cityList.size(); i++) {
								if (cityList.get(i).equals(
										utils.selectCityNameOfArea(city,
												db))) {
									spinner_city.setSelection(i, true);
								}
							}
						}
					}
					@Override
					public void onNothingSelected(AdapterView<?> arg0) {
					}
				});
		// 查找该省的位置,默认选择该位置；
		db = SQLiteDatabase.openOrCreateDatabase(filePath + fileName, null);
		// The saved province is selected only after the listener is attached, so this selection
		// drives the chained loading of cities and districts.
		for (int i = 0; i < provinceList.size(); i++) {
			if (provinceList.get(i)
					.equals(utils.selectCityNameOfArea(province, db))) {
				spinner_province.setSelection(i, true);
			}
		}
	}

}
