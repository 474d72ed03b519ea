/*
 * Binds StoreListInfoData stores to rows showing a logo, name, location and goods count, reusing
 * rows through a StoreListInfoDataHolder stored in the view tag. The image display options come
 * from the caller rather than from Utils. Tapping a row opens StorePage with the store id through
 * startActivityForResult with request code 1, so the context must be an Activity.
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

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.mivitra.data.StoreListInfoData;
import com.mivitra.shop.R;
import com.mivitra.shop.StorePage;

import java.util.ArrayList;

public class StoreListInfoDataAdapter extends BaseAdapter {
	private ArrayList<StoreListInfoData> list;
	private Context context;
	/**
	 * Supplied by the caller and used for every logo load in this list.
	 */
	private DisplayImageOptions options;
	private LayoutInflater layoutInflater;

	public StoreListInfoDataAdapter(ArrayList<StoreListInfoData> list,Context context, DisplayImageOptions options) {
		this.list = list;
		this.context = context;
		this.options = options;
		layoutInflater = LayoutInflater.from(this.context);
	}

	public int getCount() {
		return list.size();
	}

	public Object getItem(int position) {
		return position;
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		StoreListInfoDataHolder holder;
		if (convertView == null) {
			convertView = layoutInflater.inflate(R.layout.store_list_listview_item, null);
			holder = new StoreListInfoDataHolder();
			holder.img = ((ImageView)convertView.findViewById(R.id.store_list_listview_item_img));
			holder.storename = 
					((TextView)convertView.findViewById(R.id.store_list_listview_item_storename));
			holder.storeaddress = 
					((TextView)convertView.findViewById(R.id.store_list_listview_item_storeaddress));
			holder.storegoodnum = 
					((TextView)convertView.findViewById(R.id.store_list_listview_item_storegoodnum));
			convertView.setTag(holder);
		}else{
			holder = (StoreListInfoDataHolder)convertView.getTag();
		}
		
		final StoreListInfoData data = (StoreListInfoData)this.list.get(position);
		
		ImageLoader.getInstance().displayImage(data.getStore_logo(), 
				holder.img, this.options);
		
		holder.storename.setText(data.getStore_name());
		// The address is shown after a fixed location label; the goods count is passed to setText
		// as the bean returns it.
		holder.storeaddress.setText("所在地 : " + data.getAddress());
		holder.storegoodnum.setText(data.getGoods_count());
		
		// The listener is recreated on each bind, so a reused row opens the store now at its
		// position.
		convertView.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				Intent intent = new Intent();
				intent.setClass(context, StorePage.class);
				intent.putExtra("store_id", data.getStore_id());
				((Activity) context).startActivityForResult(intent,1);
			}
		});
		
		return convertView;
	}

	class StoreListInfoDataHolder {
		ImageView img;
		TextView storename;
		TextView storeaddress;
		TextView storegoodnum;

		StoreListInfoDataHolder() {
		}
	}
}
