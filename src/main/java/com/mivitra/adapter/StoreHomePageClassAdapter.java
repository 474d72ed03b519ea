/*
 * Binds category posters (StoreHomePageClassBean) to tiles that show a name and an image, reusing
 * rows through a ViewHOLDER stored in the view tag. Tapping a tile opens
 * StoreHomePageClassListActivity with type "1", the poster's app URL and the city name given to
 * the constructor. Every tile from one adapter therefore carries the same city.
 */
package com.mivitra.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.mivitra.data.StoreHomePageClassBean;
import com.mivitra.shop.R;
import com.mivitra.utils.Utils;
import com.mivitra.view.StoreHomePageClassListActivity;

import java.util.List;

public class StoreHomePageClassAdapter extends BaseAdapter {
	
	private Context mContext;
	private LayoutInflater mInflater;
	private List<StoreHomePageClassBean> mResult;
	/**
	 * Forwarded unchanged into every tile's click intent.
	 */
	private String cityName;

	public StoreHomePageClassAdapter(Context context, List<StoreHomePageClassBean> data, String cityName) {
		this.mContext = context;
		mInflater = LayoutInflater.from(mContext);
		this.mResult = data;
		this.cityName = cityName;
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
		ViewHOLDER holder;
		if (convertView == null){
			convertView = mInflater.inflate(R.layout.adapter_classification_right_child_item2, null);
			holder = new ViewHOLDER();
			holder.img = ((ImageView)convertView.findViewById(R.id.adapter_classification_right_child_item_img));
			holder.tv = ((TextView)convertView.findViewById(R.id.adapter_classification_right_child_item_tv));
			convertView.setTag(holder);
		}else{
			holder = (ViewHOLDER)convertView.getTag();
		}
		
		
		final StoreHomePageClassBean item = mResult.get(position);
		
		holder.tv.setText(item.getPoster_name());
		String url = item.getPoster_picpath();
		// The image is loaded whatever the UserRelated.isLoadImage flag says.
		ImageLoader.getInstance().displayImage(url, holder.img, Utils.getOptions());
		
		// The listener captures this position's bean and is replaced on each bind, so reused tiles
		// open the right URL; startActivity is called on the plain Context without an Activity
		// cast.
		convertView.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				Intent intent = new Intent(mContext, StoreHomePageClassListActivity.class);
				intent.putExtra("type", "1");
				intent.putExtra("url",item.getPoster_url_app());
				intent.putExtra("cityName", cityName);
				mContext.startActivity(intent);
			}
		});
		
		return convertView;
	}
	
	private class ViewHOLDER{
		ImageView img;
		TextView tv;
	}
}
