/*
 * Binds one confirm-order row per store. Each row shows the store's shipping choice, a nested
 * expandable list of its goods, and the item count and goods total. Tapping the shipping text
 * opens a single-choice dialog when the store offers two or more methods. A pick rewrites the row
 * text and calls setShipping, which edits the static AffirmOrderActivity.shippingIds and
 * allShippingPrices shared with the order screen. The list passed to the constructor is kept by
 * reference, so later changes to it show on the next getView.
 */
package com.mivitra.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.mivitra.data.AffirmShippingData;
import com.mivitra.data.AffirmStoreListData;
import com.mivitra.data.ShoppingListData;
import com.mivitra.shop.R;
import com.mivitra.utils.Utils;
import com.mivitra.view.AffirmOrderActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 确认订单界面listview 适配器  
 */
public class  AffirmOrderListAdapter extends BaseAdapter {

	private LayoutInflater mInflater;
	private Context mContext;
	private List<AffirmStoreListData> mStoreListData;
	
	
	
	public AffirmOrderListAdapter(Context mContext,
			List<AffirmStoreListData> parseData) {
		super();
		this.mContext = mContext;
		this.mStoreListData = parseData;
		mInflater = LayoutInflater.from(mContext);
	}

	@Override
	public int getCount() {
		return mStoreListData.size();
	}

	@Override
	public Object getItem(int position) {
		return mStoreListData.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		StorelistViewHolder mViewHolder;
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.adapter_affirm_ware_item,
					null);
			mViewHolder = new StorelistViewHolder();
			mViewHolder.mWareList = (ExpandableListView) convertView
					.findViewById(R.id.adapter_affirm_ware_item_listview);
			mViewHolder.shippingMethods = (TextView) convertView
					.findViewById(R.id.adapter_affirm_ware_item_shipping_method);
			mViewHolder.storeEdit = (EditText) convertView
					.findViewById(R.id.adapter_affirm_ware_item_edit);

			mViewHolder.wareNum = (TextView) convertView.findViewById(R.id.adapter_affirm_ware_item_store_allNum);
			mViewHolder.warePrices = (TextView)convertView.findViewById(R.id.adapter_affirm_ware_item_store_allPrice);
			convertView.setTag(mViewHolder);
		} else {
			mViewHolder = (StorelistViewHolder) convertView.getTag();
		}
		// Declared final because the listeners below capture it; each getView call installs fresh
		// listeners, so a recycled row never keeps the previous store's listener.
		final AffirmStoreListData itemResult = mStoreListData.get(position);
		
		final List<AffirmShippingData> shippingData = itemResult.getShipping();
		if (shippingData != null && shippingData.size() != 0) {
			// Until the user picks, the first method is the one displayed; a price of exactly "0"
			// is shown as free shipping.
			String shippingName = shippingData.get(0).getShipping_name();
			String shippingPrice = shippingData.get(0).getShipping_price();

			if (shippingPrice.equals("0")) {
				mViewHolder.shippingMethods.setText(shippingName + ":包邮");
			} else {
				mViewHolder.shippingMethods.setText(shippingName + ":"
						+ shippingPrice + "元");
			}
		} else {
			mViewHolder.shippingMethods.setTextColor(mContext.getResources()
					.getColor(R.color.red));
			mViewHolder.shippingMethods.setText("该店铺暂无配送方式,请重新选择商品");
		}
		
		// Dialog labels are built in shippingData order, so the index the dialog reports maps back
		// to the same entry; unlike the row text, these labels show the price with 元 even when it
		// is 0.
		final String[] names = new String[shippingData.size()];// 配送方式
		String shippingMsg = "";
		for (int i = 0; i < shippingData.size(); i++) {
			String name = shippingData.get(i).getShipping_name();
			String price = shippingData.get(i).getShipping_price();
			shippingMsg = name + ":" + price + "元";
			names[i] = shippingMsg;
		}
		
		final TextView tv = mViewHolder.shippingMethods;
		mViewHolder.shippingMethods.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
					//配送方式只有1个或0个时不弹出选择框
				if (shippingData.size() != 1 && shippingData.size() != 0) {
						new AlertDialog.Builder(mContext)
						.setTitle("选择配送方式")
						.setIcon(android.R.drawable.ic_dialog_info)
						.setSingleChoiceItems(names, 0,
								new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog,
											int which) {
										
										// which is the dialog index, so it is also the position in
										// shippingData.
										String name = shippingData.get(which).getShipping_name();
										String price = shippingData.get(which).getShipping_price();
										String ss;
										
										if ( price.equals("0") ) {
											ss = name + ":包邮";
										}else{
											ss = name + ":" + price + "元";
										}
										// Matching is done by shipping name, so of two methods
										// with the same name the last one is kept.
										setShipping(itemResult,name);
										tv.setText(ss);
										dialog.dismiss();
									}
									
								}).setNegativeButton("取消", null).show();
					}
				
			}
		});

		ShoppingListData storeData = itemResult.getStoreList();
		// The inner adapter takes a list, so the single store record is wrapped to give it exactly
		// one group.
		List<ShoppingListData> mStoreData = new ArrayList<ShoppingListData>();
		mStoreData.add(storeData);
		mViewHolder.mWareList.setAdapter(new AdapterAffirmOrderListItemAdapter(
				mContext, mStoreData));
		// 全部展开
		int count = mViewHolder.mWareList.getCount();
		for (int i = 0; i < count; i++) {
			mViewHolder.mWareList.expandGroup(i);
		} 
		Utils.setListViewHeightBasedOnChildren(mViewHolder.mWareList);
		
		String warePrices = storeData.getGoods_price_total();//店铺商品总价
		// Counts entries in the ware list, not the sum of their quantities.
		String wareNum = String.valueOf(storeData.getWareList().size());
		
		mViewHolder.wareNum.setText(wareNum);
		mViewHolder.warePrices.setText(warePrices);
		
		return convertView;
	}

	
	/**
	 * Appends "storeId_shippingId" for the entry whose name matches to
	 * AffirmOrderActivity.shippingIds, joining entries with "|". Example: "12_3" then "15_7" gives
	 * "12_3|15_7". An earlier pick for the same store is replaced, so each store keeps one
	 * entry. allShippingPrices adds this entry's price and drops the replaced pick's price, so it
	 * holds the sum of the current selections.
	 */
	private void setShipping(AffirmStoreListData item,final String name) {
		String shippingStr=AffirmOrderActivity.shippingIds;
		
		List<AffirmShippingData> item2 = item.getShipping();
		String shippingID = null;
		String shippingPrice = null;
		String store_id = null;
    	for (int i = 0; i < item2.size(); i++) {
    		if (item2.get(i).getShipping_name().equals(name)) {
    			shippingID = item2.get(i).getShipping_id();
    			shippingPrice = item2.get(i).getShipping_price();
    			store_id = item2.get(i).getStore_id();
    			String ii= store_id+"_"+shippingID;
    			String kept = "";
    			// split takes a regex, so the pipe is escaped; an empty shippingIds splits to one
    			// empty entry, which neither branch keeps. Example: with "12_3|15_7", picking id 5
    			// for store 12 drops "12_3", subtracts the price of id 3, keeps "15_7" and yields
    			// "15_7|12_5", so a replaced store moves to the end.
    			for (String entry : shippingStr.split("\\|")) {
    				// The trailing underscore stops store 1 from matching an entry such as "12_3".
    				if (entry.startsWith(store_id + "_")) {
    					String oldId = entry.substring(store_id.length() + 1);
    					// The old price is looked up by id in this store's own shipping list; if
    					// that id is not there, nothing is subtracted.
    					for (AffirmShippingData old : item2) {
    						if (oldId.equals(old.getShipping_id())) {
    							AffirmOrderActivity.allShippingPrices -= Double.parseDouble(old.getShipping_price());
    						}
    					}
    				} else if (entry.length() > 0) {
    					kept = kept.length() == 0 ? entry : kept + "|" + entry;
    				}
    			}
    			shippingStr = kept.length() == 0 ? ii : kept + "|" + ii;
    			// A price that is not a number makes parseDouble throw NumberFormatException.
    			AffirmOrderActivity.allShippingPrices += Double.parseDouble(shippingPrice);
    		}
		}
    	
    	// Written once after the loop, so a name with no matching entry leaves shippingIds as it
    	// was.
    	AffirmOrderActivity.shippingIds=shippingStr;
	}
	
	/**
	 * Holds the row's child views in the row's tag so recycled rows skip findViewById.
	 */
	private class StorelistViewHolder {
		EditText storeEdit;
		TextView shippingMethods;
		ExpandableListView mWareList;
		TextView wareNum;
		TextView warePrices;
	}

}
