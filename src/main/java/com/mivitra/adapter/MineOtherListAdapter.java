/*
 * Lists labelled entries, each a map with a "tv" label and a "url" target. Tapping a row starts
 * TempActivity with that URL as its "url" extra. Rows reuse recycled views through a ViewHolder
 * that caches the single TextView.
 */
package com.mivitra.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.mivitra.shop.R;
import com.mivitra.shop.TempActivity;

import java.util.List;
import java.util.Map;

/**
 * 个人中心按会员类型显示的管理页面,点击打开对应网页
 */
public class MineOtherListAdapter extends BaseAdapter {
	private Context context;
	private List<Map<String, String>> list;
	private LayoutInflater inflater;

	public MineOtherListAdapter(Context context, List<Map<String, String>> list) {
		this.context = context;
		this.list = list;
		this.inflater = LayoutInflater.from(context);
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
		ViewHolder holder;
		// Inflate only when no recycled row is offered; otherwise the holder kept in the view tag
		// saves the findViewById lookup.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.minepage_other_list_item, null);
			holder.tv = (TextView) convertView.findViewById(R.id.minepage_other_list_item_tv);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		final Map<String, String> map = list.get(position);
		holder.tv.setText(map.get("tv"));
		// The listener is replaced on every bind, so a recycled row opens the URL of the map it
		// shows now, not the one it first showed.
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context, TempActivity.class);
				intent.putExtra("url", map.get("url"));
				context.startActivity(intent);
			}
		});
		return convertView;
	}

	class ViewHolder {
		TextView tv;
	}
}
