/*
 * Shows a user's bank cards in a pull-to-refresh list, with masked numbers, and lets each row be
 * deleted or opened for editing. Tapping a row's delete icon calls delBank, which runs the
 * NetWorkUtils request on a new thread and posts SUCCESS or FAIL to mHandler. On SUCCESS the
 * handler removes that row and refreshes the list, and it swaps the list for the "no" view once
 * nothing is left. The static isFirst flag is shared by every instance of this adapter and lets
 * only one delete run at a time.
 */
package com.mivitra.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.mivitra.data.BankNewBean;
import com.mivitra.shop.MyBankAddActivity;
import com.mivitra.shop.R;
import com.mivitra.utils.MyToast;
import com.mivitra.utils.NetWorkUtils;

import java.util.List;

public class MyBackListNewAdapter extends BaseAdapter {

	private List<BankNewBean> mResult;
	private Context mContext;
	private LayoutInflater mInflater;
	private NetWorkUtils netWorkUtils = null;
	private PullToRefreshListView listView;
	private TextView no;
	// Blocks further delete requests until the pending one has answered
	private static boolean isFirst = true;

	/**
	 * Message codes posted by delBank; only SUCCESS carries a payload, the row index in msg.obj.
	 */
	private final static int SUCCESS = 0;
	private final static int FAIL = 1;

	/**
	 * A Handler built without a Looper binds to the thread that constructs the adapter, so
	 * handleMessage runs there and may touch the list and the views.
	 */
	private Handler mHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			// Reset before the switch so that a failed delete also lets the next tap through.
			isFirst = true;
			switch (msg.what) {
			case SUCCESS:
				// Unboxing to int makes remove(int) drop the element at that position rather than
				// search for an Integer; the index is the position captured when delete was
				// tapped.
				int index = (Integer) msg.obj;
				mResult.remove(index);
				notifyDataSetChanged();
				MyToast.showMsg("已删除");
				if (mResult.size() == 0) {
					listView.setVisibility(View.GONE);
					no.setVisibility(View.VISIBLE);
				}
				break;
			case FAIL:
				MyToast.showMsg("删除失败,请稍后重试");
				break;
			}
		}

	};

	/**
	 * The context must be an Activity, because a row click casts it to start an activity for a
	 * result.
	 */
	public MyBackListNewAdapter(List<BankNewBean> result, Context context,
			PullToRefreshListView listV, TextView no) {
		this.mResult = result;
		this.mContext = context;
		this.listView = listV;
		this.no = no;
		this.mInflater = LayoutInflater.from(mContext);
		netWorkUtils = new NetWorkUtils();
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
	public View getView(final int position, View convertView, ViewGroup parent) {

		ViewHolder holder;

		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.item_bank_new_layout, null);

			holder = new ViewHolder();
			holder.number = (TextView) convertView
					.findViewById(R.id.bank_new_list_item_name);
			holder.edit = (ImageView) convertView
					.findViewById(R.id.bank_new_list_item_edit);
			holder.delete = (ImageView) convertView
					.findViewById(R.id.bank_new_list_item_delete);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		final BankNewBean item = (BankNewBean) mResult.get(position);
		String num = item.getBank_accountnumber();
		// Mask the middle digits of known card number lengths
		switch (num.length()) {
		// Only lengths 16, 18 and 19 are masked: "1234567890123456789" (19 digits) becomes "1234
		// *********** 789", while a 16-digit number keeps its last four digits. Any other length
		// is shown unmasked.
		case 16:
			num = num.substring(0, 4) + " ******** " + num.substring(12);
			break;
		case 18:
			num = num.substring(0, 4) + " ********** " + num.substring(15);
			break;
		case 19:
			num = num.substring(0, 4) + " *********** " + num.substring(16);
			break;
		default:
			break;
		}
		holder.number.setText(num);

		final int location = position;
		holder.delete.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// The flag is cleared only after the thread has started, and only a handler
				// message sets it back.
				if (isFirst) {
					delBank(location, item.getBank_accountnumber());
					isFirst = false;
				}
			}
		});
		

		convertView.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Passes the unmasked number and the card ID in edit mode, using request code 0.
				Intent intent = new Intent(mContext, MyBankAddActivity.class);
				intent.putExtra("intentType", "edit");
				intent.putExtra("bankNum", item.getBank_accountnumber());
				intent.putExtra("bankID", item.getBank_id());
				((Activity) mContext).startActivityForResult(intent, 0);
			}
		});
		
		return convertView;
	}

	private class ViewHolder {
		TextView number;
		ImageView edit;
		ImageView delete;
	}

	/**
	 * Runs the blocking network call off the calling thread and hands the outcome to mHandler;
	 * location is the list index to remove on success.
	 */
	private void delBank(final int location, final String bankNum) {
		new Thread() {
			public void run() {
				boolean result = netWorkUtils.getDeleteBankResult(bankNum);
				Message msg = mHandler.obtainMessage();
				if (result) {
					msg.obj = location;
					msg.what = SUCCESS;
				} else {
					msg.what = FAIL;
				}
				mHandler.sendMessage(msg);
			};
		}.start();
	}

}
