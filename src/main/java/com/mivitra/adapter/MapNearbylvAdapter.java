/*
 * Shows nearby stores as list rows, each with a letter label, name, distance, rating icon,
 * address, optional phone icon and four action buttons. getView binds one StoreInfo per row and
 * attaches click handlers to it. The walking and transit buttons send queries to a single shared
 * RoutePlanSearch. Its listener then receives the results, stores the route lines in static
 * UserRelated fields and opens a route screen. The drive button skips route search and launches
 * the navigator. The dial, navigator and store-detail screens are started by casting context to
 * Activity.
 */
package com.mivitra.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.route.DrivingRouteResult;
import com.baidu.mapapi.search.route.OnGetRoutePlanResultListener;
import com.baidu.mapapi.search.route.PlanNode;
import com.baidu.mapapi.search.route.RoutePlanSearch;
import com.baidu.mapapi.search.route.TransitRoutePlanOption;
import com.baidu.mapapi.search.route.TransitRouteResult;
import com.baidu.mapapi.search.route.WalkingRoutePlanOption;
import com.baidu.mapapi.search.route.WalkingRouteResult;
import com.baidu.navisdk.BNaviPoint;
import com.baidu.navisdk.BaiduNaviManager;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.mivitra.data.UserRelated;
import com.mivitra.map.BNavigatorActivity;
import com.mivitra.map.MapActivity;
import com.mivitra.map.MapSelectTransitActivity;
import com.mivitra.map.MapStoreInfoActivity;
import com.mivitra.map.MapWalkingActivity;
import com.mivitra.map.entity.StoreInfo;
import com.mivitra.shop.R;
import com.mivitra.utils.MyToast;
import com.mivitra.utils.Utils;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.List;

@SuppressLint("NewApi")
public class MapNearbylvAdapter extends BaseAdapter {
	private Activity mActivity;
	private Context context;
	private List<StoreInfo> list;
	private LayoutInflater inflater;
	private static final String TAG = MapNearbylvAdapter.class.getName();
	/**
	 * Picks the row's label letter by position, so row 0 is shown as "A. name" and row 25 as "Z.
	 * name".
	 */
	private static final String[] num = { "A", "B", "C", "D", "E", "F", "G",
			"H", "I", "J", "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T",
			"U", "V", "W", "X", "Y", "Z" };
	// 搜索相关
	private RoutePlanSearch mPlanSearch = null;

	public MapNearbylvAdapter(Context context, List<StoreInfo> list,
			Activity activity) {
		this.context = context;
		this.inflater = LayoutInflater.from(context);
		this.list = list;
		this.mActivity = activity;
		// 初始化路线规划并设置监听
		mPlanSearch = RoutePlanSearch.newInstance();
		// One search object and one listener serve every row. Each button click sends a new query,
		// and its result arrives later in the listener, not in the click handler.
		mPlanSearch
				.setOnGetRoutePlanResultListener(new MyWalkingAndDrivingRoutePlanResultListener());
	}

	@Override
	public int getCount() {

		return list.size();
	}

	@Override
	public Object getItem(int position) {

		return list.get(position);
	}

	@Override
	public long getItemId(int position) {

		return position;
	}

	/**
	 * Caches the child views of an inflated row, so a recycled row does not look them up again.
	 */
	private class ViewHolder {
		TextView title;
		TextView distance;
		TextView addresss;
		ImageView vip;
		ImageView phone;
		Button one;
		Button two;
		Button three;
		Button four;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// 通过缓存机制展示标题要素
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.map_nearby_lv_item, null);
			holder = new ViewHolder();
			holder.title = (TextView) convertView
					.findViewById(R.id.map_nearby_lv_item_title);
			holder.distance = (TextView) convertView
					.findViewById(R.id.map_nearby_lv_item_distance);
			holder.vip = (ImageView) convertView
					.findViewById(R.id.map_nearby_lv_item_vip);
			holder.phone = (ImageView) convertView
					.findViewById(R.id.map_nearby_lv_item_phone);
			holder.addresss = (TextView) convertView
					.findViewById(R.id.map_nearby_lv_item_address);
			holder.one = (Button) convertView
					.findViewById(R.id.map_nearby_lv_item_type_one);
			holder.two = (Button) convertView
					.findViewById(R.id.map_nearby_lv_item_type_two);
			holder.three = (Button) convertView
					.findViewById(R.id.map_nearby_lv_item_type_three);
			holder.four = (Button) convertView
					.findViewById(R.id.map_nearby_lv_item_type_four);
			// The holder rides on the row view's tag, so the else branch can recover it when the
			// list hands back a recycled view.
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// 赋值
		holder.title.setText(num[position] + ". "
				+ list.get(position).getName());
		
		// Stores flagged by getIsBaidu get a black title; all others get the app's green title
		// colour.
		if(list.get(position).getIsBaidu()){
			holder.title.setTextColor(Color.BLACK);
		}else{
			holder.title.setTextColor(context.getResources().getColor(R.color.greenTitle));
		}
		// 设置距离
		final StoreInfo items = list.get(position);
		
		// An empty distance string means no distance was supplied, so it is computed from
		// MapActivity's static current coordinates to the store's location.
		if (items.getDistance().equals("")) {
			double dis = Utils.distanceOfTwoPoints(MapActivity.latitude, MapActivity.longitude, items.getLocation().latitude, items.getLocation().longitude);
			// The int cast truncates to whole metres. More than four digits means at least 10000
			// metres, which is then shown in kilometres.
			String distanceText = String.valueOf((int) dis);
			if (distanceText.length() > 4) {
				// For 12345 m this gives 12.345, formatted as "12.3公里". For 12000 m the "#.#"
				// pattern drops the zero decimal and shows "12公里". For 9876 m the else branch
				// shows "9876米".
				double kilometers = Double.parseDouble(distanceText) / 1000;
				// 格式转换 保留一位小数点
				DecimalFormat formatter = new DecimalFormat("#.#");
				String formatted = formatter.format(kilometers);
				holder.distance.setText(formatted + "公里");
			} else {
				holder.distance.setText(distanceText + "米");
			}
		} else {
			// A supplied distance is shown as metres. toPlainString turns a value such as "1.2E+3"
			// into "1200". Non-numeric text makes the BigDecimal constructor throw
			// NumberFormatException.
			String dista =new BigDecimal(items.getDistance()).toPlainString();
			holder.distance.setText(new StringBuilder(dista+"").append("米").toString());
		}
		
		// 设置标、星
		if (items.getIsBaidu()) {
			holder.vip.setImageResource(R.drawable.star2);
		} else {
			// The fallback icon only appears if displayImage throws at once. A load that fails
			// later does not reach this catch.
			try {
				ImageLoader.getInstance().displayImage(items.getStar(),
						holder.vip);
			} catch (Exception e) {
				e.printStackTrace();
				holder.vip.setImageResource(R.drawable.heart_5);
			}
		}

		/**
		 * 设置地址
		 */
		if (items.getAddress().equals("")) {
			holder.addresss.setText("商家没有提供地址信息");
		} else {
			holder.addresss.setText(items.getAddress());
		}

		// 设置电话
		if (items.getPhone().equals("")) {
			// INVISIBLE rather than GONE keeps the icon's space, so the other views in the row
			// stay in place.
			holder.phone.setVisibility(View.INVISIBLE);
		} else {
			holder.phone.setVisibility(View.VISIBLE);
		}
		// 设置按钮事件
		final double sLatitude = MapActivity.latitude;
		final double sLongitude = MapActivity.longitude;
		final double eLatitude = items.getLocation().latitude;
		final double eLongitude = items.getLocation().longitude;
		// 电话点击
		holder.phone.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The cast requires the adapter to be built with an Activity as its context.
				Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:"
						+ items.getPhone()));
				((Activity) context).startActivity(intent);
			}
		});
		// 步行点击
		holder.one.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				PlanNode sPlanNode = PlanNode.withLocation(new LatLng(
						sLatitude, sLongitude));
				PlanNode ePlanNode = PlanNode.withLocation(new LatLng(
						eLatitude, eLongitude));
				// Only sends the query. onGetWalkingRouteResult decides whether a route screen
				// opens.
				mPlanSearch.walkingSearch((new WalkingRoutePlanOption())
						.from(sPlanNode).to(ePlanNode));
			}
		});
		// 公交点击
		holder.two.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				PlanNode sPlanNode = PlanNode.withLocation(new LatLng(
						sLatitude, sLongitude));
				PlanNode ePlanNode = PlanNode.withLocation(new LatLng(
						eLatitude, eLongitude));
				// A transit search needs a city, taken from the store. EBUS_TIME_FIRST favours the
				// fastest route.
				mPlanSearch.transitSearch(new TransitRoutePlanOption()
						.city(items.getCity()).from(sPlanNode).to(ePlanNode)
						.policy(TransitRoutePlanOption.TransitPolicy.EBUS_TIME_FIRST));
			}
		});
		// 驾车点击
		holder.three.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Driving hands off to the turn-by-turn navigator instead of mPlanSearch.
				startCarNavi(items.getLocation().latitude, items.getLocation().longitude , items.getName());
			}
		});

		// 商家点击
		holder.four.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context, MapStoreInfoActivity.class);
				intent.putExtra("store_uid", items.getUid());
				intent.putExtra("isBaidu", items.getIsBaidu());
				((Activity) context).startActivity(intent);
			}
		});
		return convertView;
	}
	
	/**
	 * 启动GPS导航
	 */
	private void startCarNavi(double endLatitude,double endLongitude,String endName) {
		// BNaviPoint takes longitude before latitude. The start point always carries the same
		// fixed label.
		BNaviPoint sPoint = new BNaviPoint(MapActivity.longitude, MapActivity.latitude, "示例广场");
		BNaviPoint ePoint = new BNaviPoint(endLongitude, endLatitude, endName);
		// The launch uses mActivity, while the jump in MyOnStartNavigationListener uses context.
		BaiduNaviManager.getInstance().launchNavigator(mActivity, sPoint, ePoint,
				1, true,
				1,
				new MyOnStartNavigationListener());
	}
	
	/**
	 * 开启导航监听
	 */

	private class MyOnStartNavigationListener implements
			BaiduNaviManager.OnStartNavigationListener {
		@Override
		public void onJumpToNavigator(Bundle configParams) {
			Log.i(TAG, "navi=success");
			// The navigator's configParams bundle is copied into the intent extras so that
			// BNavigatorActivity receives it.
			Intent intent = new Intent(context, BNavigatorActivity.class);
			intent.putExtras(configParams);
			((Activity) context).startActivity(intent);
		}

		@Override
		public void onJumpToDownloader() {
			// The downloader case is only logged; no screen opens.
			Log.i(TAG, "navi=fail");
		}
	}

	/**
	 * 路线规划监听
	 * 
	 */
	private class MyWalkingAndDrivingRoutePlanResultListener implements
			OnGetRoutePlanResultListener {

		@Override
		public void onGetWalkingRouteResult(WalkingRouteResult result) {
			// The toast shows for a null result and for any error, including the ambiguous-address
			// case. The null check after it stops the code before result.error is read.
			if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
				MyToast.showMsg("暂无路线");
			}
			if (result == null) {
				return;
			}
			if (result.error == SearchResult.ERRORNO.AMBIGUOUS_ROURE_ADDR) {
				Log.i(TAG, "起终点或途经点地址有岐义");
			} else if (result.error == SearchResult.ERRORNO.NO_ERROR) {
				// The route lines travel through a static field rather than the intent, and they
				// are stored before the activity starts.
				UserRelated.WALING_LINES = result.getRouteLines();
				Intent intent = new Intent(context, MapWalkingActivity.class);
				((Activity) context).startActivity(intent);
			}
		}

		/**
		 * This adapter never sends a driving search, so there is nothing to handle.
		 */
		@Override
		public void onGetDrivingRouteResult(DrivingRouteResult result) {

		}

		@Override
		public void onGetTransitRouteResult(TransitRouteResult result) {
			if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
				MyToast.showMsg("暂无公交路线");
			}
			if (result == null) {
				return;
			}
			if (result.error == SearchResult.ERRORNO.AMBIGUOUS_ROURE_ADDR) {
				Log.i(TAG, "起终点或途经点地址有岐义");
			} else if (result.error == SearchResult.ERRORNO.NO_ERROR) {
				// Same handover as the walking case, using TRANSIT_LINES and the transit selection
				// screen.
				UserRelated.TRANSIT_LINES = result.getRouteLines();
				Intent intent = new Intent(context,
						MapSelectTransitActivity.class);
				((Activity) context).startActivity(intent);
			}
		}

	}

}
