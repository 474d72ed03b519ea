/*
 * Binds a list of StoreAllGoodsBean items to rows of the shop goods layout: an image, a name, a
 * prefecture name, and a price or detail line styled by the item's goods_prefecture code. getView
 * reuses recycled rows through a MyViewHolder kept in the view tag and fills them from the bean at
 * that position. It also attaches a click listener that opens GoodsInfo for that item. Before
 * starting GoodsInfo, the listener writes "3" into the shared UserRelated.type. The constructor's
 * context must be an Activity, because the listener casts it to start the activity for a result.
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
import com.mivitra.data.StoreAllGoodsBean;
import com.mivitra.data.UserRelated;
import com.mivitra.shop.GoodsInfo;
import com.mivitra.shop.R;
import com.mivitra.utils.Utils;

import java.util.List;

public class StoreAllGoodsListAdapter extends BaseAdapter {
	private Context mContext;
	/**
	 * Held by reference from the constructor, so the row count and contents always follow the
	 * caller's list.
	 */
	private List<StoreAllGoodsBean> mResult = null;

	private LayoutInflater mInflater;

	public StoreAllGoodsListAdapter(Context context,
			List<StoreAllGoodsBean> data) {
		this.mContext = context;
		this.mResult = data;
		mInflater = LayoutInflater.from(mContext);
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
	public View getView(int position, View convertView, ViewGroup parent) {
		// A row is inflated and its child views are looked up only when no recycled view is
		// offered; otherwise the holder stored in the tag gives the same views without further
		// lookups.
		MyViewHolder myViewHolder;
		if (convertView == null){
			convertView = mInflater.inflate(R.layout.adapter_shopgood_list_item, null);
			myViewHolder = new MyViewHolder();
			myViewHolder.img = (ImageView)convertView.findViewById(R.id.shopgoodslist_item_img);
			myViewHolder.name = (TextView)convertView.findViewById(R.id.shopgoodslist_item_name);
			myViewHolder.storeName = ((TextView)convertView.findViewById(R.id.shopgoodslist_item_store));
			myViewHolder.storeType = ((TextView)convertView.findViewById(R.id.shopgoodslist_item_storeType));
			myViewHolder.price = ((TextView)convertView.findViewById(R.id.shopgoodslist_item_other));
			myViewHolder.other = ((TextView)convertView.findViewById(R.id.shopgoodslist_item_price));
			convertView.setTag(myViewHolder);
		}else{
			myViewHolder = (MyViewHolder)convertView.getTag();
		}
		
		// Both lines are made visible on every bind, whatever the layout's default is.
		myViewHolder.other.setVisibility(View.VISIBLE);
		myViewHolder.price.setVisibility(View.VISIBLE);
		
		final StoreAllGoodsBean item = mResult.get(position);
		
		String name = item.getGoods_name();
		String storeType = item.getGoods_prefecture_name();
		String price = item.getPrice();
		String imgUrl = item.getDefault_image();
		String other = item.getGoods_detail();
		
		// The shared ImageLoader fills the ImageView using the app-wide options from Utils,
		// whatever the UserRelated.isLoadImage flag says.
		ImageLoader.getInstance().displayImage(imgUrl, myViewHolder.img, Utils.getOptions());
		
		final String type = item.getGoods_prefecture();
		
		if(type.equals("1")){
			myViewHolder.price.setTextColor(mContext.getResources().getColor(R.color.red));
			myViewHolder.price.setTextSize(18);
			myViewHolder.other.setTextColor(mContext.getResources().getColor(R.color.black));
			myViewHolder.other.setTextSize(12);
			myViewHolder.price.setText("\uffe5" + price + " ");
			myViewHolder.other.setText(other);
		}else if(type.equals("0")){
			myViewHolder.price.setTextColor(mContext.getResources().getColor(R.color.black));
			myViewHolder.price.setTextSize(12);
			myViewHolder.other.setTextColor(mContext.getResources().getColor(R.color.red));
			myViewHolder.other.setTextSize(18);
			myViewHolder.price.setText("");
			myViewHolder.other.setText(other);
		}else if(type.equals("2")){
			myViewHolder.price.setTextColor(mContext.getResources().getColor(R.color.black));
			myViewHolder.price.setTextSize(12);
			myViewHolder.other.setTextColor(mContext.getResources().getColor(R.color.red));
			myViewHolder.other.setTextSize(18);
			myViewHolder.price.setText("");
			myViewHolder.other.setText(other);
		}else if(type.equals("4")){
			myViewHolder.price.setTextColor(mContext.getResources().getColor(R.color.black));
			myViewHolder.price.setTextSize(12);
			myViewHolder.other.setTextColor(mContext.getResources().getColor(R.color.red));
			myViewHolder.other.setTextSize(18);
			myViewHolder.price.setText("");
			myViewHolder.other.setText(other);
		}else if(type.equals("3")){
			myViewHolder.price.setTextColor(mContext.getResources().getColor(R.color.black));
			myViewHolder.price.setTextSize(12);
			myViewHolder.other.setTextColor(mContext.getResources().getColor(R.color.red));
			myViewHolder.other.setTextSize(18);
			myViewHolder.price.setText("");
			myViewHolder.other.setText(other);
		}
		
		myViewHolder.name.setText(name);
		myViewHolder.storeType.setText(storeType);
		// The store name line is always blanked in this list.
		myViewHolder.storeName.setText("");
		
		// A new listener is set on every bind, so a reused row opens the item and type now at its
		// position rather than the ones it was first built for.
		convertView.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				Intent intent = new Intent(mContext, GoodsInfo.class);
				// Only code "1" is sent as is_store "1"; every other code, including "0", is sent
				// as "2".
				if (type.equals("1")) {
					intent.putExtra("is_store", "1");
				} else {
					intent.putExtra("is_store", "2");
				}
				intent.putExtra("goods_id", item.getGoods_id());
				UserRelated.type = "3";
				((Activity) mContext).startActivityForResult(intent,0);
			}
		});
		
		return convertView;
	}
	
	/**
	 * Keeps a row's child views so that rebinding a recycled row skips findViewById.
	 */
	private class MyViewHolder{
		ImageView img;
		TextView name;
		TextView storeName;
		TextView storeType;
		TextView price;
		TextView other;
	}

}
