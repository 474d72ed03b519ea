/*
 * Supplies the store home carousel: one ImageView per bean, with its picture loaded by the image
 * loader using the shared Utils options. Tapping a page starts TempActivity on the bean's link.
 * Pages are added to the container as they are created and removed by identity when the pager
 * drops them.
 */
package com.mivitra.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.mivitra.data.StoreHomeRetunBean;
import com.mivitra.shop.TempActivity;
import com.mivitra.utils.Utils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * 店铺首页轮播图,点击打开图片的链接
 */
public class MyPagerAdapter extends PagerAdapter {
	private Context context;
	private List<StoreHomeRetunBean> list;

	public MyPagerAdapter(Context context, List<StoreHomeRetunBean> list) {
		this.context = context;
		this.list = list;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		final StoreHomeRetunBean bean = list.get(position);
		ImageView img = new ImageView(context);
		// FIT_XY stretches the picture to fill the page and does not keep its aspect ratio.
		img.setScaleType(ImageView.ScaleType.FIT_XY);
		ImageLoader.getInstance().displayImage(bean.getPicPath(), img, Utils.getOptions());
		img.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// A null or empty link makes the tap do nothing, so images without a target are
				// still shown but lead nowhere.
				if (bean.getPicLink() != null && !bean.getPicLink().equals("")) {
					Intent intent = new Intent(context, TempActivity.class);
					intent.putExtra("url", bean.getPicLink());
					context.startActivity(intent);
				}
			}
		});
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
