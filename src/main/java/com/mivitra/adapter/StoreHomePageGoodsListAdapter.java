/*
 * Binds ShopGoodsBean items to the same shop goods row layout, with the price and detail
 * arrangement set by the category code given to the constructor rather than by each item. Styling
 * that does not depend on the item is applied once when a row is inflated. getView then fills in
 * text per bind and restyles the price line for code "2". Images are loaded only when the shared
 * UserRelated.isLoadImage flag is set. A tap writes "3" into UserRelated.type and starts GoodsInfo
 * for a result with request code 1, so the context must be an Activity.
 */
package com.mivitra.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.mivitra.data.ShopGoodsBean;
import com.mivitra.data.UserRelated;
import com.mivitra.shop.GoodsInfo;
import com.mivitra.shop.R;
import com.mivitra.utils.Utils;

import java.util.List;

public class StoreHomePageGoodsListAdapter extends BaseAdapter {
	private Context mContext;
	private List<ShopGoodsBean> mResult = null;

	private LayoutInflater mInflater;

	public StoreHomePageGoodsListAdapter(Context context,
			List<ShopGoodsBean> data,String type) {
		this.mContext = context;
		this.mResult = data;
		mInflater = LayoutInflater.from(mContext);
		this.fromType = type;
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
	
	// goods category code; also passed on as "is_store"
	private String fromType = "";

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		MyViewHolder myViewHolder = null;
		if(convertView == null){
			convertView = mInflater.inflate(R.layout.adapter_shopgood_list_item, null);
			myViewHolder = new MyViewHolder();
			myViewHolder.img = (ImageView)convertView.findViewById(R.id.shopgoodslist_item_img);
			myViewHolder.name = (TextView)convertView.findViewById(R.id.shopgoodslist_item_name);
			myViewHolder.storeName = ((TextView)convertView.findViewById(R.id.shopgoodslist_item_store));
			myViewHolder.storeType = ((TextView)convertView.findViewById(R.id.shopgoodslist_item_storeType));
			myViewHolder.price = ((TextView)convertView.findViewById(R.id.shopgoodslist_item_price));
			myViewHolder.other = ((TextView)convertView.findViewById(R.id.shopgoodslist_item_other));
			
			
			// getVisibility returns 0 for VISIBLE, so this shows the other line in large red only
			// when the layout starts it hidden; it runs only for newly inflated rows.
			if (myViewHolder.other.getVisibility() != 0){
				myViewHolder.other.setVisibility(View.VISIBLE);
				myViewHolder.other.setTextColor(mContext.getResources().getColor(R.color.red));
				myViewHolder.other.setTextSize(18);
			}
			
			// This is the default price style for a fresh row. Code "2" changes it to red size 16
			// on each bind, and because fromType is fixed per adapter, every row ends up styled
			// the same way.
			myViewHolder.price.setTextColor(mContext.getResources().getColor(R.color.black));
			myViewHolder.price.setTextSize(14);

			myViewHolder.distance = ((TextView)convertView.findViewById(R.id.shopgoodslist_item_distance));
			
			int v = myViewHolder.distance.getVisibility();
			if (v != 0 ){
				myViewHolder.distance.setVisibility(View.VISIBLE);
			}

			convertView.setTag(myViewHolder);
		}else{
			myViewHolder = (MyViewHolder)convertView.getTag();
		}
		
		final ShopGoodsBean item = mResult.get(position);
		
		// With images switched off, the launcher icon is set directly, which also replaces any
		// image left on a recycled row.
		if (UserRelated.isLoadImage){
			ImageLoader.getInstance().displayImage(item.getDefault_image(), myViewHolder.img, Utils.getOptions());
		}else{
			myViewHolder.img.setImageResource(R.drawable.ic_launcher);
		}
		
		myViewHolder.name.setText(item.getGoods_name());
		myViewHolder.storeName.setText(item.getStoreName());
		myViewHolder.storeType.setText(item.getGoods_prefecture_name());
		
		if(fromType.equals("2")){
			myViewHolder.other.setText("");
			myViewHolder.price.setText(item.getGoods_detail());
			myViewHolder.price.setTextColor(mContext.getResources().getColor(R.color.red));
			myViewHolder.price.setTextSize(16);
		}else if(fromType.equals("4")){
			myViewHolder.other.setText("\uffe5" + item.getPrice() + " ");
			myViewHolder.price.setText(item.getGoods_detail());
		}
		
		// The distance line is made visible at inflation but is always left empty.
		myViewHolder.distance.setText("");
		
		convertView.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				Intent intent = new Intent(mContext, GoodsInfo.class);
				intent.putExtra("is_store", fromType);
				intent.putExtra("goods_id", item.getGoods_id());
				UserRelated.type = "3";
				((Activity) mContext).startActivityForResult(intent,1);
			}
		});
		
		return convertView;
	}
	
	private class MyViewHolder{
		ImageView img;
		TextView name;
		TextView storeName;
		TextView storeType;
		TextView price;
		TextView other;
		TextView distance;
	}

}
