/*
 * Adapter for the confirm-order deduction list, with three rows: usable integral, greens money and
 * red packet. Each row also shows the matching user balance from UserRelated. Binding a row and
 * toggling its check box write the chosen amounts into static fields of AffirmOrderActivity.
 * mUnchecked remembers the rows the user unchecked, so a rebind writes "0" for them instead of the
 * full amount. A row whose usable amount or balance is exactly "0" gets a check box that cannot be
 * focused or clicked.
 */
package com.mivitra.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.mivitra.data.AffirmAllOrderData;
import com.mivitra.data.UserRelated;
import com.mivitra.shop.R;
import com.mivitra.view.AffirmOrderActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 确认订单中适配过程，我的钱数
 * 
 */
public class AdapterAffirmOrderMyMonery extends BaseAdapter {

	private LayoutInflater mInflater;
	private Context mContext;
	private List<Map<String, String>> mResult;
	private AffirmAllOrderData orderData;
	/**
	 * Indexed by row position; an entry is true after the user unchecks that row and false after
	 * checking it again.
	 */
	private boolean[] mUnchecked = new boolean[4];

	public AdapterAffirmOrderMyMonery(Context context,
			AffirmAllOrderData allOrderData) {
		mContext = context;
		mInflater = LayoutInflater.from(mContext);
		orderData = allOrderData;
		mResult = new ArrayList<Map<String, String>>();
		Map<String, String> map = new HashMap<String, String>();
		// With a usable integral of "100", the left text is "可使用100积分券 " and the right text is "￥"
		// followed by the user's price balance.
		map.put("my", "可使用" + orderData.getStoreUsableIntegral() + "积分券 ");
		map.put("other", "￥" + UserRelated.user_price);
		// The order of these three adds fixes positions 0, 1 and 2, which getView and the listener
		// use to pick the field to write.
		mResult.add(map);
		Map<String, String> map1 = new HashMap<String, String>();
		map1.put("my",
				"可使用" + orderData.getStoreUseGreens_Money() + "现金券 ");
		map1.put("other", "￥" + UserRelated.user_greens_money);
		mResult.add(map1);
		Map<String, String> map2 = new HashMap<String, String>();
		map2.put("my", "可使用" + orderData.getStoreUsableRedPacket()
				+ "红包 ");
		map2.put("other", "￥" + UserRelated.user_voucher);
		mResult.add(map2);
	}

	@Override
	public int getCount() {
		return mResult.size();
	}

	@Override
	public Object getItem(int position) {
		return mResult.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView,final ViewGroup parent) {
		MyViewHolder holder;
		if(convertView == null){
			convertView = mInflater.inflate(R.layout.adapter_affirm_order_my_layout, null);
			holder = new MyViewHolder();
			holder.my = (TextView) convertView.findViewById(R.id.adapter_my);
			holder.other = (TextView) convertView.findViewById(R.id.adapter_other);
			holder.select = (CheckBox) convertView.findViewById(R.id.adapter_select);
			convertView.setTag(holder);
		}else{
			holder = (MyViewHolder) convertView.getTag();
		}
		// getView writes static fields in AffirmOrderActivity as a side effect, so every bind
		// resets the selection to the full usable amounts unless the row was unchecked.
		AffirmOrderActivity.myUseYue = orderData.getStorePrice();
		final int location = position;
		holder.my.setText(mResult.get(position).get("my"));
		holder.other.setText(mResult.get(position).get("other"));
		if(location==0){
			AffirmOrderActivity.myUseIntegral = mUnchecked[0] ? "0" : orderData.getStoreUsableIntegral();
			AffirmOrderActivity.myUseYue = orderData.getStorePrice();
			// Compared as strings, so only an exact "0" in either value disables the check box.
			if(orderData.getStoreUsableIntegral().equals("0")||UserRelated.user_price.equals("0")){
				holder.select.setFocusable(false);
				holder.select.setClickable(false);
			}
		}else if(location==1){
			AffirmOrderActivity.myUseGreensMoney = mUnchecked[1] ? "0" : orderData.getStoreUseGreens_Money();
			if(orderData.getStoreUseGreens_Money().equals("0")||UserRelated.user_greens_money.equals("0")){
				holder.select.setFocusable(false);
				holder.select.setClickable(false);
			}
		}else if(location==2){
			AffirmOrderActivity.myUseRedPacket = mUnchecked[2] ? "0" : orderData.getStoreUsableRedPacket();
			AffirmOrderActivity.myUseYue = orderData.getStorePrice();
			if(orderData.getStoreUsableRedPacket().equals("0")||UserRelated.user_voucher.equals("0")){
				holder.select.setFocusable(false);
				holder.select.setClickable(false);
			}
		}else if(location==3){
			AffirmOrderActivity.myUseYue = orderData.getStorePrice();
			if(orderData.getStorePrice().equals("0")){
				holder.select.setFocusable(false);
				holder.select.setClickable(false);
			}
		}
		// Each bind attaches a new listener that captures this row's position and replaces the one
		// left from an earlier bind of the recycled view.
		holder.select.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				// Recording the uncheck makes the next getView for this row write "0" instead of
				// resetting the full amount.
				mUnchecked[location] = !isChecked;
				// Checking restores the store's usable amount for the row; rows 0 and 2 also reset
				// myUseYue to the store price.
				if(isChecked){
					if(location == 0){
						AffirmOrderActivity.myUseIntegral = orderData.getStoreUsableIntegral();
						AffirmOrderActivity.myUseYue = orderData.getStorePrice();
					}else if(location == 1){
						AffirmOrderActivity.myUseGreensMoney = orderData.getStoreUseGreens_Money();
					}else if(location ==2){
						AffirmOrderActivity.myUseRedPacket = orderData.getStoreUsableRedPacket();
						AffirmOrderActivity.myUseYue = orderData.getStorePrice();
					}else if(location ==3){
						AffirmOrderActivity.myUseYue = orderData.getStorePrice();
					}
				}else{
					if(location == 0){
						AffirmOrderActivity.myUseIntegral = "0";
					}else if(location == 1){
						AffirmOrderActivity.myUseGreensMoney = "0";
					}else if(location ==2){
						AffirmOrderActivity.myUseRedPacket = "0";
					}else if(location ==3){
						AffirmOrderActivity.myUseYue = "0";
					}
				}
			}
		});;
		return convertView;
	}

	private class MyViewHolder{
		TextView my,other;
		CheckBox select;
	}
}
