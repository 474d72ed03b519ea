/*
 * Binds each entry of a SubmitResult's list to a row showing an order number, a store name and an
 * amount text built from the entry's price and voucher_price. getView inflates a row only when no
 * recycled view is given, keeps its three TextViews in a holder stored as the view's tag, then
 * fills them from the entry at the position.
 */
package com.mivitra.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.mivitra.data.SubmitOrderInfoData;
import com.mivitra.data.SubmitResult;
import com.mivitra.shop.R;

public class SubmitOrderResultListViewAdapter extends BaseAdapter{

	private SubmitResult submitResult;
	private Context context;
	private LayoutInflater layoutInflater;
	
	public SubmitOrderResultListViewAdapter(SubmitResult submitResult,Context context) {
		this.submitResult = submitResult;
		this.context =context;
		this.layoutInflater = LayoutInflater.from(context);
	}
	
	@Override
	public int getCount() {
		// Row count and row data both come from submitResult.getList(), so the count always
		// matches the list that getView reads.
		return submitResult.getList().size();
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		SubmitOrderResultHolder holder;
		if (convertView==null) {
			convertView = layoutInflater.inflate(R.layout.submit_result_listview_item, null);
			holder = new SubmitOrderResultHolder();
			holder.orderNo = (TextView) convertView.findViewById(R.id.submit_result_listview_item_orderno);
			holder.storeName = (TextView) convertView.findViewById(R.id.submit_result_listview_item_storename);
			holder.price = (TextView) convertView.findViewById(R.id.submit_result_listview_item_price);
			
			convertView.setTag(holder);
		}else {
			holder = (SubmitOrderResultHolder) convertView.getTag();
		}
		
		// Each list element is cast to SubmitOrderInfoData, so every element must be of that type.
		SubmitOrderInfoData data = (SubmitOrderInfoData) submitResult.getList().get(position);
		holder.orderNo.setText(data.getOrder_sn());
		holder.storeName.setText(data.getStore_name());
		
		// The three checks run in order and a later match overwrites an earlier one, comparing
		// text against "0.00" exactly. Price "0.00" and voucher "5.00" give "5.00 购物券". Both
		// "0.00" give "0.00 代金券", because the second check overwrites the first and the third is
		// skipped. "12.00" and "5.00" give both amounts.
		String price = "";
		if (data.getPrice().equals("0.00")) {
			price = data.getVoucher_price() + " 购物券";
		}
		if (data.getVoucher_price().equals("0.00")) {
			price = data.getPrice() + " 代金券";
		}
		if (!data.getPrice().equals("0.00") && !data.getVoucher_price().equals("0.00")) {
			price = data.getPrice() + " 代金券 " + data.getVoucher_price() + " 购物券 ";
		}
		
		holder.price.setText(price);
		return convertView;
	}
	
	class SubmitOrderResultHolder {
		TextView orderNo;
		TextView storeName;
		TextView price;
		
	}
}
