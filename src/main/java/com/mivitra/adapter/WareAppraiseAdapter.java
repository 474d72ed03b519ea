/*
 * Lists product reviews from maps, one recycled row each. The row has a header that joins the
 * buyer name, the review time and a rating label, with the review comment below it.
 */
package com.mivitra.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.mivitra.shop.R;

import java.util.List;
import java.util.Map;

/**
 * 商品评价列表
 */
public class WareAppraiseAdapter extends BaseAdapter {
	private List<Map<String, String>> list;
	private LayoutInflater inflater;

	public WareAppraiseAdapter(Context context, List<Map<String, String>> list) {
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
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.adapter_ware_appraise_item, null);
			holder.top = (TextView) convertView.findViewById(R.id.adapter_ware_appraise_item_top);
			holder.comment = (TextView) convertView.findViewById(R.id.adapter_ware_appraise_item_comment);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		Map<String, String> map = list.get(position);
		// Maps the rating code to a label: "1" good, "0" neutral, "-1" bad. Any other value is
		// shown as it is. The key must be present, since equals is called on its value.
		String evaluation = map.get("evaluation");
		if (evaluation.equals("1")) {
			evaluation = "好评";
		} else if (evaluation.equals("0")) {
			evaluation = "中评";
		} else if (evaluation.equals("-1")) {
			evaluation = "差评";
		}
		// The fields are joined with two spaces, so a buyer, a time and code "1" produce "buyer
		// time  好评".
		holder.top.setText(map.get("buyer_name") + "  " + map.get("evaluation_time") + "  " + evaluation);
		holder.comment.setText(map.get("comment"));
		return convertView;
	}

	/**
	 * Caches the header and comment TextViews in the row's tag so that binding a recycled row
	 * skips findViewById.
	 */
	class ViewHolder {
		TextView top, comment;
	}
}
