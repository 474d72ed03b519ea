package com.mivitra.adapter;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;
import java.util.Map;

/**
 * 支付方式列表;"img":1余额 2微信 3支付宝 4银联
 */
public class PayMethsAdapter extends BaseAdapter {
	private static final int[] COLORS = { 0xFFFF9800, 0xFF4CAF50, 0xFF2196F3, 0xFFE53935 };
	private Context context;
	private List<Map<String, String>> list;

	public PayMethsAdapter(Context context, List<Map<String, String>> list) {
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
		TextView tv = new TextView(context);
		tv.setPadding(30, 25, 30, 25);
		tv.setTextSize(16);
		tv.setText(map.get("name"));
		ColorDrawable icon = new ColorDrawable(COLORS[Integer.parseInt(map.get("img")) - 1]);
		icon.setBounds(0, 0, 40, 40);
		tv.setCompoundDrawables(icon, null, null, null);
		tv.setCompoundDrawablePadding(20);
		return tv;
	}
}
