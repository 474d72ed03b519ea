/*
 * Three-level region picker backed by a SQLite file on external storage. Each tap looks up the
 * chosen name's id under the current parent, makes that id the new parent, and lists its children.
 * level and parentId carry the position between taps, and city keeps the name picked at the city
 * level for the result.
 */
package com.mivitra.map;

import android.app.Activity;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.mivitra.shop.R;
import com.mivitra.utils.Utils;

import java.util.ArrayList;

/**
 * 选择城市:省 -> 市 -> 区县,返回 "city"(去掉"市")和 "district"(只选城市时为"")
 */
public class SelectCityActivity extends Activity {
	private SQLiteDatabase db;
	private Utils utils = new Utils();
	private ListView mListView;
	private TextView mTitle;
	private ArrayList<String> list;
	/** 0 省, 1 市, 2 区县 **/
	private int level = 0;
	/**
	 * The id whose children are listed at level 0.
	 */
	private String parentId = "1";
	private String city = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_select_city);
		// The database stays open for the activity's whole life and is closed in onDestroy.
		db = SQLiteDatabase.openOrCreateDatabase(Environment.getExternalStorageDirectory()
				+ "/MiviTra/Database/ecm_region.db", null);
		mTitle = (TextView) findViewById(R.id.select_city_title);
		mListView = (ListView) findViewById(R.id.select_city_list);
		findViewById(R.id.select_city_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				String name = list.get(position);
				if (level == 2) {
					// At level 2 the first row is the inserted whole-city entry, so position 0
					// returns an empty district.
					returnCity(position == 0 ? "" : name);
					return;
				}
				// Runs before level++ and the reload, because it needs the old parentId to resolve
				// the name.
				parentId = utils.selectCityIdOfArea(name, parentId, db);
				if (level == 1) {
					// Example: a name such as X市 becomes X, while a name without the trailing 市 is
					// kept whole.
					city = name.endsWith("市") ? name.substring(0, name.length() - 1) : name;
				}
				level++;
				showList();
			}
		});
		showList();
	}

	private void showList() {
		list = utils.selectCityDataOfArea(parentId, db);
		if (level == 2) {
			// 没有区县的城市直接返回
			if (list.isEmpty()) {
				returnCity("");
				return;
			}
			// Inserted after the empty check, so a city with no children returns at once instead
			// of showing only this row.
			list.add(0, "全城");
		}
		// level is 0 to 2 here, because the click handler returns at level 2 before it could
		// increment past it.
		mTitle.setText(new String[] { "选择省份", "选择城市", "选择区县" }[level]);
		mListView.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, list));
	}

	private void returnCity(String district) {
		Intent intent = new Intent();
		intent.putExtra("city", city);
		intent.putExtra("district", district);
		setResult(RESULT_OK, intent);
		finish();
	}

	@Override
	protected void onDestroy() {
		db.close();
		super.onDestroy();
	}
}
