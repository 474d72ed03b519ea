/*
 * Shows the user's shipping addresses, each with edit, delete and set-default actions. isDeafults
 * holds one default flag per row, indexed like list, and getView reads it to label and check the
 * radio button. Delete and set-default post asynchronously; their callbacks update list and
 * isDeafults and then redraw. Edit opens UpdateAddress for result with request code 0, so context
 * must be an Activity. When deletes empty the list, listView is hidden and null_image is shown.
 */
package com.mivitra.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.mivitra.api.Api;
import com.mivitra.data.DataUpdatePassword;
import com.mivitra.data.ShippingAddressData;
import com.mivitra.data.UserRelated;
import com.mivitra.netutil.OkHttpClientManager;
import com.mivitra.shop.R;
import com.mivitra.shop.ShippingAddress;
import com.mivitra.shop.UpdateAddress;
import com.mivitra.utils.DataParser;
import com.mivitra.utils.LoadingDialog;
import com.mivitra.utils.MyToast;
import com.squareup.okhttp.Request;

import java.io.IOException;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("UseSparseArrays")
public class ShippingAddressAdapter extends BaseAdapter {
	private ArrayList<ShippingAddressData> list;
	private Context context;
	private LayoutInflater layoutInflater;
	/**
	 * Parallel to list by index. getView reads it, and HandlerResult and HandlerDeleteResult
	 * rewrite it.
	 */
	private boolean[] isDeafults = null;// 存放是否选中，true选中
	private ListView listView;
	private ImageView null_image;
	
	/**
	 * Optional progress dialog. A null value means deletes run with no dialog.
	 */
	private LoadingDialog mLoading; 

	public ShippingAddressAdapter(Context context, ArrayList<ShippingAddressData> list2,
			LoadingDialog loading,ListView listView,ImageView image) {
		super();
		this.context = context;
		this.list = list2;
		mLoading = loading;
		if(mLoading != null){
			mLoading.setTitle("正在加载...");
		}
		this.listView = listView;
		this.null_image = image;
		layoutInflater = LayoutInflater.from(context);
		// The flags are built once from the list given here, true where isDefault is "1"; a removed
		// row's flag is dropped and the later ones move up.
		isDeafults = new boolean[list.size()];
		for (int i = 0; i < list.size(); i++) {
			if (list.get(i).getIsDefault().equals("1")) {
				isDeafults[i] = true;
			} else {
				isDeafults[i] = false;
			}
		}
	}
	
	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position itself, not the address data.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	@SuppressLint("InflateParams")
	public View getView(final int position, View convertView, ViewGroup parent) {
		ShippingAddressHolder holder;
		if (convertView == null) {
			convertView = layoutInflater.inflate(
					R.layout.shipping_address_listview_item, null);
			holder = new ShippingAddressHolder();
			holder.name = (TextView) convertView
					.findViewById(R.id.shipping_address_listview_item_name);
			holder.mobile = (TextView) convertView
					.findViewById(R.id.shipping_address_listview_item_mobile);
			holder.address = (TextView) convertView
					.findViewById(R.id.shipping_address_listview_item_address);
			holder.edit = (ImageButton) convertView
					.findViewById(R.id.shipping_address_listview_item_edit);
			holder.delete = (ImageButton) convertView
					.findViewById(R.id.shipping_address_listview_item_delete);
			holder.setDefault = (RadioButton) convertView
					.findViewById(R.id.shipping_address_listview_item_default);
			convertView.setTag(holder);
		} else {
			holder = (ShippingAddressHolder) convertView.getTag();
		}
		
		// The listeners capture this row's data and position as they are at bind time.
		final ShippingAddressData data = list.get(position);
		holder.name.setText(data.getConsignee());
		holder.mobile.setText(data.getPhone_tel());
		holder.address.setText(data.getAddress());
		
		holder.delete.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				deleteAddress(position,data);
			}
		});

		holder.edit.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context,UpdateAddress.class);
				// The cast throws if context is not an Activity, and request code 0 goes to that
				// Activity's onActivityResult.
				intent.putExtra("address_id", data.getAddr_id());
				((Activity)context).startActivityForResult(intent, 0);
			}
		});

		// Captured at bind time. Tapping a row that is already the default sends no request.
		final boolean is = isDeafults[position];
		if (is) {
			holder.setDefault.setText("已设为默认地址");
		} else {
			holder.setDefault.setText("设为默认地址");
		}
		final int location = position;
		holder.setDefault.setChecked(is);
		holder.setDefault.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (!is) {
					setAddressDefault(data.getAddr_id(),location);
				}
			}
		});
		
		// A tap anywhere on the row acts like the radio button.
		convertView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (!is) {
					setAddressDefault(data.getAddr_id(),location);
				}
			}
		});

		return convertView;
	}

	private void deleteAddress(final int position, final ShippingAddressData data) {
		// Shows the dialog only if it is not already on screen, so repeated deletes do not stack
		// it.
		if (mLoading != null && !mLoading.isShowing()) {
			mLoading.show();
		}
		// onResponse handles the outcome. When the request fails, the dialog is dismissed and a message is shown.
		OkHttpClientManager.postAsyn(Api.DELETESHIPPINGADDRESS,
				new OkHttpClientManager.StringCallback() {
					@Override
					public void onFailure(Request request, IOException e) {
						if (mLoading != null && mLoading.isShowing()) {
							mLoading.dismiss();
						}
						MyToast.showMsg("请稍后重试");
					}
					
					@Override
					public void onResponse(String response) {
						HandlerDeleteResult(response, position);
					}
				},
				new OkHttpClientManager.Param("SID", UserRelated.sid),
				new OkHttpClientManager.Param("MID", UserRelated.id),
				new OkHttpClientManager.Param("address_id",
						data.getAddr_id()));
	}
	
	/**
	 * A status of 0 removes the row and shifts the flags. For example, flags [F,T,F] with location
	 * 0 become [T,F,F]. The server message is shown whenever the reply parses, including on
	 * failure status. An unparsable reply only closes the dialog.
	 */
	protected void HandlerDeleteResult(String response,int location) {
		DataParser dp = new DataParser();
			DataUpdatePassword data = dp.parserDataUpdatePassword(response); 
			if (mLoading != null && mLoading.isShowing()) {
				mLoading.dismiss();
			}
			if (data != null) {
				if(data.getStatus() == 0){
					list.remove(location);
					System.arraycopy(isDeafults, location + 1, isDeafults, location, isDeafults.length - location - 1);
					notifyDataSetChanged();
				}
				// This check runs even when the status is not 0, so an already empty list also
				// gets the placeholder.
				if(list.size() == 0){
					listView.setVisibility(View.GONE);
					null_image.setVisibility(View.VISIBLE);
				}
				MyToast.showMsg(""+ data.getMsg());
			}
	}

	/**
	 * No dialog is shown and a failed request is ignored, so the row stays as it was.
	 */
	protected void setAddressDefault(String addrID,final int location) {
		OkHttpClientManager.postAsyn(Api.DEFAULT_TAKE_ADDRESS_RUL,
				new OkHttpClientManager.StringCallback() {
					@Override
					public void onFailure(Request request, IOException e) {
					}

					@Override
					public void onResponse(String response) {
						HandlerResult(response,location);
					}

					
				},
				new OkHttpClientManager.Param("SID", UserRelated.sid),
				new OkHttpClientManager.Param("MID", UserRelated.id),
				new OkHttpClientManager.Param("AID", addrID)
				);
	}

	protected void HandlerResult(String response, int location) {
		try {
			JSONObject json = new JSONObject(response);
			// String.valueOf lets a numeric 0 and a string "0" both match.
			String result = String.valueOf(json.get("status"));
			if (result.equals("0")) {// 修改成功
				// Leaves exactly one flag true. For example, length 3 with location 2 gives
				// [F,F,T].
				for(int i=0; i<isDeafults.length ;i++){
					if(i == location){
						isDeafults[i] = true;
					}else{
						isDeafults[i] = false;
					}
				}
				notifyDataSetChanged();
				// When ShippingAddress.TYPE is not 0, the screen returns RESULT_OK to its caller
				// and closes after the default is set.
				if(ShippingAddress.TYPE != 0){
					((Activity)context).setResult(Activity.RESULT_OK);
					((Activity)context).finish();
				}
			} else {// 修改失败
				// On failure only the tapped row's flag is cleared, and the other rows keep their
				// flags.
				for(int i=0; i<isDeafults.length ;i++){
					if(i == location){
						isDeafults[i] = false;
					}
				}
				MyToast.showMsg("请稍后重试");
				notifyDataSetChanged();
			}
		} catch (JSONException e) {
		}
	}

	class ShippingAddressHolder {
		TextView name, mobile, address;
		ImageButton edit, delete;
		RadioButton setDefault;
	}

}
