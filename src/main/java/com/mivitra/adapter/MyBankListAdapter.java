package com.mivitra.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.mivitra.data.BankData;

import java.util.List;

/**
 * 我的银行卡
 */
public class MyBankListAdapter extends BaseAdapter {
	private List<BankData> list;
	private Context context;

	public MyBankListAdapter(List<BankData> list, Context context) {
		this.list = list;
		this.context = context;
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
		TextView tv = new TextView(context);
		tv.setPadding(30, 25, 30, 25);
		tv.setTextSize(16);
		tv.setText("银行卡号: " + list.get(position).getBankNum());
		return tv;
	}
}
