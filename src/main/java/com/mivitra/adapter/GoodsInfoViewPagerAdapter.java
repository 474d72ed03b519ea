/*
 * Feeds a ViewPager one image page per entry of the goods data's image list, loading each picture
 * through the shared Universal Image Loader with the display options handed in by the caller.
 */
package com.mivitra.adapter;

import android.app.Activity;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.mivitra.data.GoodsInfoData;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * 商品详情顶部图片
 */
public class GoodsInfoViewPagerAdapter extends PagerAdapter {
	private GoodsInfoData data;
	private Activity activity;
	private DisplayImageOptions options;

	public GoodsInfoViewPagerAdapter(GoodsInfoData data, Activity activity, DisplayImageOptions options) {
		this.data = data;
		this.activity = activity;
		this.options = options;
	}

	@Override
	public int getCount() {
		// The page count follows the image list size, so the data and its list must be non-null by
		// the time the pager first asks.
		return data.getViewlist().size();
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		// Each page is a fresh ImageView that is added to the container and returned as its own
		// key, which is why isViewFromObject compares by identity and destroyItem can cast the key
		// back to a View.
		ImageView img = new ImageView(activity);
		img.setScaleType(ImageView.ScaleType.FIT_CENTER);
		ImageLoader.getInstance().displayImage(data.getViewlist().get(position).getImage_url(), img, options);
		container.addView(img);
		return img;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}
}
