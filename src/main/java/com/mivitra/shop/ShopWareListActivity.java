/*
 * A demo screen with two lists of fixed strings and an overlay panel. Tapping the first header
 * view shows the panel. Picking any row in the second list hides the panel and appends one fixed
 * entry to the first list, while tapping the panel's other view just hides it.
 */
package com.mivitra.shop;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.util.ArrayList;

public class ShopWareListActivity extends Activity {
	private View one, two, three;
	private ListView lv1, lv2;
	private ArrayAdapter<String> adapter1, adapter2;
	private View one_lay,one_lay_g;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_shopware_list);
		initView();
	}

	private void initView() {
		one = findViewById(R.id.shopware_list_one);
		two = findViewById(R.id.shopware_list_two);
		three = findViewById(R.id.shopware_list_three);
		lv1 = (ListView) findViewById(R.id.shopware_list_lv1);
		lv2 = (ListView) findViewById(R.id.shopware_list_lv2);
		one_lay = findViewById(R.id.shop_one_lay);
		one_lay_g = findViewById(R.id.shopware_one_lay_g);

		setLv1Data();
		setLv2Data();
		one.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				one_lay.setVisibility(View.VISIBLE);
			}
		});
		lv2.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				one_lay.setVisibility(View.GONE);
				// Each pick appends another copy, so repeated picks add duplicate rows. This works
				// because the adapter is backed by the modifiable list built in setLv1Data.
				adapter1.add("123456");
				adapter1.notifyDataSetChanged();
				lv1.setAdapter(adapter1);
			}

		});
		one_lay_g.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				one_lay.setVisibility(View.GONE);
			}
		});
	}

	/**
	 * ArrayAdapter keeps the list it is given, so any later add call changes this same list.
	 */
	private void setLv2Data() {
		ArrayList<String> list2 = new ArrayList<String>();
		list2.add("11111111");
		list2.add("22222222");
		list2.add("33333333");
		adapter2 = new ArrayAdapter<String>(this,
				android.R.layout.simple_list_item_1, list2);
		lv2.setAdapter(adapter2);
	}

	private void setLv1Data() {
		ArrayList<String> list1 = new ArrayList<String>();
		list1.add("one");
		list1.add("two");
		list1.add("three");
		list1.add("four");
		list1.add("five");
		list1.add("six");
		adapter1 = new ArrayAdapter<String>(this,
				android.R.layout.simple_list_item_1, list1);
		lv1.setAdapter(adapter1);
	}

}
