/*
 * Supplies banner pages to a ViewPager: instantiateItem inflates one image view per poster, loads
 * its picture, adds it to the container and returns that view as the page key, which
 * isViewFromObject matches by identity and destroyItem removes. Tapping a poster first checks the
 * network state, then opens GoodsInfo with the poster URL as path when poster_url_type is "1", or
 * StorePage with a store id parsed from the URL when it is "10"; any other type does nothing. Both
 * launches use startActivityForResult with request code 2 through the context, which must be an
 * Activity.
 */
package com.mivitra.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.mivitra.data.HomePageViewPagerData;
import com.mivitra.data.UserRelated;
import com.mivitra.shop.GoodsInfo;
import com.mivitra.shop.R;
import com.mivitra.shop.StorePage;
import com.mivitra.utils.MyToast;
import com.mivitra.utils.Utils;

import java.util.ArrayList;

public class HomePagerViewPagerAdapter extends PagerAdapter {
    private Context context;
    private Activity activity;
    private DisplayImageOptions options;
    private ArrayList<HomePageViewPagerData> list;
    @SuppressWarnings("unused")
    private RadioButton radioButton2;
    @SuppressWarnings("unused")
    private RadioButton radioButton3;
    private LayoutInflater layoutInflater;
    public HomePagerViewPagerAdapter(Context context,
                                     Activity activity,
                                     DisplayImageOptions options,
                                     ArrayList<HomePageViewPagerData> list,
                                     RadioButton radioButton2,
                                     RadioButton radioButton3) {
        this.context = context;
        this.activity = activity;
        this.options = options;
        this.list = list;
        this.radioButton2 = radioButton2;
        this.radioButton3 = radioButton3;
        layoutInflater = LayoutInflater.from(context);
    }


    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Final so the click listener reads the poster of the page it was created for.
        final HomePageViewPagerData data = list.get(position);
        View inflate = layoutInflater.inflate(
                R.layout.homepage_viewpager_imgloader, null);
        ImageView img = (ImageView) inflate
                .findViewById(R.id.homepage_img_loader);
        // Images load here regardless of UserRelated.isLoadImage.
        ImageLoader.getInstance().displayImage(data.getPoster_picpath(),
                img, options);
        // The page view must be added to the container here; the ViewPager only adds what
        // instantiateItem attaches.
        container.addView(inflate, 0);
        img.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                new Utils();
                if (!Utils.getNetState(activity)) {
                    MyToast.showMsg(context.getResources().getString(R.string.network_error_msg));
                } else {
                    if (data.getPoster_url_type().equals("1")) {
                        UserRelated.type = "1";
                        Intent intent = new Intent();
                        intent.setClass(context, GoodsInfo.class);
                        // An empty goods_id is sent together with path, so GoodsInfo receives the
                        // poster URL rather than a goods id.
                        intent.putExtra("goods_id", "");
                        intent.putExtra("path", data.getPoster_url());
                        ((Activity) context).startActivityForResult(intent, 2);
                    } else if (data.getPoster_url_type().equals("10")) {
                        Intent intent = new Intent();
                        intent.setClass(context, StorePage.class);
                        String url = data.getPoster_url();
                        // Takes everything after the last "StoreID=", for example
                        // "a.php?StoreID=42" gives index 6, a start of 14 and the id "42"; if the
                        // marker is missing, lastIndexOf gives -1 and the substring starts at
                        // index 7.
                        String str = url.substring(url.lastIndexOf("StoreID=") + 8,
                                url.length());
                        intent.putExtra("store_id", str);
                        ((Activity) context).startActivityForResult(intent, 2);
                    }
                }
            }
        });
        return inflate;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // The page key returned by instantiateItem is the view itself, so identity comparison is
        // enough.
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Removes the same view that instantiateItem added, which is the object the pager passes
        // back.
        container.removeView((View) object);
    }
}
