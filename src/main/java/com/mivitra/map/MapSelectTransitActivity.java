/*
 * Lists each vehicle leg of the transit routes stored in UserRelated.TRANSIT_LINES and opens
 * MapTransitActivity for the tapped row. onCreate first shows the progress bar. It then builds one
 * title/content row per step that has vehicle information, binds the rows to the two-line system
 * layout, and finally swaps the bar for the list. The route lines must already be in that shared
 * static field when this screen starts.
 */
package com.mivitra.map;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.SimpleAdapter;

import com.baidu.mapapi.search.core.TaxiInfo;
import com.baidu.mapapi.search.core.VehicleInfo;
import com.baidu.mapapi.search.route.TransitRouteLine;
import com.mivitra.data.UserRelated;
import com.mivitra.shop.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MapSelectTransitActivity extends Activity {
	/**
	 * 搜索路线界面
	 */
	/** 返回 */
	private ImageView back;
	/** 路线列表显示 */
	private ListView lv;
	/** 异常情况显示 */
	private ProgressBar error;
	/** 适配器 */
	private SimpleAdapter adapter;
	/** 数据 */
	private List<Map<String, String>> list;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_map_selecttransit);

		back = (ImageView) findViewById(R.id.select_transit_back);

		back.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});

		lv = (ListView) findViewById(R.id.select_transit_list);
		error = (ProgressBar) findViewById(R.id.select_transit_error);
		// The list stays hidden behind the progress bar until the rows below have been built.
		lv.setVisibility(View.GONE);
		error.setVisibility(View.VISIBLE);

		lv.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				Intent intent = new Intent(MapSelectTransitActivity.this,
						MapTransitActivity.class);
				// The description text goes along as the extra. Position is the index in the
				// flattened row list, so with two legs per route the first leg of the second route
				// is index 2.
				intent.putExtra("content", list.get(position).get("content"));
				intent.putExtra("index", position);
				startActivity(intent);
			}
		});
		/*
		 * 设定路线内容
		 */
		list = new ArrayList<Map<String, String>>();
		int sizeAll = UserRelated.TRANSIT_LINES.size();
		for (int i = 0; i < sizeAll; i++) {
			TransitRouteLine transitRouteLine = UserRelated.TRANSIT_LINES
					.get(i);
			TaxiInfo taxiInfo = transitRouteLine.getTaxitInfo();
			String taxiPrice = "0";
			if (taxiInfo != null) {
				taxiPrice = "" + taxiInfo.getTotalPrice();
			}
			int size = transitRouteLine.getAllStep().size();
			for (int j = 0; j < size; j++) {
				Map<String, String> map = new HashMap<String, String>();
				int dis = transitRouteLine.getAllStep().get(j).getDistance();
				int time = transitRouteLine.getAllStep().get(j).getDuration();
				VehicleInfo vehicleInfo = transitRouteLine.getAllStep().get(j)
						.getVehicleInfo();
				// Steps without vehicle information add no row. A route of three steps where only
				// the middle one has vehicle info contributes a single entry.
				if (vehicleInfo != null) {
					map.put("title", vehicleInfo.getTitle());
					// The duration is integer-divided by 60 before being labelled as minutes, so
					// 1500 shows 25 and anything under 60 shows 0.
					map.put("content", "全程" + dis + "米," + "乘车"
							+ vehicleInfo.getPassStationNum() + "站,"
							+ "全程耗时大约" + time / 60 + "分钟");
					list.add(map);
				}
			}
		}
		adapter = new SimpleAdapter(MapSelectTransitActivity.this, list,
				android.R.layout.simple_list_item_2, new String[] { "title",
						"content" }, new int[] { android.R.id.text1,
						android.R.id.text2 });
		lv.setAdapter(adapter);
		if (list != null) {
			error.setVisibility(View.GONE);
			lv.setVisibility(View.VISIBLE);
		}
	}
}
