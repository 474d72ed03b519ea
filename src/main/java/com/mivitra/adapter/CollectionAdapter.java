package com.mivitra.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.mivitra.data.CollectionData;
import com.mivitra.data.GoodsSollectDelData;
import com.mivitra.data.UserRelated;
import com.mivitra.shop.GoodsInfo;
import com.mivitra.shop.R;
import com.mivitra.utils.NetWorkUtils;

import java.util.ArrayList;

public class CollectionAdapter extends BaseAdapter {
    private Context context;
    private DisplayImageOptions option;
    private ArrayList<CollectionData> list;
    private NetWorkUtils utils;
    private PullToRefreshListView listView;
    private View view;
    private GoodsSollectDelData delData;
    private LayoutInflater layoutInflater;
    /**
     * listView and view are the pair swapped when the last entry is deleted; option configures
     * every image load.
     */
    public CollectionAdapter(Context context,
                             DisplayImageOptions option,
                             ArrayList<CollectionData> list,
                             NetWorkUtils utils,
                             PullToRefreshListView listView,
                             View view) {
        this.context = context;
        this.option = option;
        this.list = list;
        this.utils = utils;
        this.listView = listView;
        this.view = view;
        layoutInflater = LayoutInflater.from(context);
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        final CollectionViewHolder holder;
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.homepage_collection_item, null);
            holder  = new CollectionViewHolder();
            holder.collectionGoodsImageView = (ImageView) convertView
                    .findViewById(R.id.collectionGoodsImageView);
            holder.collectionNameTExtView = (TextView) convertView
                    .findViewById(R.id.collectionNameTExtView);
            holder.collectionPriceTextView = (TextView) convertView
                    .findViewById(R.id.collectionPriceTextView);
            holder.collectonDelectImageView = (ImageView) convertView
                    .findViewById(R.id.collectonDelectImageView);
            convertView.setTag(holder);
        } else {
            holder = (CollectionViewHolder) convertView.getTag();
        }
        // Final so the delete and row listeners capture the item bound to this row at this time.
        final CollectionData data = list.get(position);
        if (UserRelated.isLoadImage) {
            ImageLoader.getInstance().displayImage(data.getDefault_image(),
                    holder.collectionGoodsImageView, option);
        } else {
            holder.collectionGoodsImageView.setImageResource(R.drawable.ic_launcher);
        }

        holder.collectionNameTExtView.setText(data.getGoods_name());
        String type = data.getGoods_prefecture();
        // Only "1" adds the price: price "9.90" with detail "Red" shows ￥9.90 and then Red on the
        // next line; "0", "2", "3" and "4" show the detail alone, and any other value sets no
        // text, so a recycled row keeps its earlier text.
        if (type.equals("0")) {
            String str = data.getGoods_detail();
            holder.collectionPriceTextView.setText(str);
        } else {
            String str;
            if (type.equals("1")) {
                str = data.getGoods_detail();
                String ss = data.getPrice();
                holder.collectionPriceTextView.setText("￥" + ss + "\n" + str);
            } else {
                if (type.equals("2")) {
                    str = data.getGoods_detail();
                    holder.collectionPriceTextView.setText(str);
                } else {
                    if (type.equals("4")) {
                        str = data.getGoods_detail();
                        holder.collectionPriceTextView.setText(str);
                    } else {
                        if (type.equals("3")) {
                            str = data.getGoods_detail();
                            holder.collectionPriceTextView.setText(str);
                        }
                    }
                }
            }
        }

        holder.collectonDelectImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // The request runs off the UI thread; only the handler touches the list and the
                // views.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        String sid = UserRelated.sid;
                        String id = UserRelated.id;
                        String goods_id = data.getItem_id();
                        // Replaces the NetWorkUtils passed to the constructor with a new instance
                        // on each delete.
                        utils = new NetWorkUtils();
                        // Stored in the field because the handler reads its message text after the
                        // worker thread finishes.
                        delData = utils.postGoodsSollectDelData(sid, id, goods_id);
                        Message message = handler.obtainMessage();
                        // The item itself is passed, so an earlier removal that shifted the list
                        // does not change which entry is removed.
                        message.obj = data;
                        // Status 0 maps to what 0, which removes the row; any other status maps to
                        // 1, which only shows the message.
                        if (delData.getStatus() == 0) {
                            message.what = 0;
                        } else {
                            message.what = 1;
                        }
                        handler.sendMessage(message);
                    }
                }).start();
            }
        });

        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sets the shared UserRelated.type to "2" before opening GoodsInfo with this
                // item's item_id; the context must be an Activity, and the result returns with
                // request code 2.
                UserRelated.type = "2";
                Intent intent = new Intent();
                intent.putExtra("goods_id", data.getItem_id());
                intent.setClass(context, GoodsInfo.class);
                ((Activity) context).startActivityForResult(intent, 2);
            }
        });
        return convertView;
    }

    class CollectionViewHolder {
        ImageView collectionGoodsImageView;
        TextView collectionNameTExtView;
        TextView collectionPriceTextView;
        ImageView collectonDelectImageView;
    }

    /**
     * Runs on the Looper of the thread that built the adapter, which is where list changes and
     * view updates happen.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message message) {
            switch (message.what) {
                case 0:
                    // remove(Object) drops the first element equal to the item, then
                    // notifyDataSetChanged rebinds the visible rows.
                    list.remove(message.obj);
                    notifyDataSetChanged();
                    // When the last item is gone, the empty-state view replaces the list.
                    if (list.size() == 0) {
                        listView.setVisibility(View.GONE);
                        view.setVisibility(View.VISIBLE);
                    }
                    Toast.makeText(context, delData.getMsg(), Toast.LENGTH_SHORT).show();
                    break;
                case 1:
                    // Failure leaves the list untouched and only shows the server message.
                    Toast.makeText(context, delData.getMsg(), Toast.LENGTH_SHORT).show();
                    break;
            }
        }
    };

    /**
     * Only delegates to BaseAdapter; it adds no behaviour of its own.
     */
    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
    }
}
