package com.mivitra.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;
import java.util.Map;

/**
 * 商品评价列表
 */
public class WareAppraiseAdapter extends BaseAdapter {
	private Context context;
	private List<Map<String, String>> list;

	public WareAppraiseAdapter(Context context, List<Map<String, String>> list) {
		this.context = context;
		this.list = list;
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

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Map<String, String> map = list.get(position);
		LinearLayout layout = new LinearLayout(context);
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.setPadding(30, 20, 30, 20);
		TextView top = new TextView(context);
		top.setTextColor(Color.GRAY);
		String evaluation = map.get("evaluation");
		if (evaluation.equals("1")) {
			evaluation = "好评";
		} else if (evaluation.equals("0")) {
			evaluation = "中评";
		} else if (evaluation.equals("-1")) {
			evaluation = "差评";
		}
		top.setText(map.get("buyer_name") + "  " + map.get("evaluation_time") + "  " + evaluation);
		TextView comment = new TextView(context);
		comment.setText(map.get("comment"));
		layout.addView(top);
		layout.addView(comment);
		return layout;
	}
}
