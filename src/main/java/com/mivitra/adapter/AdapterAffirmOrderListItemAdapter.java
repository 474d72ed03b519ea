/*
 * Expandable list for the order confirmation screen. Each group is a ShoppingListData entry that
 * shows its store name, and its children are that entry's ware list items, each showing an image,
 * name, price text and quantity. Row views are reused through convertView, with holders stored in
 * the view tags. Ids are plain positions, and child rows cannot be selected.
 */
package com.mivitra.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.mivitra.data.ShoppingListData;
import com.mivitra.data.ShoppingListWareData;
import com.mivitra.shop.R;
import com.mivitra.utils.Utils;

import java.util.List;

/**
 * 确认订单上面商品列表
 * 
 */
public class AdapterAffirmOrderListItemAdapter extends BaseExpandableListAdapter {

	private LayoutInflater mInflater;
	private Context mContext;
	private List<ShoppingListData> mWareData;
	
	public AdapterAffirmOrderListItemAdapter(Context context,
			List<ShoppingListData> wareData) {
		mContext = context;
		mWareData = wareData;
		mInflater = LayoutInflater.from(mContext);
	}

	@Override
	public int getGroupCount() {
		// The list passed to the constructor must not be null, and neither may each group's ware
		// list read below.
		return mWareData.size();
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		return mWareData.get(groupPosition).getWareList().size();
	}

	@Override
	public Object getGroup(int groupPosition) {
		return mWareData.get(groupPosition);
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return mWareData.get(groupPosition).getWareList().get(childPosition);
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		// Child ids restart at 0 in every group; hasStableIds returns false, so the ids are not
		// relied on to stay stable.
		return childPosition;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		GroupViewHolder holder;
		if(convertView == null){
			convertView = mInflater.inflate(R.layout.adapter_shopping_group_layout, null);
			holder = new GroupViewHolder();
			holder.img = (ImageView) convertView.findViewById(R.id.adapter_shopping_gr_img);
			holder.tv = (TextView) convertView.findViewById(R.id.adapter_shopping_gr_tv);
			convertView.setTag(holder);
		}else{
			holder = (GroupViewHolder) convertView.getTag();
		}
		
		final ShoppingListData groupItem = mWareData.get(groupPosition);
		
		holder.tv.setText(groupItem.getStore_name());
		// A clickable group row takes its own clicks, so tapping it does not trigger the list's
		// default expand or collapse.
		convertView.setClickable(true);
		convertView.setBackgroundResource(R.color.white);
		return convertView;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition,
							 boolean isLastChild, View convertView, ViewGroup parent)
	{
		ChildViewHolder holder;
		if(convertView == null){
			convertView = mInflater.inflate(R.layout.adapter_affirm_order_list_item_child_layout, null);
			holder = new ChildViewHolder();
			holder.img = (ImageView) convertView.findViewById(R.id.adapter_affirm_order_list_item_child_img);
			holder.name = (TextView) convertView.findViewById(R.id.adapter_affirm_order_list_item_child_name);
			holder.price = (TextView) convertView.findViewById(R.id.adapter_affirm_order_list_item_child_price);
			holder.num = (TextView) convertView.findViewById(R.id.adapter_affirm_order_list_item_child_num);
			convertView.setTag(holder);
		}else{
			holder = (ChildViewHolder) convertView.getTag();
		}
		
		// Reads the child from the same nested list that getChild uses, cast to the ware type.
		ShoppingListWareData itemWare = (ShoppingListWareData) mWareData.get(groupPosition).getWareList().get(childPosition);
		// The image is loaded asynchronously into the reused ImageView, with the shared display
		// options from Utils.
		ImageLoader.getInstance().displayImage(itemWare.getGoods_image(), holder.img, Utils.getOptions());

		// The text size is 10 in scaled pixels, which is the default unit of setTextSize.
		holder.price.setTextSize(10);
		String type = itemWare.getGoods_prefecture();// 商品类型
		// Prefecture "1" shows "￥", the price, a newline and the detail: price "12" with detail
		// "d" gives "￥12\nd". Values "0", "2", "3" and "4" show only the detail; any other value
		// leaves whatever text the recycled view already had.
		if (type.equals("0"))
		{
			String str = itemWare.getGoods_detail();
			holder.price.setText(str);
		} else if (type.equals("1"))
		{
			String str = itemWare.getGoods_detail();
			String ss = itemWare.getPrice();
			holder.price.setText("￥" + ss + "\n" + str);
		} else if (type.equals("2"))
		{
			String str = itemWare.getGoods_detail();
			holder.price.setText(str);
		} else if (type.equals("4"))
		{
			String str = itemWare.getGoods_detail();
			holder.price.setText(str);
		}else if (type.equals("3"))
		{
			String str = itemWare.getGoods_detail();
			holder.price.setText(str);
		}
		holder.name.setText(itemWare.getGoods_name());
		holder.num.setText(itemWare.getQuantity());
		
		return convertView;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		// Child rows cannot be selected, so they only display.
		return false;
	}

	private class GroupViewHolder{
		ImageView img;
		TextView tv;
	}
	
	private class ChildViewHolder{
		ImageView img;
		TextView name,price,num;
	}
}
