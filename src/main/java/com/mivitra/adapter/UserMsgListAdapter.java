/*
 * Lists user messages and lets each row delete its message on the server. Tapping a row's delete
 * icon shows the progress bar and calls delMsg, which makes the network call on a new thread and
 * posts the message id with a success or failure code to the handler. The handler runs on the
 * thread that built the adapter: on success it removes matching entries from the list, refreshes
 * the rows, calls setHideView on the hosting UserMsgActivity and shows a toast; on failure it only
 * shows a toast. The list passed in is held and changed in place.
 */
package com.mivitra.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.mivitra.data.UserMsgData;
import com.mivitra.data.UserRelated;
import com.mivitra.shop.R;
import com.mivitra.shop.UserMsgActivity;
import com.mivitra.utils.MyToast;
import com.mivitra.utils.NetWorkUtils;

import java.util.List;

public class UserMsgListAdapter extends BaseAdapter {
	private static final int DEL_SUCCESS = 0;
	private static final int DEL_FAIL = 1;
	private List<UserMsgData> list;
	private Context context; 
	private LayoutInflater inflater;
	private ProgressBar mProgressBar;
	
	public UserMsgListAdapter(List<UserMsgData> list, Context context) {
		
		this.mProgressBar = new ProgressBar(context);
		this.mProgressBar.setVisibility(View.GONE);
		this.list = list;
		this.inflater = LayoutInflater.from(context);
		this.context = context;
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
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.user_msg_item, null);
			holder.name = (TextView) convertView.findViewById(R.id.msg_item_storeName);
			holder.title = (TextView) convertView.findViewById(R.id.msg_item_title);
			holder.time = (TextView) convertView.findViewById(R.id.msg_item_time);
			holder.content = (TextView) convertView.findViewById(R.id.msg_item_content);
			holder.del = (ImageView) convertView.findViewById(R.id.msg_item_delete);
			convertView.setTag(holder);
		}else {
			holder = (ViewHolder) convertView.getTag();
		}
		// item is final so the listener captures the entry bound now; a recycled row gets a fresh
		// listener on each bind, replacing the previous one.
		final UserMsgData item = list.get(position);
		holder.name.setText(item.getStore_name());
		holder.title.setText(item.getTitle());
		holder.time.setText(item.getLast_update());
		holder.content.setText(item.getContent());
		holder.del.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				mProgressBar.setVisibility(View.VISIBLE);
				delMsg(item.getMsg_id());
			}
		});
		return convertView;
	}

	/**
	 * Keeps the network request off the UI thread. The id travels back in obj, so the handler
	 * finds the entry by id rather than by a position that may have shifted meanwhile.
	 */
	protected void delMsg(final String msg_id) {
		new Thread() {
			public void run() {
				// Uses the session values held in UserRelated, so they must be set before a delete
				// is tapped.
				boolean isDel = new NetWorkUtils().delUserMsg(UserRelated.sid, UserRelated.id, msg_id);
				Message msg = Message.obtain();
				msg.obj = msg_id;
				if (isDel) {
					msg.what = DEL_SUCCESS;
				}else {
					msg.what = DEL_FAIL;
				}
				handler.sendMessage(msg);
			};
		}.start();
		
	}

	private class ViewHolder {
		TextView name;
		TextView title;
		TextView time;
		TextView content;
		ImageView del;
	}
	
	/**
	 * The no-argument Handler binds to the looper of the thread that creates the adapter, so list
	 * changes and view updates happen there rather than on the worker thread. On success, context
	 * is cast to UserMsgActivity, so the adapter must be built with that activity.
	 */
	private Handler handler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			// Hidden first, so the bar is hidden on both success and failure.
			mProgressBar.setVisibility(View.GONE);
			switch(msg.what){
			case DEL_SUCCESS:
				for (int i = 0; i < list.size(); i++) {
					UserMsgData item = list.get(i);
					// obj holds the String id, so String.valueOf returns it unchanged; each match
					// is removed with a refresh right after.
					if (item.getMsg_id().equals(String.valueOf(msg.obj))) {
						list.remove(i);
						notifyDataSetChanged();
					}
				}
				((UserMsgActivity) context).setHideView();
				MyToast.showMsg("删除成功");
				break;
			case DEL_FAIL:
				MyToast.showMsg("网络繁忙,稍后重试");
				break;
			}
		}
	};
	
}
