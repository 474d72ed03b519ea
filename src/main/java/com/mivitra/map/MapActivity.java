/*
 * Shows a grid of place categories with a city label and a free-text search box, and hands any
 * chosen term to MapSearchResultActivity. A Baidu LocationClient started from onCreate fills the
 * static coordinate, city and address fields and writes the city into the label. Picking a city
 * through SelectCityActivity sets a flag that stops later fixes from overwriting the label. Both
 * search paths compare the label text with the located city: when they match, the located address
 * goes with the intent, otherwise only the label text is sent as the city. The client is stopped
 * in onDestroy.
 */
package com.mivitra.map;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.location.LocationClientOption.LocationMode;
import com.mivitra.map.entity.ClassifitionData;
import com.mivitra.map.entity.Datas;
import com.mivitra.map.entity.classData;
import com.mivitra.shop.R;
import com.mivitra.utils.MyToast;
import com.mivitra.utils.Utils;

public class MapActivity extends FragmentActivity {

	/**
	 * Static, so the last fix can be read without a reference to this activity; both stay 0 until
	 * the first location callback.
	 */
	public static double mLon = 0, mLat = 0;
	public static String mCity = "";

	/**
	 * Hold the same values as mLon and mLat, but these are the ones startSearch sends as "lat" and
	 * "lon".
	 */
	public static double longitude = 0, latitude = 0;

	/**
	 * Located city with its last character removed when it contains 市, then trimmed, so it can
	 * equal the label text. Starts as "" and becomes null when a fix carries no city.
	 */
	public static String city = "";
	/**
	 * Only updated when the fix has a city, and only sent with a search while the label still
	 * shows the located city.
	 */
	public static String address = "";
	private MyMapListAdapter adapter;
	private ListView lv;
	private ImageView back;
	private TextView mSelectCity;
	private EditText searchText;
	private ImageButton search;
	private  LocationClient locationClient; //声明LocationClient类
	/**
	 * Set once a city comes back from SelectCityActivity and never cleared, so from then on
	 * location callbacks leave the label alone.
	 */
	private boolean mCityPicked = false;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		//定义标题为false
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_map);
		// initView must run before getLocation, because the location callback writes into
		// mSelectCity.
		initView();
		getLocation();//获取位置
		// Free-text search: empty input only shows a toast; otherwise the box is cleared and the
		// text goes out with searchType "city".
		search.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				String searchContent = searchText.getText().toString();
				if (searchContent.equals("")) {
					Toast.makeText(MapActivity.this, "请输入搜索内容", Toast.LENGTH_SHORT).show();
				} else {
					try {
						searchText.setText("");
						Intent intent = new Intent(MapActivity.this, MapSearchResultActivity.class);
						intent.putExtra("searchType", "city");
						intent.putExtra("searchTV", searchContent);
						// A picked city is stored with a trailing space, so "北京 " never equals a
						// located "北京" here. In that case only the label text is sent, without an
						// address.
						if (city != null && city.equals(mSelectCity.getText().toString())) {
							intent.putExtra("city", city);
							intent.putExtra("address", address);
						} else {
							intent.putExtra("city", mSelectCity.getText().toString());
						}
						startActivity(intent);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		});
	}
	
	//初始化控件
	private void initView() {
		back = (ImageView) findViewById(R.id.map_main_back);
		back.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		mSelectCity = (TextView) findViewById(R.id.map_main_city);
		mSelectCity.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(MapActivity.this, SelectCityActivity.class);
				// Request code 0 is the one case handled in onActivityResult.
				startActivityForResult(intent, 0);
			}
		});
		searchText = (EditText) findViewById(R.id.map_main_search_tv);
		search = (ImageButton) findViewById(R.id.map_main_search);
		lv = (ListView) findViewById(R.id.map_main_list);
		adapter = new MyMapListAdapter(this);
		lv.setAdapter(adapter);
		Utils.setListViewHeightBasedOnChildren(lv);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled pick leaves both the label and mCityPicked unchanged.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
		
			case 0:
				String selectCity = data.getStringExtra("city");
				mSelectCity.setText(selectCity + " ");
				mCityPicked = true;

				break;

			default:
				break;
			}
		}
	}
	
	/**
	 * 地图与列表adapter
	 */
	private class MyMapListAdapter extends BaseAdapter {

		/**
		 * getCount takes its row count (6) from this table, while getView draws each row from
		 * classifitionData.ll at the same position. ll therefore needs at least six entries.
		 */
		private final String[][] names = { { "美食", "肯德基", "火锅", "德克士", "西餐", "麦当劳", "中餐", "川菜", "自助餐", "小吃" },
				{ "酒店", "农家院", "招待所", "度假村", "旅馆", "星级酒店", "旅社", "疗养院", "公寓", "快捷酒店" }, { "休闲娱乐", "电影院", "KTV", "咖啡厅", "酒吧", "洗浴按摩", "网吧", "美容院", "公园", "理发店" },
				{ "生活服务", "超市", "药店", "医院", "学校", "银行", "服装店", "警局", "厕所", "ATM" }, { "交通设施", "公交", "汽修场", "加油", "4S店", "购票处", "机场", "汽车站", "停车场", "火车站" },
				{ "其他", "婚纱", "艺术品", "印刷", "旅游", "房产", "珠宝", "金融", "古玩城", "中介" } }; 

		private ClassifitionData classifitionData = new ClassifitionData();

		private LayoutInflater inflater;
		private Context context;

		public MyMapListAdapter(Context context) {
			this.context = context;
			this.inflater = LayoutInflater.from(this.context);
		}

		@Override
		public int getCount() {
			return names.length;
		}

		@Override
		public Object getItem(int position) {

			return names[position][position];

		}

		@Override
		public long getItemId(int position) {

			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			ViewHolder viewHolder;

			// New rows look up their ten views once and keep them in the tag; recycled rows reuse
			// them from the tag.
			if (convertView == null) {

				convertView = inflater.inflate(R.layout.map_main_list, null);

				viewHolder = new ViewHolder();

				viewHolder.tv = (ImageView) convertView.findViewById(R.id.map_main_list_item_tv);
				viewHolder.one = (TextView) convertView.findViewById(R.id.map_main_list_item_one);
				viewHolder.two = (TextView) convertView.findViewById(R.id.map_main_list_item_two);
				viewHolder.three = (TextView) convertView.findViewById(R.id.map_main_list_item_three);
				viewHolder.four = (TextView) convertView.findViewById(R.id.map_main_list_item_four);
				viewHolder.five = (TextView) convertView.findViewById(R.id.map_main_list_item_five);
				viewHolder.six = (TextView) convertView.findViewById(R.id.map_main_list_item_six);
				viewHolder.seven = (TextView) convertView.findViewById(R.id.map_main_list_item_seven);
				viewHolder.eight = (TextView) convertView.findViewById(R.id.map_main_list_item_eight);
				viewHolder.nine = (TextView) convertView.findViewById(R.id.map_main_list_item_nine);

				convertView.setTag(viewHolder);

			} else {

				viewHolder = (ViewHolder) convertView.getTag();

			}

			// getView reads indices 0 through 9 of item.getData(). Index 0 is the category header
			// that picks the icon, and 1 to 9 fill the nine text views.
			final classData item = classifitionData.ll.get(position);

			// The header name picks the icon. A name that matches none of these branches leaves
			// whatever icon the recycled view last showed.
			if (item.getData().get(0).getName().equals("美食")) {

				viewHolder.tv.setImageResource(R.drawable.daohang_03);

			} else if (item.getData().get(0).getName().equals("酒店")) {

				viewHolder.tv.setImageResource(R.drawable.daohang_06);

			} else if (item.getData().get(0).getName().equals("休闲娱乐")) {

				viewHolder.tv.setImageResource(R.drawable.daohang_08);

			} else if (item.getData().get(0).getName().equals("生活服务")) {

				viewHolder.tv.setImageResource(R.drawable.daohang_10);

			} else if (item.getData().get(0).getName().equals("交通设施")) {

				viewHolder.tv.setImageResource(R.drawable.daohang_12);

			} else if (item.getData().get(0).getName().equals("其它")) {

				viewHolder.tv.setImageResource(R.drawable.daohang_13);

			}

			viewHolder.one.setText((item.getData().get(1)).getName());
			viewHolder.two.setText((item.getData().get(2)).getName());
			viewHolder.three.setText((item.getData().get(3)).getName());
			viewHolder.four.setText((item.getData().get(4)).getName());
			viewHolder.five.setText((item.getData().get(5)).getName());
			viewHolder.six.setText((item.getData().get(6)).getName());
			viewHolder.seven.setText((item.getData().get(7)).getName());
			viewHolder.eight.setText((item.getData().get(8)).getName());
			viewHolder.nine.setText((item.getData().get(9)).getName());

			// Listeners are reattached on every bind, so a recycled row searches for its current
			// item. The icon passes index 0, so tapping the 美食 row's icon searches for "美食"
			// itself.
			viewHolder.tv.setOnClickListener(new OnClickListener() {

				public void onClick(View arg0) {

					startSearch(item, 0);

				}

			});
			viewHolder.one.setOnClickListener(new OnClickListener() {

				public void onClick(View arg0) {

					startSearch(item, 1);

				}

			});

			viewHolder.two.setOnClickListener(new OnClickListener() {

				public void onClick(View arg0) {

					startSearch(item, 2);

				}

			});

			viewHolder.three.setOnClickListener(new OnClickListener() {

				public void onClick(View arg0) {

					startSearch(item, 3);

				}

			});

			viewHolder.four.setOnClickListener(new OnClickListener() {

				public void onClick(View arg0) {

					startSearch(item, 4);

				}

			});

			viewHolder.five.setOnClickListener(new OnClickListener() {

				public void onClick(View arg0) {

					startSearch(item, 5);

				}

			});

			viewHolder.six.setOnClickListener(new OnClickListener() {

				public void onClick(View arg0) {

					startSearch(item, 6);

				}

			});

			viewHolder.seven.setOnClickListener(new OnClickListener() {

				public void onClick(View arg0) {

					startSearch(item, 7);

				}

			});

			viewHolder.eight.setOnClickListener(new OnClickListener() {

				public void onClick(View arg0) {

					startSearch(item, 8);

				}

			});

			viewHolder.nine.setOnClickListener(new OnClickListener() {

				public void onClick(View arg0) {

					startSearch(item, 9);

				}

			});

			return convertView;

		}

		private class ViewHolder {
			ImageView tv;
			TextView one;
			TextView two;
			TextView three;
			TextView four;
			TextView five;
			TextView six;
			TextView seven;
			TextView eight;
			TextView nine;
		}

		/**
		 * twoLocation indexes item.getData(): 0 comes from the icon and 1 to 9 from the text
		 * views. The name and cid sent are both taken from that entry.
		 */
		private void startSearch(classData item, int twoLocation) {
			// city is null only after a fix arrived without a city. Before any fix it is "", so
			// the search still runs, with lat and lon still 0.
			if(city==null){
				MyToast.showMsg("不能定位到当前所在位置,可能是定位权限被禁止了");
			}else{
				Intent intent = new Intent(MapActivity.this, MapSearchResultActivity.class);
				
				intent.putExtra("searchType", "list");

				String cityName = ((Datas) item.getData().get(twoLocation)).getName();
				
				intent.putExtra("searchTV", cityName);

				// Same label comparison as the free-text search. This path also sends the entry's
				// cid and the last known coordinates.
				if (city.equals(mSelectCity.getText().toString())) {
					intent.putExtra("city", city);
					intent.putExtra("address", address);
				} else {
					String cc = mSelectCity.getText().toString();
					intent.putExtra("city", cc);
				}
				intent.putExtra("cid", ((Datas) item.getData().get(twoLocation)).getCid());
				intent.putExtra("lat",latitude);
				intent.putExtra("lon",longitude);
				startActivity(intent);
			}
		}
	}
	  
	/**
	 * 获取位置
	 */
	private void getLocation() {
		// 百度地图定位
        locationClient = new LocationClient(this);
 
        //设置定位条件 
        LocationClientOption option = new LocationClientOption();
        option.setLocationMode(LocationMode.Hight_Accuracy);  //高精度定位模式
        // Requests Baidu's bd09ll latitude/longitude coordinates in each BDLocation.
        option.setCoorType("bd09ll");  //设置返回值的坐标类型
        // Fixes repeat every 90 s while the client runs. Each callback overwrites the static
        // fields and resets the city label, unless the user has picked a city manually.
        option.setScanSpan(90000);  //设置定位请求的时间间隔为90000ms
        // Asks for address data in each fix; getCity and getAddrStr below read it.
        option.setIsNeedAddress(true);  //返回的定位结果包含地址信息
        locationClient.setLocOption(option);  
        
        // 注册位置监听器 
        locationClient.registerLocationListener(new BDLocationListener() {

			// 接收位置信息
			@Override
			public void onReceiveLocation(BDLocation location) {
				
	
				// 地图定位
				mLon = location.getLongitude();
				// These fields are overwritten on every fix, whether or not the fix has a city.
				mLat = location.getLatitude();
				mCity = location.getCity();
				
				// 全局变量赋值
				longitude = location.getLongitude();
				latitude = location.getLatitude();
				city = location.getCity();
				

				if (city!=null) {
					// Drops the final character whenever 市 appears anywhere. For example, "上海市"
					// has length 3, and substring(0, 2) gives "上海".
					if (city.contains("市")) {
						city = city.substring(0, city.length() - 1);
					}
					city = city.trim();
					// A manually picked city keeps its label, but city and address still follow
					// the device, which decides whether address is sent.
					if (!mCityPicked) {
						mSelectCity.setText(city);
					}
					// address is refreshed only here, so a fix without a city keeps the previous
					// address.
					address = location.getAddrStr();
				} else {
					MyToast.showMsg("不能定位到当前所在位置,可能是定位权限被禁止了");
				}
			}

		});  	 
        // Callbacks then arrive at each scan span until the client is stopped in onDestroy.
        locationClient.start();  //开始定位
	}
	
	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}
	@Override
	protected void onDestroy() {
		// Stops the client only if it was started, ending the periodic callbacks that write into
		// this activity's views.
		if (locationClient != null && locationClient.isStarted()) {//退出时销毁定位  
            locationClient.stop();  
		}
		super.onDestroy();
	}

}
