/*
 * Builds one tappable tile per banner bean: a 160-pixel-high cropped image over a centred caption.
 * A tap reads the bean's URL type. "1" opens the goods detail screen with the app URL as its path,
 * "10" opens a store page with the store id cut from that URL, and any other type does nothing.
 */
package com.mivitra.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mivitra.data.IntegralHomePageBannerBean;
import com.mivitra.data.UserRelated;
import com.mivitra.shop.GoodsInfo;
import com.mivitra.shop.StorePage;
import com.mivitra.utils.Utils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * 积分商城顶部广告,类型"1"打开商品,"10"打开店铺
 */
public class IntegralHomePageBannerAdapter extends BaseAdapter {
	private Activity activity;
	private List<IntegralHomePageBannerBean> list;

	public IntegralHomePageBannerAdapter(Activity activity, List<IntegralHomePageBannerBean> list) {
		this.activity = activity;
		this.list = list;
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
		// No view recycling here: convertView is ignored and a new layout is built on every call,
		// so each tile gets fresh children and its own click listener.
		LinearLayout layout = new LinearLayout(activity);
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
				AbsListView.LayoutParams.WRAP_CONTENT));
		ImageView img = new ImageView(activity);
		img.setScaleType(ImageView.ScaleType.CENTER_CROP);
		layout.addView(img, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 160));
		TextView tv = new TextView(activity);
		tv.setGravity(Gravity.CENTER);
		layout.addView(tv);
		// Declared final so the click listener can still read this position's bean when the tile
		// is tapped later.
		final IntegralHomePageBannerBean bean = list.get(position);
		ImageLoader.getInstance().displayImage(bean.getPoster_picpath(), img, Utils.getOptions());
		tv.setText(bean.getPoster_name());
		layout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String url = bean.getPoster_url_app();
				if (bean.getPoster_url_type().equals("1")) {
					// The shared UserRelated.type flag is set to "1" before the goods screen
					// starts. Both launches use request code 2, so the calling activity sees
					// either return under the same code.
					UserRelated.type = "1";
					Intent intent = new Intent(activity, GoodsInfo.class);
					intent.putExtra("goods_id", "");
					intent.putExtra("path", url);
					activity.startActivityForResult(intent, 2);
				} else if (bean.getPoster_url_type().equals("10")) {
					Intent intent = new Intent(activity, StorePage.class);
					// Keeps everything after the last "StoreID=" marker: the offset is the
					// marker's index plus its 8 characters, so a URL ending in "StoreID=42" gives
					// "42".
					intent.putExtra("store_id", url.substring(url.lastIndexOf("StoreID=") + 8));
					activity.startActivityForResult(intent, 2);
				}
			}
		});
		return layout;
	}
}
