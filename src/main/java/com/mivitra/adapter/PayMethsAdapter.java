/*
 * Lists payment methods from maps that hold an "img" code and a "name". The code picks one of the
 * four icons in IMGS and the name fills the text. Rows are recycled through a ViewHolder that
 * caches both views.
 */
package com.mivitra.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.mivitra.shop.R;

import java.util.List;
import java.util.Map;

/**
 * 支付方式列表;"img":1余额 2微信 3支付宝 4银联
 */
public class PayMethsAdapter extends BaseAdapter {
	/**
	 * Order matters here: entry k-1 is the icon for code k, so the array must stay in the same
	 * order as the codes listed in the class comment.
	 */
	private static final int[] IMGS = { R.drawable.pay_yue, R.drawable.pay_weixin, R.drawable.pay_zhifubao, R.drawable.pay_yinlian };
	private List<Map<String, String>> list;
	private LayoutInflater inflater;

	public PayMethsAdapter(Context context, List<Map<String, String>> list) {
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
			convertView = inflater.inflate(R.layout.adapter_pay_meths_item, null);
			holder.img = (ImageView) convertView.findViewById(R.id.adapter_pay_meths_item_img);
			holder.name = (TextView) convertView.findViewById(R.id.adapter_pay_meths_item_name);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		Map<String, String> map = list.get(position);
		// The code is parsed and shifted to a zero-based index, so "3" becomes index 2. It must be
		// a number from 1 to 4, or the parse or the array lookup throws.
		holder.img.setImageResource(IMGS[Integer.parseInt(map.get("img")) - 1]);
		holder.name.setText(map.get("name"));
		return convertView;
	}

	class ViewHolder {
		ImageView img;
		TextView name;
	}
}
