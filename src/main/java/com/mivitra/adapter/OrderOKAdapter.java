/*
 * Backs an expandable list of orders: each group is an OrderInfoData headed by its seller name,
 * and its children are that order's goods from getGoodsList(). A child row shows the goods image,
 * name, price and an optional voucher price. Both the row's button and its layout open
 * OrderInfoActiviy for the order that owns the child. View holders kept in each view's tag let
 * recycled rows skip the findViewById lookups.
 */
package com.mivitra.adapter;

import android.content.Context;
import android.content.Intent;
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

import java.util.List;

public class OrderOKAdapter extends BaseExpandableListAdapter {
	private Context context;
	private LayoutInflater inflater;
	private List<OrderInfoData> orders;

	public OrderOKAdapter(Context context, List<OrderInfoData> orders) {
		this.context = context;
		this.orders = orders;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getGroupCount() {
		return orders.size();
	}

	/**
	 * Reads the goods list size directly, so every order must return a non-null goods list.
	 */
	@Override
	public int getChildrenCount(int groupPosition) {
		return orders.get(groupPosition).getGoodsList().size();
	}

	@Override
	public Object getGroup(int groupPosition) {
		return orders.get(groupPosition);
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return orders.get(groupPosition).getGoodsList().get(childPosition);
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	/**
	 * Ids are plain positions and hasStableIds returns false, so an id names a slot, not an item,
	 * and changes when the lists change.
	 */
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
		GroupViewHolder groupViewHolder;
		if (convertView == null) {
			// Group rows only show the seller name; isExpanded does not change what is drawn.
			convertView = inflater.inflate(R.layout.order_fragment_group, null);
			groupViewHolder = new GroupViewHolder();
			groupViewHolder.v = (TextView) convertView
					.findViewById(R.id.order_fragment_group_vx);
			convertView.setTag(groupViewHolder);
		} else {
			groupViewHolder = (GroupViewHolder) convertView.getTag();
		}
		OrderInfoData gInfo = orders.get(groupPosition);
		groupViewHolder.v.setText(gInfo.getSeller_name());
		return convertView;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {

		ChildViewHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.order_ok_item, null);
			holder = new ChildViewHolder();
			holder.img = (ImageView) convertView
					.findViewById(R.id.oreder_pay_item_img);
			holder.name = (TextView) convertView
					.findViewById(R.id.oreder_pay_item_name);
			holder.price1 = (TextView) convertView
					.findViewById(R.id.oreder_pay_item_price1);
			holder.price2 = (TextView) convertView
					.findViewById(R.id.oreder_pay_item_price2);
			holder.bt = (Button) convertView
					.findViewById(R.id.oreder_pay_item_pay);
			holder.lay=(LinearLayout)convertView.findViewById(R.id.layout_pay);	
			
			convertView.setTag(holder);
		} else {
			holder = (ChildViewHolder) convertView.getTag();
		}
		// Looked up by both positions on each bind; childPosition must be within that order's
		// goods list.
		final OrderGoodsInfoData data = (OrderGoodsInfoData) orders.get(groupPosition).getGoodsList()
				.get(childPosition);
		// Images load only when UserRelated.isLoadImage is set; otherwise the ImageView is left as
		// it is, which for a recycled row is the image it last showed. If displayImage throws, the
		// error icon is set instead.
		if (UserRelated.isLoadImage) {
			try {
				ImageLoader.getInstance().displayImage(data.getGoods_image(),
						holder.img);
			} catch (Exception e) {
				holder.img.setImageResource(R.drawable.icon_error);
			}
		}

		holder.name.setText(data.getGoods_name());
		holder.price1.setText("¥ " + data.getPrice());

		// An empty voucher price hides the whole voucher block, which is found by ID on each bind
		// because the holder does not keep it. Any other value shows it as "¥ " plus the price,
		// for example "¥ 5". getVoucher_price must not return null.
		if (data.getVoucher_price().equals("")) {
			convertView.findViewById(R.id.order_pay_item_price22).setVisibility(
					View.GONE);
		} else {
			convertView.findViewById(R.id.order_pay_item_price22).setVisibility(
					View.VISIBLE);
			holder.price2.setText("¥ " + data.getVoucher_price());
		}

		// Captured for the click listeners, which read the order from the list when the click
		// happens.
		final int groupPositions = groupPosition;
		
		// The button and the layout below do the same thing: they start OrderInfoActiviy with the
		// order's ID through plain startActivity, so no result comes back here.
		holder.bt.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent i = new Intent(context, OrderInfoActiviy.class);
				i.putExtra("order_id", orders.get(groupPositions).getOrder_id());
				context.startActivity(i);
			}
		});
		holder.lay.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent i = new Intent(context, OrderInfoActiviy.class);
				i.putExtra("order_id", orders.get(groupPositions).getOrder_id());
				context.startActivity(i);
			}
		});
		return convertView;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

	/**
	 * Cached in the row's tag; the voucher block is not held here and is looked up on each bind.
	 */
	class ChildViewHolder {
		ImageView img;
		TextView price1, price2, name;
		Button bt;
		LinearLayout lay;
	}

	class GroupViewHolder {
		TextView v;
	}

}
