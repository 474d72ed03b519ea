/*
 * Shows the goods of one order, each row with image, name, a detail line, quantity and a review
 * button. Order status, order id and store id are fixed at construction and shared by all rows.
 * getView sets the button's text from the order status and the item's credit_value, and the click
 * listener reads that text back to choose between opening AssessGoodsActivity with the order,
 * store and goods data, or WareAppraiseActivity for the goods id.
 */
package com.mivitra.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.mivitra.data.OrderGoodsInfoData;
import com.mivitra.shop.R;
import com.mivitra.shop.WareAppraiseActivity;
import com.mivitra.view.AssessGoodsActivity;

import java.util.List;

public class UserOrderInfoGoodsItemAdapter extends BaseAdapter {
	private List<OrderGoodsInfoData> info;
	private LayoutInflater inflater;
	private Context context;
	private String orderStatus;
	private String orderID;
	private String storeID;
	
	public UserOrderInfoGoodsItemAdapter(Context context,List<OrderGoodsInfoData> info,String orderStatus,String orderID,String storeID) {
		this.context = context;
		this.info = info;
		this.inflater = LayoutInflater.from(context);
		this.orderStatus = orderStatus;
		this.orderID = orderID;
		this.storeID = storeID;
	}
	
	@Override
	public int getCount() {
		return info.size();
	}
	
	@Override
	public Object getItem(int position) {
		return info.get(position);
	}
	
	@Override
	public long getItemId(int position) {
		return position;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.user_order_info_goods_item, null);
			holder = new ViewHolder();
			holder.img = (ImageView) convertView.findViewById(R.id.order_info_goods_item_img);
			holder.name = (TextView) convertView.findViewById(R.id.order_info_goods_item_name);
			holder.gouwuquan = (TextView) convertView.findViewById(R.id.order_info_goods_item_gouwuquan);
			holder.count = (TextView) convertView.findViewById(R.id.order_info_goods_item_counts);
			holder.pingjia = (Button) convertView.findViewById(R.id.order_info_goods_item_pingjia);
			
			convertView.setTag(holder);
		}else {
			holder = (ViewHolder) convertView.getTag();
		}
		final OrderGoodsInfoData orderGoods = info.get(position);
		// Only an order whose status is "已完成" (completed) gets a labelled button: credit_value "0"
		// labels it "评价" for writing a review and "1" labels it "查看评论" for viewing reviews. Any
		// other credit value leaves whatever text the layout or a recycled row already had.
		if (orderStatus.equals("已完成")) {
			String pingJia = orderGoods.getCredit_value();
			if (pingJia.equals("0")) {
				//未评价
				holder.pingjia.setText("评价");
			}
			else if (pingJia.equals("1")) {
				//已评价
				holder.pingjia.setText("查看评论");
			}
		}else {
			holder.pingjia.setVisibility(View.GONE);
		}
		// Only an exception thrown by the displayImage call itself reaches this catch and swaps in
		// the error icon.
		try {
			ImageLoader.getInstance().displayImage(orderGoods.getGoods_image(), holder.img);
		} catch (Exception e) {
			holder.img.setImageResource(R.drawable.icon_error);
		}
		
		holder.name.setText(orderGoods.getGoods_name());
		// goods_prefecture picks the detail text. "1" puts the price with a ￥ prefix on a line
		// above the detail, so price "12.00" and detail "x" give "￥12.00\nx". "0", "2", "3" and
		// "4" show the detail alone, and any other value leaves the previous text.
		String type = orderGoods.getGoods_prefecture();
		if (type.equals("0")) {
			String str = orderGoods.getGoods_detail();
			holder.gouwuquan.setText(str);
		}else {
			if (type.equals("1")) {
				String str = orderGoods.getGoods_detail();
				String price = orderGoods.getPrice();
				holder.gouwuquan.setText("￥"+price+"\n"+str);
			}else if (type.equals("2")) {
				String str = orderGoods.getGoods_detail();
				holder.gouwuquan.setText(str);
			}else if (type.equals("4")) {
				String str = orderGoods.getGoods_detail();
				holder.gouwuquan.setText(str);
			}else if (type.equals("3")) {
				String str = orderGoods.getGoods_detail();
				holder.gouwuquan.setText(str);
			}
		}
		holder.count.setText(orderGoods.getQuantity());
		
		// Read after the label is set above and captured as final, so the listener acts on the
		// text the button showed at bind time; a label matching neither branch makes a tap do
		// nothing.
		final String pingjiaText = holder.pingjia.getText().toString();
		holder.pingjia.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (pingjiaText.equals("评价")) {
					// This path casts context to Activity to start the screen and then finish the
					// host, so the adapter must be built with an Activity.
					Intent assessIntent = new Intent(context,AssessGoodsActivity.class);
					assessIntent.putExtra("orderID", orderID);
					assessIntent.putExtra("storeID", storeID);
					assessIntent.putExtra("goodsID", orderGoods.getGoods_id());
					// This putExtra overload takes the goods object itself, so OrderGoodsInfoData
					// must be Serializable or Parcelable.
					assessIntent.putExtra("goodsData", orderGoods);
					((Activity)context).startActivity(assessIntent);
					((Activity)context).finish();
				}else if (pingjiaText.equals("查看评论")) {
					Intent intent = new Intent(context,WareAppraiseActivity.class);
					// FLAG_ACTIVITY_NEW_TASK lets startActivity work from any Context, and this
					// path does not cast context.
					intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					intent.putExtra("goods_id", orderGoods.getGoods_id());
					context.startActivity(intent);
				}		
			}
		});
		return convertView;
	}

	class ViewHolder{
		ImageView img;
		TextView name;
		TextView gouwuquan;
		TextView count;
		Button pingjia;
		
	}
}
