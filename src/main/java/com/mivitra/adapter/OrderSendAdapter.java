/*
 * Lists orders as an expandable list, with the seller name as each group header and the order's
 * goods as its child rows. A row's button sends a cancel request for the whole order on a new
 * thread. A true result posts the order to handler, which drops it from ll and refreshes. All
 * changes to ll go through handler on the thread that built the adapter. Tapping the row's layout
 * opens the order detail screen for that order.
 */
package com.mivitra.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.mivitra.data.OrderGoodsInfoData;
import com.mivitra.data.OrderInfoData;
import com.mivitra.data.UserRelated;
import com.mivitra.shop.OrderInfoActiviy;
import com.mivitra.shop.R;
import com.mivitra.utils.MyToast;
import com.mivitra.utils.NetWorkUtils;

import java.util.List;

public class OrderSendAdapter  extends BaseExpandableListAdapter{
	/**
	 * Orders in display order, shared with the caller by reference. Child rows are each order's
	 * goods list, and removing an order moves the later groups up one position.
	 */
	private List<OrderInfoData> ll;
	private LayoutInflater inflater;
	private Context context;
	
	
	public OrderSendAdapter(Context context,List<OrderInfoData> l) {
		this.context = context;
		this.ll = l;
		inflater = LayoutInflater.from(context);
	}
	
	@Override
	public int getGroupCount() {
		return ll.size();
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		// An order with an empty goods list shows as a header with no rows.
		return ll.get(groupPosition).getGoodsList().size();
	}

	@Override
	public Object getGroup(int groupPosition) {
		return ll.get(groupPosition);
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return ll.get(groupPosition).getGoodsList().get(childPosition);
	}

	@Override
	public long getGroupId(int groupPosition) {
		// Ids mirror positions, and unstable ids mean nothing relies on them surviving a removal.
		return groupPosition;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		GroupViewHolder groupViewHolder = null;
		// The first inflation stores the header TextView in a holder set as the tag, and reused
		// views fetch that holder back.
		if(convertView == null){
			convertView = inflater.inflate(R.layout.order_fragment_group, null);
			groupViewHolder = new GroupViewHolder();
			groupViewHolder.v = (TextView) convertView.findViewById(R.id.order_fragment_group_vx);
			convertView.setTag(groupViewHolder);
		}else{
			groupViewHolder = (GroupViewHolder) convertView.getTag();
		}
		
		OrderInfoData ee = ll.get(groupPosition);
		groupViewHolder.v.setText(ee.getSeller_name());
		
		return convertView;
	}

	@Override
	public View getChildView(final int groupPosition, final int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		ChildViewHolder holder = null;
		if(convertView == null){
			// Child rows use the send layout, while the view ids match the receipt adapter's rows.
			convertView = inflater.inflate(R.layout.order_send_item, null);
			holder = new ChildViewHolder();
			holder.img = (ImageView) convertView.findViewById(R.id.oreder_pay_item_img);
			holder.name = (TextView) convertView.findViewById(R.id.oreder_pay_item_name);
			holder.price1 = (TextView) convertView.findViewById(R.id.oreder_pay_item_price1);
			holder.price2 = (TextView) convertView.findViewById(R.id.oreder_pay_item_price2);
			holder.bt = (Button) convertView.findViewById(R.id.oreder_pay_item_pay);
			holder.lay = (LinearLayout) convertView.findViewById(R.id.layout_pay);
			convertView.setTag(holder);
		}else{
			holder = (ChildViewHolder) convertView.getTag();
		}
		
		OrderGoodsInfoData en = (OrderGoodsInfoData) ll.get(groupPosition).getGoodsList().get(childPosition);
		
		// The image is loaded only when UserRelated.isLoadImage is set. If starting the load
		// throws, the error icon is shown.
		if (UserRelated.isLoadImage) { //是否加载图片
			try{
				ImageLoader.getInstance().displayImage(en.getGoods_image(), holder.img);
			}catch(Exception e){
				holder.img.setImageResource(R.drawable.icon_error);
			}
		} else {
			holder.img.setImageResource(R.drawable.ic_launcher);
		}
		holder.name.setText(en.getGoods_name());
		holder.price1.setText("¥ " + en.getPrice());
		// Visibility is set in both branches so a reused row does not keep the previous item's
		// state. The voucher price must not be null, since equals is called on it.
		if (en.getVoucher_price().equals("")) {
			convertView.findViewById(R.id.order_pay_item_price22).setVisibility(View.GONE);
		} else {
			convertView.findViewById(R.id.order_pay_item_price22).setVisibility(View.VISIBLE);
			holder.price2.setText("¥ " + en.getVoucher_price());
		}
		// The listener looks up ll when clicked, so it acts on the order at that index at that
		// moment.
		final int groupPositions = groupPosition;
		holder.bt.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The cancel call runs on a new thread. When it returns true, message 0 is sent
				// carrying the order, which is then dropped from ll. When it returns false, the
				// list and screen are left as they were.
				final OrderInfoData order = ll.get(groupPositions);
				new Thread() {
					@Override
					public void run() {
						NetWorkUtils nw = new NetWorkUtils();
						boolean is = nw.OrderCancelInfo(UserRelated.sid, UserRelated.id, order.getOrder_id());
						if(is){
							Message msg = handler.obtainMessage();
							msg.what = 0;
							msg.obj = order;
							handler.sendMessage(msg);
						}
					}
				}.start();
			}
		});
		
		// Passes the order id to the detail screen and leaves the list untouched.
		holder.lay.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context, OrderInfoActiviy.class);
				intent.putExtra("order_id", ll.get(groupPositions).getOrder_id());
				context.startActivity(intent);
			}
		});
		
		return convertView;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}
	
	
	class GroupViewHolder{
		TextView v;
	}
	
	class ChildViewHolder{
		ImageView img;
		TextView name , price1 , price2;
		Button bt;
		LinearLayout lay;
	}
	
	/**
	 * Message 0 removes the order in msg.obj, refreshes the list and shows the cancel toast on
	 * the thread that built the adapter.
	 */
	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler(){
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case 0:
				// Removal uses the order object from the message, not an index, because indexes
				// may have shifted while the request ran.
				ll.remove(msg.obj);
				notifyDataSetChanged();
				MyToast.showMsg("取消成功");
				break;

			default:
				break;
			}
		};
	};
	
}
