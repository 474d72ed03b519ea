/*
 * Binds StoreItemBean stores to list rows showing a logo, name, sales count, a five-star rating,
 * distance and address, reusing rows through a MyViewHolder stored in the view tag. Logos are
 * loaded only when the shared UserRelated.isLoadImage flag is set. Tapping a row opens
 * StoreInfoActivity with the store's id; the context is cast to Activity to start it.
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
import android.widget.RatingBar;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.mivitra.data.StoreItemBean;
import com.mivitra.data.UserRelated;
import com.mivitra.shop.R;
import com.mivitra.utils.Utils;
import com.mivitra.view.StoreInfoActivity;

import java.util.List;

public class StoreHomePageStoreListAdapter extends BaseAdapter {
	private List<StoreItemBean> mList;
	private Context mContext;
	private LayoutInflater mInflater;

	public StoreHomePageStoreListAdapter(Context context , List<StoreItemBean> list) {
		mContext = context;
		mList = list;
		mInflater = LayoutInflater.from(mContext);
	}

	@Override
	public int getCount() {
		// A null list counts as empty, so the adapter reports no rows until data is supplied;
		// getItem and getView still index the list directly.
		return mList != null ? mList.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		MyViewHolder myViewHolder;
		if (convertView == null)
		{
			convertView = mInflater.inflate(R.layout.item_store_list,null);
			myViewHolder = new MyViewHolder();
			myViewHolder.img = (ImageView)convertView.findViewById(R.id.store_list_item_img);
			myViewHolder.store_title = (TextView)convertView.findViewById(R.id.store_list_item_title);
			myViewHolder.store_name = (TextView)convertView.findViewById(R.id.store_list_item_name);
			myViewHolder.store_level = (RatingBar) convertView.findViewById(R.id.store_list_item_level);
			myViewHolder.distance = (TextView)convertView.findViewById(R.id.store_list_item_distance);
			myViewHolder.credit_value = (TextView)convertView.findViewById(R.id.store_list_item_xinyu);
			myViewHolder.praise_rate = (TextView)convertView.findViewById(R.id.store_list_item_haoping);
			myViewHolder.store_address = (TextView)convertView.findViewById(R.id.store_list_item_address);
			convertView.setTag(myViewHolder);
		}else{
			myViewHolder = (MyViewHolder) convertView.getTag();
		}
		
		final StoreItemBean bean = mList.get(position);
		
		if (UserRelated.isLoadImage){
			ImageLoader.getInstance().displayImage(bean.getStore_logo(), myViewHolder.img, Utils.getOptions());
		}else{
			myViewHolder.img.setImageResource(R.drawable.ic_launcher);
		}
		
		myViewHolder.store_title.setText(bean.getStore_name());
		// An empty sales count falls back to the number Utils.printInt returns for these
		// arguments; otherwise the bean's text is shown after the sales label as it is.
		if (bean.getSalesNum().equals("")){
			int i = Utils.printInt(true, 0, 0);
			myViewHolder.credit_value.setText("销量：" + i);
		}else{
			myViewHolder.credit_value.setText("销量：" + bean.getSalesNum());
		}
		
		// The rating is the constant 5.0 for every row.
		myViewHolder.store_level.setRating(Float.parseFloat("5.0"));
		
		// An empty distance and "0" both blank the line; any other value is shown as an upper
		// bound in metres, so "350" shows "<350m".
		if (bean.getDistance().equals("") || bean.getDistance().equals("0")){
			myViewHolder.distance.setText("");
		}else{
			myViewHolder.distance.setText("<" + bean.getDistance()+"m");
		}
		// The view held as praise_rate shows the store's address, while store_address shows a
		// fixed label in white text on the blue_conpon colour.
		myViewHolder.praise_rate.setText(bean.getAddress());
		myViewHolder.store_address.setText("群邀商家");
		myViewHolder.store_address.setTextColor(mContext.getResources().getColor(R.color.white));
		myViewHolder.store_address.setBackgroundResource(R.color.blue_conpon);
		
		convertView.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				Intent i = new Intent(mContext, StoreInfoActivity.class);
				i.putExtra("storeID", bean.getStore_id());
				((Activity) mContext).startActivity(i);
			}
		});
		
		return convertView;
	}
	
	/**
	 * Keeps a row's views so that recycled rows skip the lookups.
	 */
	private class MyViewHolder{
		ImageView img;
		TextView store_title;//商户名称
		TextView store_name;
		RatingBar store_level;//星级
		TextView distance;//距离
		TextView credit_value;
		TextView praise_rate;
		TextView store_address;
		TextView tel;
	}

}
