/*
 * Shows a fixed menu of eight labelled entries on the user's page. Tapping a row opens the screen
 * that matches its label. Long-pressing one of the coupon or balance entries opens the same screen
 * as a tap. The constructor wraps each label in a one-entry map, and the click handlers find their
 * target by comparing that text with string literals.
 */
package com.mivitra.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.mivitra.shop.MyBankNewActivity;
import com.mivitra.shop.MyScanPayActivity;
import com.mivitra.shop.R;
import com.mivitra.shop.ShippingAddress;
import com.mivitra.viewnew.CouponRechargeActivity;
import com.mivitra.viewnew.CouponTransferActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MineBaseListAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private Context context;
	/**
	 * These labels are also the dispatch keys. Both click handlers compare against these exact
	 * strings, so renaming a label here means editing every matching branch too.
	 */
	private String[] baseNames = { "扫码支付", "我的银行卡", "现金券消费充值", "现金券转账",
			"积分券转账", "红包转账", "余额转账", "收货地址" };
	/**
	 * Holds one map per label, with the label under the key "tv". getView reads that key back.
	 */
	private List<Map<String, String>> list = new ArrayList<Map<String, String>>();
	
	public MineBaseListAdapter(Context context){
		for (int i = 0; i < baseNames.length; i++) {
			Map<String, String> map = new HashMap<String, String>();
			map.put("tv", baseNames[i]);
			list.add(map);
		}
		this.context = context;
		inflater = LayoutInflater.from(context);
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

	private class ViewHolder {
		TextView tv;
	}

	@Override
	public View getView(final int location, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// 重用优化
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.minepage_base_list_item,
					null);
			holder = new ViewHolder();
			holder.tv = (TextView) convertView
					.findViewById(R.id.mine_base_list_item_tv);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// 赋值
		holder.tv.setText(list.get(location).get("tv"));
		// 事件
		
		convertView.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// The branch is chosen by the row's text, not its position. For example,
						// the row showing "余额转账" opens CouponTransferActivity with type "3".
						if (list.get(location).get("tv").equals("扫码支付")) {
							// Request code 6 returns the result to the hosting activity's
							// onActivityResult, which is why the cast context must be that
							// activity.
							Intent intent = new Intent(context,
									MyScanPayActivity.class);
							((Activity) context).startActivityForResult(intent,6);
						}else if(list.get(location).get("tv").equals("我的银行卡")){
							((Activity) context).startActivity(new Intent(context,MyBankNewActivity.class));
						}else if (list.get(location).get("tv").equals("现金券消费充值")) {
							Intent intent = new Intent(context,
									CouponRechargeActivity.class);
							// CouponRechargeActivity and CouponTransferActivity both receive a
							// "type" string. The four transfer rows pass "0" through "3" to the
							// same transfer screen.
							intent.putExtra("type", "0");
							((Activity) context).startActivity(intent);
						}else if (list.get(location).get("tv").equals("现金券转账")) {
							Intent intent = new Intent(context,
									CouponTransferActivity.class);
							intent.putExtra("type", "0");
							((Activity) context).startActivity(intent);
						}else if (list.get(location).get("tv").equals("积分券转账")) {
							Intent intent = new Intent(context,
									CouponTransferActivity.class);
							intent.putExtra("type", "1");
							((Activity) context).startActivity(intent);
						}else if (list.get(location).get("tv").equals("红包转账")) {
							Intent intent = new Intent(context,
									CouponTransferActivity.class);
							intent.putExtra("type", "2");
							((Activity) context).startActivity(intent);
						}else if (list.get(location).get("tv").equals("余额转账")) {
							Intent intent = new Intent(context,
									CouponTransferActivity.class);
							intent.putExtra("type", "3");
							((Activity) context).startActivity(intent);
						}else if (list.get(location).get("tv").equals("收货地址")) {
							((Activity) context).startActivity(new Intent(context,
									ShippingAddress.class));
						}
					}
				});

		// Long-press handling repeats the tap behaviour for the five coupon and balance rows only.
		// Scan pay, bank card and shipping address do nothing on a long press.
		convertView.setOnLongClickListener(new View.OnLongClickListener() {
			@Override
			public boolean onLongClick(View v) {
				if (list.get(location).get("tv").equals("现金券消费充值")) {
					Intent intent = new Intent(context,
							CouponRechargeActivity.class);
					intent.putExtra("type", "0");
					((Activity) context).startActivity(intent);
				} else if (list.get(location).get("tv").equals("现金券转账")) {
					Intent intent = new Intent(context,
							CouponTransferActivity.class);
					intent.putExtra("type", "0");
					((Activity) context).startActivity(intent);
				} else if (list.get(location).get("tv").equals("积分券转账")) {
					Intent intent = new Intent(context,
							CouponTransferActivity.class);
					intent.putExtra("type", "1");
					((Activity) context).startActivity(intent);
				} else if (list.get(location).get("tv").equals("红包转账")) {
					Intent intent = new Intent(context,
							CouponTransferActivity.class);
					intent.putExtra("type", "2");
					((Activity) context).startActivity(intent);
				} else if (list.get(location).get("tv").equals("余额转账")) {
					Intent intent = new Intent(context,
							CouponTransferActivity.class);
					intent.putExtra("type", "3");
					((Activity) context).startActivity(intent);
				}
				// Returning false reports the long press as not consumed.
				return false;
			}
		});
		return convertView;
	}

}
