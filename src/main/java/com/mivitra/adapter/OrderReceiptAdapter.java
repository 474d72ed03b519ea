/*
 * Shows orders as an expandable list, with the seller name as each group header and the order's
 * goods as its child rows. Each child row's button sends a confirm request for its whole order on
 * a worker thread. On success the request posts the order to handler, which removes it from ll and
 * redraws. The list ll is shared by the list view, the click listeners and handler, and only
 * handler changes it. Tapping the row's layout opens the order detail screen for that order.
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

public class OrderReceiptAdapter  extends BaseExpandableListAdapter{
	/**
	 * One entry per group, in display order. Each group's children come from its getGoodsList().
	 * Removing an order shifts every later group position down by one.
	 */
	private List<OrderInfoData> ll;
	private LayoutInflater inflater;
	private Context context;
	
	
	/**
	 * Keeps the caller's list itself, not a copy, so later changes the caller makes appear after
	 * notifyDataSetChanged.
	 */
	public OrderReceiptAdapter(Context context,List<OrderInfoData> l) {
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
		// An order whose goods list is empty shows its header with no rows beneath it.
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
		// Ids are plain positions and hasStableIds is false, so the list view does not match rows
		// by id after a removal.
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
		// A fresh view gets its TextView cached in a holder stored as the tag. Recycled views
		// reuse that holder and skip findViewById.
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
			convertView = inflater.inflate(R.layout.order_receipt_item, null);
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
		
		// The getChild lookup is repeated here and cast to the goods type the row layout expects.
		OrderGoodsInfoData en = (OrderGoodsInfoData) ll.get(groupPosition).getGoodsList().get(childPosition);
		
		// When images are off, a fixed launcher icon is shown. An exception thrown while starting
		// the load shows the error icon instead.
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
		// Both branches set visibility because a recycled row may still carry the other state. A
		// null voucher price throws here, so only the empty string hides the line.
		if (en.getVoucher_price().equals("")) {
			convertView.findViewById(R.id.order_pay_item_price22).setVisibility(View.GONE);
		} else {
			convertView.findViewById(R.id.order_pay_item_price22).setVisibility(View.VISIBLE);
			holder.price2.setText("¥ " + en.getVoucher_price());
		}
		// The listeners read ll at click time, so the index selects whichever order sits at that
		// position when the click happens.
		final int groupPositions = groupPosition;
		holder.bt.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The confirm request runs off the main thread. On success message 0 is posted
				// through handler carrying the order, which is then removed from ll. On failure
				// nothing changes and no message is shown.
				final OrderInfoData order = ll.get(groupPositions);
				new Thread() {
					@Override
					public void run() {
						NetWorkUtils nw = new NetWorkUtils();
						boolean is = nw.OrderOKInfo(UserRelated.sid, UserRelated.id, order.getOrder_id());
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
		
		
		// Opens the detail screen keyed by the order's id. Nothing is removed or changed here.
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
	 * Only message 0 is handled. It removes the order in msg.obj, redraws the list and shows the
	 * confirm toast on the thread that created the adapter.
	 */
	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler(){
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case 0:
				// Removing by object instead of by index still finds the right order if positions
				// moved between the click and the reply.
				ll.remove(msg.obj);
				notifyDataSetChanged();
				MyToast.showMsg("确认成功");
				break;

			default:
				break;
			}
		};
	};
}
