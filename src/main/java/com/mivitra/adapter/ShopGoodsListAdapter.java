/*
 * Shows a list of goods with image, name, store, prefecture tag and two price lines. The item's
 * prefecture code picks the tag colour and the price styling. Each holder records the layout's
 * original price style when the row is inflated. Rows of other types restore that style, so
 * recycled rows do not keep the type "1" styling. Tapping a row opens GoodsInfo for result, with
 * the goods id and a store flag taken from the list-wide prefecture.
 */
package com.mivitra.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.mivitra.data.ShopGoodsBean;
import com.mivitra.data.UserRelated;
import com.mivitra.shop.GoodsInfo;
import com.mivitra.shop.R;
import com.mivitra.utils.Utils;

import java.util.List;

/**
 * 商品列表适配器
 */
public class ShopGoodsListAdapter extends BaseAdapter {

	private LayoutInflater mInflater; // 布局渲染器
	private Context mContext; // 上下文的引用
	private List<ShopGoodsBean> mResult = null; // List集合
	/**
	 * Prefecture of the whole list, not of each item. It is compared with "4" only when a row is
	 * clicked.
	 */
	private String mGoods_prefecture;

	public ShopGoodsListAdapter(Context context, List<ShopGoodsBean> result,String goods_prefecture) {

		// 设置上下文的引用
		this.mContext = context;
		this.mResult = result;
		// 获取实例
		this.mInflater = LayoutInflater.from(mContext);
		this.mGoods_prefecture = goods_prefecture;
	}
	
	@Override
	public int getCount() {
		return mResult.size();
	}

	@Override
	public Object getItem(int position) {
		return mResult.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		MyViewHolder holder;
		if(convertView==null){
			convertView=mInflater.inflate(R.layout.adapter_shopgood_list_item, null);
			holder=new MyViewHolder();
			holder.img=(ImageView) convertView.findViewById(R.id.shopgoodslist_item_img);
			holder.name=(TextView) convertView.findViewById(R.id.shopgoodslist_item_name);
			holder.storeName=(TextView) convertView.findViewById(R.id.shopgoodslist_item_store);
			holder.storeType=(TextView) convertView.findViewById(R.id.shopgoodslist_item_storeType);
			holder.price=(TextView) convertView.findViewById(R.id.shopgoodslist_item_price);
			holder.other=(TextView) convertView.findViewById(R.id.shopgoodslist_item_other);
			// Captured once per inflated view, before any item styling, so these are the layout's
			// own defaults.
			holder.otherVisibility=holder.other.getVisibility();
			holder.priceColors=holder.price.getTextColors();
			holder.priceSize=holder.price.getTextSize();
			convertView.setTag(holder);
		}else{
			holder=(MyViewHolder) convertView.getTag();
		}
		
		final ShopGoodsBean item = mResult.get(position);
		String imgUrl=item.getDefault_image();
		String name=item.getGoods_name();
		String storeName=item.getStoreName();
		String storeTypeName=item.getGoods_prefecture_name();
		String goodsPrice=item.getGoods_detail();
		String price=item.getPrice();
		
		holder.name.setText(name);
		holder.storeName.setText(storeName);
		
		String storeType=item.getGoods_prefecture();
		// The item's prefecture code must not be null, since equals is called on it.
		if(!storeType.equals("1")){
			holder.other.setVisibility(holder.otherVisibility);
			holder.price.setTextColor(holder.priceColors);
			// getTextSize returns pixels, so the size is restored with COMPLEX_UNIT_PX to avoid
			// rescaling it.
			holder.price.setTextSize(TypedValue.COMPLEX_UNIT_PX, holder.priceSize);
		}
		// Prefecture codes "2", "1" and "3" pick the tag colour. Any other code gets the
		// layout's store colour back.
		if(storeType.equals("2")){
			holder.storeType.setBackgroundResource(R.color.jifen_dui); //积分兑
		}else if(storeType.equals("1")){
			holder.storeType.setBackgroundResource(R.color.jifen_send); //积分赠
			// The red 16 sp price style is applied when a view shows a type-"1" item. Other types
			// restore the layout's original visibility and price style above.
			if(holder.other.getVisibility() != View.VISIBLE){
				holder.other.setVisibility(View.VISIBLE); 
				holder.other.setTextColor(mContext.getResources().getColor(R.color.red));
				// The one-argument setTextSize takes sp units.
				holder.other.setTextSize(16);
				holder.price.setTextColor(mContext.getResources().getColor(R.color.black));
				holder.price.setTextSize(12);
			}
		}else if(storeType.equals("3")){
			holder.storeType.setBackgroundResource(R.color.redpacket); //红包购
		}else{
			holder.storeType.setBackgroundResource(R.color.store);
		}
		holder.storeType.setText(storeTypeName);
		// The "other" line shows the item's price, and the price view shows the goods detail text.
		holder.other.setText("￥"+price+"  ");
		holder.price.setText(goodsPrice);
		
		// When image loading is off, every row shows the launcher icon.
		if (UserRelated.isLoadImage) //是否加载图片
			ImageLoader.getInstance().displayImage(imgUrl, holder.img,Utils.getOptions());
		else
			holder.img.setImageResource(R.drawable.ic_launcher);
		
		convertView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				String goods_id=item.getGoods_id();
				Intent intent = new Intent(mContext, GoodsInfo.class);
				// A list-wide prefecture of "4" sends is_store "1", and any other value sends "2".
				if(mGoods_prefecture.equals("4")){
					intent.putExtra("is_store", "1"); //商家
				}else
					intent.putExtra("is_store", "2"); //商城
				intent.putExtra("goods_id", goods_id);
				// Sets the shared UserRelated.type before GoodsInfo starts.
				UserRelated.type = "3";
				((Activity)mContext).startActivityForResult(intent,0);
			}
		});
		
		return convertView;
	}

	/** item样式 */
	private class MyViewHolder {
		TextView name,storeName,storeType,price,other;
		int otherVisibility;
		ColorStateList priceColors;
		float priceSize;
		ImageView img;
	}

}
