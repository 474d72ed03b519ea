/*
 * Lists the user's collected stores and lets a row remove its store from the collection. Each row
 * shows name, time, logo, phone and address; tapping the row opens StoreInfoActivity for a result,
 * and tapping the delete icon calls deleteShopCollectionInfo. That method takes the entry from the
 * list, asks the server on a new thread, and the handler, on the thread that built the adapter,
 * removes the entry, refreshes, and swaps the list view for the empty-state text once nothing
 * remains. delete removes entries by id when called from outside.
 */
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

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.mivitra.data.ShopCollectionListData;
import com.mivitra.data.UserRelated;
import com.mivitra.shop.R;
import com.mivitra.utils.MyToast;
import com.mivitra.utils.NetWorkUtils;
import com.mivitra.view.StoreInfoActivity;

import java.util.List;

public class UserShopCollectionAdapter extends BaseAdapter {
	private List<ShopCollectionListData> list;
	private Context context;
	private LayoutInflater inflater;
	private TextView collection_log;
	private PullToRefreshListView listView;
	private static final int SHOPCOLLECTION_DELETE_SUCCESS = 0;
	private static final int SHOPCOLLECTION_DELETE_FAIL = 1;
	/**
	 * Written by each delete thread, which reads back its own result at once to pick the message
	 * code.
	 */
	private boolean isDeleteSuccess = false;
    
	
	public UserShopCollectionAdapter(Context context,
			List<ShopCollectionListData> list, PullToRefreshListView listView,TextView collection_log) {
		this.context = context;
		this.list = list;
		this.collection_log = collection_log;
		this.listView = listView;
		this.inflater = LayoutInflater.from(context);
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
		final ViewHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.user_shopcollection_item,
					null);
			holder = new ViewHolder();
			holder.name = (TextView) convertView
					.findViewById(R.id.user_shop_collection_item_name);
			holder.time = (TextView) convertView
					.findViewById(R.id.user_shop_collection_item_time);
			holder.img = (ImageView) convertView
					.findViewById(R.id.user_shop_collection_item_img);
			holder.delete = (ImageView) convertView
					.findViewById(R.id.user_shop_collection_item_delete);
			holder.moblie = (TextView) convertView
					.findViewById(R.id.user_shop_collectionc_item_moblie);
			holder.address = (TextView) convertView
					.findViewById(R.id.user_shop_collection_item_address);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
       final ShopCollectionListData shopCollection = list.get(position);
		holder.name.setText(shopCollection.getStore_name());
		holder.time.setText(shopCollection.getAdd_time());
		// When isLoadImage is false every row shows the launcher icon. When true, an empty logo
		// URL shows the error icon; otherwise the loader fetches it, falling back to the error
		// icon if the call throws.
		if (UserRelated.isLoadImage) {
			if (shopCollection.getStore_logo().equals("")) {
				holder.img.setImageResource(R.drawable.icon_error);
			}
			else {
				try {
					ImageLoader.getInstance().displayImage(shopCollection.getStore_logo(), holder.img);
				} catch (Exception e) {
					holder.img.setImageResource(R.drawable.icon_error);
				}
			}
		} else {
			holder.img.setImageResource(R.drawable.ic_launcher);
		}
		holder.moblie.setText(shopCollection.getTel());
		holder.address.setText(shopCollection.getAddress());

		// item_id is used as the store id both for the delete request and for the
		// StoreInfoActivity extra.
		final String shop_id = shopCollection.getItem_id();

		// The position is fixed at bind time and picks the entry to delete when the row is
		// tapped.
		final int deletePosition = position;
		holder.delete.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				deleteShopCollectionInfo(shop_id, deletePosition);
			}
		});
		convertView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View view) {
				// startActivityForResult needs context to be an Activity; request code 2 lets the
				// host tell this result apart from others.
				Intent intent = new Intent(context,StoreInfoActivity.class);
				intent.putExtra("storeID", shopCollection.getItem_id());
				((Activity)context).startActivityForResult(intent, 2);
			}
		});
		return convertView;
	}

	
	/**
	 * Only calls the parent; the handler and delete both call it to redraw the rows.
	 */
	@Override
	public void notifyDataSetChanged() {
		super.notifyDataSetChanged();
	}

    /**
     * 删除店铺收藏信息
     * 
     * @param shop_id
     *            店铺id
     * @param postion
     *            所要删除的id下标
     */
	private void deleteShopCollectionInfo(final String shop_id, final int postion) {
		// The entry is read by the bound position before the thread starts, so that position must
		// still be valid in the list at tap time; the entry object, not the index, is what is
		// later removed.
		final ShopCollectionListData item = list.get(postion);
		new Thread() {
			public void run() {
				isDeleteSuccess = new NetWorkUtils().getShopCollectionDeleteResult(UserRelated.sid, UserRelated.id,
						shop_id);
				// obtainMessage ties the message to this handler, and sendMessage queues it on the
				// handler's thread.
				Message msg = handler.obtainMessage();
				if (isDeleteSuccess) {
					msg.what = SHOPCOLLECTION_DELETE_SUCCESS;
					// The entry travels in obj only on success. The failure message carries no
					// entry.
					msg.obj = item;
				} else {
					msg.what = SHOPCOLLECTION_DELETE_FAIL;
				}
				handler.sendMessage(msg);
			};
		}.start();
	}
	
	/**
	 * Built with no looper argument, so it binds to the thread that creates the adapter and every
	 * list change happens there, away from the worker thread.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			
			switch (msg.what) {
			case SHOPCOLLECTION_DELETE_SUCCESS:
				// Removes the entry carried in obj, wherever it now sits in the list.
				list.remove(msg.obj);
				notifyDataSetChanged();
				// An empty list shows collection_log and hides the list view; nothing in this
				// class switches them back.
				if (list.size() == 0) {
					collection_log.setVisibility(View.VISIBLE);
					listView.setVisibility(View.GONE);
				}
				MyToast.showMsg("删除成功");
				break;
			case SHOPCOLLECTION_DELETE_FAIL:
				MyToast.showMsg("删除失败");
				break;
			}

		}
	};

	/**
	 * Removes entries whose item_id equals shop_id, then refreshes once. equals is called on
	 * shop_id, so it must not be null, and the empty-state views are left as they are.
	 */
	public void delete(String shop_id) {
		for (int i = 0; i < list.size(); i++) {
			ShopCollectionListData en = list.get(i);
			if (shop_id.equals(en.getItem_id())) {
				list.remove(i);
			}
		}
		notifyDataSetChanged();
	}

	class ViewHolder {
		TextView name;
		TextView time;
		ImageView img;
		ImageView delete;
		TextView moblie;
		TextView address;
	}
}
