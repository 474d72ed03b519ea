/*
 * Shows a list of bank cards with one recycled row per BankData, each row showing the card number
 * after a fixed label.
 */
package com.mivitra.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.mivitra.data.BankData;
import com.mivitra.shop.R;

import java.util.List;

/**
 * 我的银行卡
 */
public class MyBankListAdapter extends BaseAdapter {
	private List<BankData> list;
	private LayoutInflater inflater;

	public MyBankListAdapter(List<BankData> list, Context context) {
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
		// For a new row, inflate it and cache the number TextView in a ViewHolder. A recycled row
		// gets its holder back from the view tag.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.adapter_mybank_item, null);
			holder.num = (TextView) convertView.findViewById(R.id.adapter_mybank_item_num);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// The text is set again on every bind, so a recycled row never keeps the previous card's
		// number.
		holder.num.setText("银行卡号: " + list.get(position).getBankNum());
		return convertView;
	}

	class ViewHolder {
		TextView num;
	}
}
