/*
 * Fills a grid of recommended goods whose cells are sized from the screen width when first
 * inflated, then bound with an image, a name and price or detail text chosen by goods_prefecture.
 * Tapping a cell checks the network state through Utils: when connected it sets UserRelated.type
 * to "1" and opens GoodsInfo for that goods_id; otherwise it shows the network error text through
 * MyToast. The activity argument is used only for that network check, while the context argument
 * inflates views, reads resources and is cast to Activity to start GoodsInfo.
 */
package com.mivitra.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.mivitra.data.GoodsRecommendData;
import com.mivitra.data.UserRelated;
import com.mivitra.shop.GoodsInfo;
import com.mivitra.shop.R;
import com.mivitra.utils.MyToast;
import com.mivitra.utils.Utils;

import java.util.ArrayList;

public class GoodsRecommendAdapter extends BaseAdapter {
    private DisplayImageOptions options;
    private Context context;
    private Activity activity;
    private ArrayList<GoodsRecommendData> list;
    private LayoutInflater layoutInflater;
    public GoodsRecommendAdapter(DisplayImageOptions options,
                                 Context context, Activity activity,
                                 ArrayList<GoodsRecommendData> list) {
        this.options = options;
        this.context = context;
        this.activity = activity;
        this.list = list;
        layoutInflater = LayoutInflater.from(context);
    }


    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself rather than the GoodsRecommendData at that position.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final GoodsRecommendViewHolder holder;
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.homepage_gridview_item, null);
            holder = new GoodsRecommendViewHolder();
            holder.img = (ImageView) convertView.findViewById(R.id.homepage_gridview_item_imageview);
            holder.name = (TextView) convertView.findViewById(R.id.homepage_gridview_item_name);
            holder.price = (TextView) convertView.findViewById(R.id.homepage_gridview_item_price);
            holder.child = (TextView) convertView.findViewById(R.id.homepage_gridview_item_child);
            holder.oneLayout = convertView.findViewById(R.id.item_one_layout);
            holder.twoLayout = convertView.findViewById(R.id.item_two_layout);
            // Sizing happens only when a view is first inflated, so recycled cells keep their
            // size; with a display width of 1080, one is 1080/2*1-10 = 530, giving a 530 by 530
            // image area and a twoLayout of (530/5)*2 = 212 by 530, using integer division.
            Display currDisplay = ((Activity) context).getWindowManager().getDefaultDisplay();
            int displayWidth = currDisplay.getWidth();
            int one = (displayWidth / 2 * 1) - 10;
            ViewGroup.LayoutParams params = holder.oneLayout.getLayoutParams();
            params.height = one;
            params.width = one;
            holder.oneLayout.setLayoutParams(params);
            params = holder.twoLayout.getLayoutParams();
            params.height = (one / 5) * 2;
            params.width = one;
            holder.twoLayout.setLayoutParams(params);
            convertView.setTag(holder);
        } else {
            holder = (GoodsRecommendViewHolder) convertView.getTag();
        }

        final GoodsRecommendData data = list.get(position);
        if (UserRelated.isLoadImage) {
            ImageLoader.getInstance().displayImage(data.getDefault_image(), holder.img, options);
        } else {
            holder.img.setImageResource(R.drawable.ic_launcher);
        }
        holder.name.setText(data.getGoods_name());
        String type = data.getGoods_prefecture();
        // "0" shows only the detail; "1" shows ￥ with the price and a 12-sized black detail; "2",
        // "3" and "4" empty the price at size 10 and show the detail; any other value changes no
        // text.
        if (type.equals("0")) {
            holder.price.setText("");
            holder.child.setText(data.getGoods_detail());
        } else {
            if (type.equals("1")) {
                holder.child.setTextColor(context.getResources().getColor(R.color.black));
                holder.child.setTextSize(12);
                holder.price.setText("￥" + data.getPrice());
                holder.child.setText(data.getGoods_detail());
            } else {
                if (type.equals("2")) {
                    holder.price.setTextSize(10);
                    holder.price.setText("");
                    holder.child.setText(data.getGoods_detail());
                } else {
                    if (type.equals("4")) {
                        holder.price.setTextSize(10);
                        holder.price.setText("");
                        holder.child.setText(data.getGoods_detail());
                    } else {
                        if (type.equals("3")) {
                            holder.price.setTextSize(10);
                            holder.price.setText("");
                            holder.child.setText(data.getGoods_detail());
                        }
                    }
                }
            }
        }
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new Utils();
                // The activity field serves only this network check; context is still what starts
                // GoodsInfo, so it must be an Activity.
                if (Utils.getNetState(activity)) {
                    // GoodsInfo is opened from this list with UserRelated.type "1", while the
                    // collection list uses "2".
                    UserRelated.type = "1";
                    Intent intent = new Intent();
                    intent.putExtra("goods_id", data.getGoods_id());
                    intent.setClass(context, GoodsInfo.class);
                    ((Activity) context).startActivityForResult(intent, 2);
                } else {
                    MyToast.showMsg(context.getResources().getString(R.string.network_error_msg));
                }

            }
        });
        return convertView;
    }

    class GoodsRecommendViewHolder {
        ImageView img;
        TextView name;
        TextView price;
        TextView child;
        View oneLayout;
        View twoLayout;
    }
}
