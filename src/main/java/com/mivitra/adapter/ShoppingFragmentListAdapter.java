/*
 * Backs an expandable shopping-cart list in which each group is a store and each child is a cart
 * line, and keeps the cart total as a single string in UserRelated.allPrices. The constructor
 * computes that total from price times quantity of every line. The add and cut buttons change the
 * total before the server answers and undo the change if it refuses, while a typed quantity
 * changes the total only once the server accepts it. Each server call runs on a new thread and
 * posts its outcome to mHandler, which closes the loading dialog, updates mList, the total and
 * isCheckeds, and refreshes the list. Deleting the last remaining line hides the list layout and
 * shows the empty-data layout.
 */
package com.mivitra.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.mivitra.data.ShoppingListData;
import com.mivitra.data.ShoppingListWareData;
import com.mivitra.data.UserRelated;
import com.mivitra.shop.R;
import com.mivitra.utils.AffirmDialog;
import com.mivitra.utils.LoadingDialog;
import com.mivitra.utils.MyToast;
import com.mivitra.utils.NetWorkUtils;
import com.mivitra.utils.Utils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ShoppingFragmentListAdapter extends BaseExpandableListAdapter {
	
	private Context mContext;
	private LayoutInflater mInflater;
	/**
	 * The caller's list, held by reference: a successful delete removes lines, and any group left
	 * empty, directly from it.
	 */
	private List<ShoppingListData> mList;
	
	private NetWorkUtils netWorkUtils = null;
	private LoadingDialog mLoadingNews;
	
	/**
	 * Message codes that worker threads send to mHandler; the typed-quantity path reuses
	 * ADD_SUCCESS and ADD_FAIL.
	 */
	private final static int DEL_SUCCESS = 0;
	private final static int ADD_SUCCESS = 1;
	private final static int CUT_SUCCESS = 2;
	
	private final static int DEL_FAIL = 10;
	private final static int ADD_FAIL = 11;
	private final static int CUT_FAIL = 22;
	
	/**
	 * Shown, with ListViewLayout hidden, once a delete leaves mList empty.
	 */
	private View noHaveDataLayout;
	private View ListViewLayout;
	
	public ShoppingFragmentListAdapter(Context context, List<ShoppingListData> list,View v1,View v2) {
		mContext = context;//获取上下文
		mInflater = LayoutInflater.from(mContext);
		mList = list;
		netWorkUtils = new NetWorkUtils();
		// Running sum of price times quantity over every line of every group.
		double adapterItemPrices = 0;
		//初始化数据
		for (int i = 0; i < mList.size(); i++) {
			// One goods_id-to-price map per group; a goods_id repeated within a group keeps only
			// the last price here, but each of its lines still adds to the total.
			Map<String, String> items = new HashMap<String, String>();
			for (int j = 0; j < mList.get(i).getWareList().size(); j++) {
				String itemPrice = mList.get(i).getWareList().get(j).getPrice();
				items.put(mList.get(i).getWareList().get(j).getGoods_id(), itemPrice);
				// For example, price "2.50" with quantity "3" adds 7.5; a non-numeric price or
				// quantity throws NumberFormatException out of the constructor.
				int nums = Integer.parseInt(mList.get(i).getWareList().get(j).getQuantity());
				double iPrice = Double.parseDouble(itemPrice);
				iPrice = iPrice * nums;
				adapterItemPrices += iPrice;
			}
			// Maps are appended in group order, one per group.
			UserRelated.prices.add(items);
		}
		// allPrices works as a one-element holder, so it is cleared first to make index 0 this
		// adapter's total.
		UserRelated.allPrices.clear();
		UserRelated.allPrices.add(String.valueOf(adapterItemPrices));
		mLoadingNews = new LoadingDialog(mContext);
		mLoadingNews.setCanceledOnTouchOutside(false);
		// A single confirmation dialog shared by every row's delete button.
		affirmDialog = new AffirmDialog(mContext);
		affirmDialog.setTitle("是否删除？");
		affirmDialog.setCanceledOnTouchOutside(false);
		noHaveDataLayout=v1;
		ListViewLayout=v2;
	}
	
	@Override
	public int getGroupCount() {
		return mList.size();
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		return mList.get(groupPosition).getWareList().size();
	}

	@Override
	public ShoppingListData getGroup(int groupPosition) {
		return mList.get(groupPosition);
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return mList.get(groupPosition).getWareList().get(childPosition);
	}

	@Override
	public long getGroupId(int groupPosition) {
		// Ids are plain positions, so child ids repeat across groups, which is consistent with
		// hasStableIds returning false.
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

	private class GroupViewHolder {
		ImageView img;
		TextView tv;
	}
	@Override
	public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
		GroupViewHolder holder;
		if(convertView == null){
			convertView = mInflater.inflate(R.layout.adapter_shopping_group_layout, null);
			holder = new GroupViewHolder();
			holder.img = (ImageView) convertView.findViewById(R.id.adapter_shopping_gr_img);
			holder.tv = (TextView) convertView.findViewById(R.id.adapter_shopping_gr_tv);
			convertView.setTag(holder);
		}else {
			holder= (GroupViewHolder) convertView.getTag();
		}
		ShoppingListData groupItem = mList.get(groupPosition);
		holder.tv.setText(groupItem.getStore_name());
		// A clickable row view takes the tap itself, so tapping a store header does not reach the
		// list's group click handling.
		convertView.setClickable(true);
		convertView.setBackgroundResource(R.color.white);
		return convertView;
	}

	
	private class ChildViewHolder {
		ImageView wareImg;
		CheckBox total;
		TextView wareName;
		TextView wareOther;
		Button wareAdd;
		Button wareCut;
		TextView wareNum;
		TextView warePrice;
		TextView warePrice_c;
		ImageView del;
	}
	
	@Override
	public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild,
			View convertView, ViewGroup parent) {
		ChildViewHolder childHolder;
		// Holder pattern: the child views are looked up once per inflated row and reused when the
		// row is recycled.
		if(convertView == null){
			convertView = mInflater.inflate(R.layout.adapter_shopping_child_layout, null);
			childHolder = new ChildViewHolder();
			childHolder.total = (CheckBox) convertView.findViewById(R.id.adapter_shopping_child_check);
			childHolder.wareImg = (ImageView) convertView.findViewById(R.id.adapter_shopping_child_img);
			childHolder.wareName = (TextView) convertView.findViewById(R.id.adapter_shopping_child_name);
			childHolder.warePrice = (TextView) convertView.findViewById(R.id.adapter_shopping_child_price);
			childHolder.warePrice_c = (TextView) convertView.findViewById(R.id.adapter_shopping_child_price_c);
			childHolder.wareAdd = (Button) convertView.findViewById(R.id.adapter_shopping_child_add);
			childHolder.wareCut = (Button) convertView.findViewById(R.id.adapter_shopping_child_cut);
			childHolder.wareNum = (TextView) convertView.findViewById(R.id.adapter_shopping_child_num);
			childHolder.del = (ImageView) convertView.findViewById(R.id.adapter_shopping_child_del);
			convertView.setTag(childHolder);
		} else {
			childHolder = (ChildViewHolder) convertView.getTag();
		}
		// These finals are captured by the row's listeners, so the positions are fixed at bind
		// time and stay valid only until the next rebind.
		final ShoppingListWareData item = (ShoppingListWareData) mList.get(groupPosition).getWareList().get(childPosition);//获取一个购物车商品
		final int itemGroupPosition = groupPosition;
		final int itemChildPosition = childPosition;
		
		// The global flag chooses between loading the remote goods image and showing the launcher
		// icon.
		if (UserRelated.isLoadImage == true) {// 如果为true，用户已改为加载图片模式了
			//写入图片
			ImageLoader.getInstance().displayImage(item.getGoods_image(),childHolder.wareImg,Utils.getOptions());
		}else{
			//写入图片
			childHolder.wareImg.setImageResource(R.drawable.ic_launcher);//加载默认的图片
		}
		childHolder.wareName.setText(item.getGoods_name());
		childHolder.wareNum.setText(item.getQuantity());
		
		// Only prefecture "1" puts "¥ price" in the large red price field. "0", "2", "3" and "4"
		// blank that field and enlarge the detail text instead. Any other value leaves the sizes
		// and colours this view had for the row it showed before.
		String type = item.getGoods_prefecture();
		if(type.equals("0")){
			childHolder.warePrice.setTextSize(12);
			childHolder.warePrice.setTextColor(mContext.getResources().getColor(R.color.black));
			childHolder.warePrice_c.setTextSize(16);
			childHolder.warePrice_c.setTextColor(mContext.getResources().getColor(R.color.red));
			childHolder.warePrice.setText("");
		}else if(type.equals("1")){//只有类型1显示价格
			childHolder.warePrice.setTextSize(16);
			childHolder.warePrice.setTextColor(mContext.getResources().getColor(R.color.red));
			childHolder.warePrice_c.setTextSize(12);
			childHolder.warePrice_c.setTextColor(mContext.getResources().getColor(R.color.black));
			childHolder.warePrice.setText("¥ "+item.getPrice());
		}else if(type.equals("2") || type.equals("4")){
			childHolder.warePrice.setTextSize(12);
			childHolder.warePrice.setTextColor(mContext.getResources().getColor(R.color.black));
			childHolder.warePrice_c.setTextSize(16);
			childHolder.warePrice_c.setTextColor(mContext.getResources().getColor(R.color.red));
			childHolder.warePrice.setText("");
		}else if(type.equals("3")){
			childHolder.warePrice.setTextSize(12);
			childHolder.warePrice.setTextColor(mContext.getResources().getColor(R.color.black));
			childHolder.warePrice_c.setTextSize(16);
			childHolder.warePrice_c.setTextColor(mContext.getResources().getColor(R.color.red));
			childHolder.warePrice.setText("");
		}
		// The detail text is set for every prefecture value.
		childHolder.warePrice_c.setText(item.getGoods_detail());
		
		// Checkbox state is read from isCheckeds by the line's rec_id; select-all writes it for
		// every line.
		childHolder.total.setOnCheckedChangeListener(null);
		childHolder.total.setChecked(isCheckeds.containsKey(item.getRec_id()));
		// The previous row's listener is cleared before setChecked above, so restoring a recycled
		// row does not fire it.
		childHolder.total.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if (isChecked) {
					isCheckeds.put(item.getRec_id(), true);
				}else{
					if(isCheckeds.containsKey(item.getRec_id())){
						isCheckeds.remove(item.getRec_id());
					}
				}
			}
		});
		
		// The quantity text at bind time; a successful change calls notifyDataSetChanged, which
		// rebinds the row, so the next click reads the new value. With "3" shown, add requests 4.
		final String num = childHolder.wareNum.getText().toString();
		
		childHolder.wareAdd.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				int nums = Integer.parseInt(num);
				nums++;
				addItemNum(nums, itemGroupPosition, itemChildPosition, item.getRec_id(),item.getPrice());
			}
		});
		
		// Same bind-time quantity, trimmed, used as the starting text of the edit dialog.
		String ss = childHolder.wareNum.getText().toString().trim();
		
		childHolder.wareNum.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				updateNum(ss,itemGroupPosition, itemChildPosition, item.getRec_id(), item.getPrice());
			}
		});
		
		childHolder.wareCut.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				int nums = Integer.parseInt(num);
				// At quantity 1 cut does nothing: no request is sent and the total is unchanged.
				if (nums != 1) {
					nums--;
					cutItemNum(nums, itemGroupPosition, itemChildPosition, item.getRec_id(),item.getPrice());
				}
			}
		});
		
		childHolder.del.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The listeners are set on every click so the shared dialog acts on the row whose
				// delete was tapped most recently.
				affirmDialog.show();
				// The positive button only closes the dialog.
				affirmDialog.setOnPositiveListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View arg0) {
						affirmDialog.dismiss();
					}
				});
				// The delete runs from the negative button, after the dialog closes.
				affirmDialog.setOnNegativeListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View arg0) {
						affirmDialog.dismiss();
						delItem(itemGroupPosition, itemChildPosition, item.getRec_id());
					}
				});
			}
		});
		return convertView;
	}
	
	private void delItem(final int itemGroupPosition, final int itemChildPosition, final String recID) {
		// The loading dialog is closed by mHandler when the result arrives.
		if (!mLoadingNews.isShowing()) {
			mLoadingNews.show();
		}
		new Thread(){
			public void run() {
				// A blocking network call, made on this worker thread instead of the UI thread.
				boolean isOk = netWorkUtils.delShoppingItem(recID, UserRelated.sid, UserRelated.id);
				Message msg = new Message();
				if(isOk){
					msg.what = DEL_SUCCESS;
				}else {
					msg.what = DEL_FAIL;
				}
				Bundle bundle = new Bundle();
				// Positions are passed in the bundle so the handler knows which line to remove.
				bundle.putInt("groupPosition", itemGroupPosition);
				bundle.putInt("childPosition", itemChildPosition);
				msg.setData(bundle);
				mHandler.sendMessage(msg);
			};
		}.start();
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		// Children are not selectable as list items; the checkbox, buttons and delete icon handle
		// their own clicks.
		return false;
	}
	
	/**
	 * A Handler built without a Looper binds to the thread that creates the adapter, so
	 * handleMessage runs on that thread.
	 */
	private Handler mHandler = new Handler() {//在Handler直接进行主线程UI操作，如果在这个handler里继续写点别的线程，就不是主线程咯
		
		@Override
		public void handleMessage(Message msg) {
			if(mLoadingNews.isShowing()){
				mLoadingNews.dismiss();
			}
			switch (msg.what) {
				case DEL_SUCCESS://删除成功
					int groupPositionDel = msg.getData().getInt("groupPosition");
					int childPositionDel = msg.getData().getInt("childPosition");
					// remove returns the deleted line, whose price and quantity drive the
					// deduction; price 4.0 with quantity 2 lowers the total by 8.0.
					ShoppingListWareData delWare = mList.get(groupPositionDel).getWareList().remove(childPositionDel);
					isCheckeds.remove(delWare.getRec_id());
					addToTotal(-Double.parseDouble(delWare.getPrice()) * Integer.parseInt(delWare.getQuantity()));
					notifyDataSetChanged();
					// A group left with no lines is removed too, and the empty layout appears only
					// when no group remains.
					if(mList.get(groupPositionDel).getWareList().size() == 0){
						mList.remove(groupPositionDel);
						notifyDataSetChanged();
						if(mList.size()==0){
							noHaveDataLayout.setVisibility(View.VISIBLE);
							ListViewLayout.setVisibility(View.GONE);
						}
					}else {
						if(mList.size()==0){
							noHaveDataLayout.setVisibility(View.VISIBLE);
							ListViewLayout.setVisibility(View.GONE);
						}
					}
					break;
				case DEL_FAIL://删除失败
					MyToast.showMsg("网络缓慢,稍后重试");
					break;
				case ADD_SUCCESS://添加数目成功
					// For the add button this is the bind-time quantity plus one; for a typed edit
					// it is the typed number.
					int n = msg.getData().getInt("num");
					System.out.println("-=-num="+n);
					int groupPosition = msg.getData().getInt("groupPosition");
					int childPosition = msg.getData().getInt("childPosition");
					mList.get(groupPosition).getWareList().get(childPosition).setQuantity(String.valueOf(n));
					// The add button sends no priceDiff, so getDouble returns 0.0 and the total it
					// already raised stays as it is; a typed edit sends the real difference.
					addToTotal(msg.getData().getDouble("priceDiff"));
					notifyDataSetChanged();
					break;
				case CUT_SUCCESS://减去数目成功
					int n_s = msg.getData().getInt("num");
					int groupPosition_s = msg.getData().getInt("groupPosition");
					int childPosition_s = msg.getData().getInt("childPosition");
					// The cut path lowered the total before the request, so a success does not
					// touch it again.
					mList.get(groupPosition_s).getWareList().get(childPosition_s).setQuantity(String.valueOf(n_s));
					notifyDataSetChanged();
					break;
				case ADD_FAIL://添加数目失败
					MyToast.showMsg(msg.getData().getString("msg"));
					// For the add button priceDiff is minus one unit price, which undoes the early
					// raise; a failed typed edit sends none, so 0.0 is added.
					addToTotal(msg.getData().getDouble("priceDiff"));
					break;
				case CUT_FAIL://减去数目失败
					MyToast.showMsg(msg.getData().getString("msg"));
					// Adds back the unit price that cutItemNum took off in advance.
					addToTotal(msg.getData().getDouble("priceDiff"));
					break;
				default:
					break;
			}
		};
	};
	
	HashMap<Integer, View> map = new HashMap<Integer, View>();
	
	/**
	 * Keyed by rec_id, a key's presence alone marks a line as checked; keys are removed on uncheck
	 * and when the line is deleted.
	 */
	public HashMap<String, Boolean> isCheckeds = new HashMap<String, Boolean>();
	
	/**
	 * Opens an edit dialog prefilled with the bind-time quantity n; confirming a non-empty value
	 * sends it to the server through updateNumber.
	 */
	protected void updateNum(String n, final int itemGroupPosition, final int itemChildPosition, final String recId, String price) {
		View view = LayoutInflater.from(mContext).inflate(R.layout.editnumlayout, null);
		final EditText edit = (EditText) view.findViewById(R.id.editLayout_edit);
		edit.setText(n);
		Button ok = (Button) view.findViewById(R.id.editLayout_ok);
		Button cannel = (Button) view.findViewById(R.id.editLayout_cannel);
		final EditText e = edit;
		ok.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Empty input is ignored and the dialog stays open; the text must parse as an
				// integer later on the worker thread.
				String s = e.getText().toString().trim();
				if(!s.equals("")){
					if(alertDialog.isShowing()){
						alertDialog.dismiss();
					}
					updateNumber(Integer.parseInt(n), itemGroupPosition, itemChildPosition, recId,price,s,e);
				}
			}
		});
		cannel.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(alertDialog.isShowing()){
					alertDialog.dismiss();
				}
			}
		});
		// The click listeners read the alertDialog field when clicked, and it is assigned here
		// before the dialog is shown.
		alertDialog = new AlertDialog.Builder(mContext).setView(view).create();
		alertDialog.show();
	}

	private void updateNumber(final int num, final int itemGroupPosition, final int itemChildPosition,
			final String recId, final String price,final String number,final EditText edit) {
		if (!mLoadingNews.isShowing()) {
			mLoadingNews.show();
		}
		new Thread() {
			public void run() {
				Message msg = mHandler.obtainMessage();
				Bundle bundle = new Bundle();
				// The typed number is sent with an empty second argument, while the add and cut
				// paths send "1" and "2" with an empty number.
				Map<String, String> result = netWorkUtils.UpdateShoppingItemNumOfHttpClient(recId, "", UserRelated.sid, UserRelated.id, number);
				// Both branches put the numeric value of the typed text.
				if(String.valueOf(num).equals(number)){
					bundle.putInt("num", num);
				}else {
					bundle.putInt("num", Integer.parseInt(number));
				}
				if(result.get("msg").equals("")){
					msg.what = ADD_SUCCESS;
					// Difference from the old quantity times the unit price; changing 2 to 5 at
					// 3.5 gives 10.5.
					bundle.putDouble("priceDiff", (Integer.parseInt(number) - num) * Double.parseDouble(price));
				}else {
					msg.what = ADD_FAIL;
					bundle.putString("msg", result.get("msg"));
					bundle.putInt("num", Integer.parseInt(result.get("num")));
				}
				bundle.putInt("groupPosition", itemGroupPosition);
				bundle.putInt("childPosition", itemChildPosition);
				msg.setData(bundle);
				msg.obj = edit;
				mHandler.sendMessage(msg);
			}
		}.start();
	}

	/**
	 * The cart total is raised by one unit price before the server answers and is rolled back
	 * on ADD_FAIL.
	 */
	private void addItemNum(final int num, final int itemGroupPosition, final int itemChildPosition, final String recId, String price) {
		// Raises the total before the request; a total of "10.0" and price "2.5" store "12.5".
		double adapterItemPrices = Double.parseDouble(UserRelated.allPrices.get(0));
		final double unitPrice = Double.parseDouble(price);
		adapterItemPrices += unitPrice;
		UserRelated.allPrices.clear();
		UserRelated.allPrices.add(String.valueOf(adapterItemPrices));
		if (!mLoadingNews.isShowing()) {
			mLoadingNews.show();
		}
		new Thread() {
			public void run() {
				Message msg = mHandler.obtainMessage();
				Bundle bundle = new Bundle();
				Map<String, String> result = netWorkUtils.UpdateShoppingItemNumOfHttpClient(recId, "1", UserRelated.sid, UserRelated.id, "");
				if(result.get("msg").equals("")){
					msg.what = ADD_SUCCESS;
				}else {
					msg.what = ADD_FAIL;
					bundle.putString("msg", result.get("msg"));
					// On refusal the handler applies this negative diff to undo the early raise.
					bundle.putDouble("priceDiff", -unitPrice);
				}
				bundle.putInt("num", num);
				bundle.putInt("groupPosition", itemGroupPosition);
				bundle.putInt("childPosition", itemChildPosition);
				msg.setData(bundle);
				mHandler.sendMessage(msg);
			}
		}.start();
	}
	
	/**
	 * Same as addItemNum in reverse: the total is lowered by one unit price right away and restored
	 * if the server refuses.
	 */
	private void cutItemNum(final int num, final int itemGroupPosition,final int itemChildPosition, final String recId, String price) {
		// Lowers the total before the request; "12.5" and price "2.5" store "10.0".
		double adapterItemPrices = Double.parseDouble(UserRelated.allPrices.get(0));
		final double unitPrice = Double.parseDouble(price);
		adapterItemPrices -= unitPrice;
		UserRelated.allPrices.clear();
		UserRelated.allPrices.add(String.valueOf(adapterItemPrices));
		if (!mLoadingNews.isShowing()) {
			mLoadingNews.show();
		}
		new Thread() {
			public void run() {
				Message msg = mHandler.obtainMessage();
				Bundle bundle = new Bundle();
				Map<String, String> result = netWorkUtils.UpdateShoppingItemNumOfHttpClient(recId, "2", UserRelated.sid, UserRelated.id, "");
				if(result.get("msg").equals("")){
					msg.what = CUT_SUCCESS;
				}else {
					msg.what = CUT_FAIL;
					bundle.putString("msg", result.get("msg"));
					// A positive diff, so CUT_FAIL adds the unit price back.
					bundle.putDouble("priceDiff", unitPrice);
				}
				bundle.putInt("num", num);
				bundle.putInt("groupPosition", itemGroupPosition);
				bundle.putInt("childPosition", itemChildPosition);
				msg.setData(bundle);
				mHandler.sendMessage(msg);
			}
		}.start();
	}
	
	private void addToTotal(double diff) {
		// Replaces the single stored total; "12.5" with diff -3.0 becomes "9.5".
		double total = Double.parseDouble(UserRelated.allPrices.get(0)) + diff;
		UserRelated.allPrices.clear();
		UserRelated.allPrices.add(String.valueOf(total));
	}

	/**
	 * Replaced on each updateNum call; the buttons of the dialog on screen dismiss whichever
	 * instance this field holds.
	 */
	private AlertDialog alertDialog;
	private AffirmDialog affirmDialog;

}
