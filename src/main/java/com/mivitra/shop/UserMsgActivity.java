/*
 * Lists the user's messages, loading page 1 on a worker thread and later pages when the list is
 * pulled up from the bottom. The first result goes through handler, which appends it to mList,
 * builds the adapter over mList and shows the empty tip if nothing came back. GetDataTask appends
 * later pages to the same mList and refreshes that adapter; page holds the last page that returned
 * messages.
 */
package com.mivitra.shop;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.mivitra.adapter.UserMsgListAdapter;
import com.mivitra.data.UserMsgData;
import com.mivitra.data.UserRelated;
import com.mivitra.utils.LoadingDialog;
import com.mivitra.utils.MyToast;
import com.mivitra.utils.NetWorkUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的消息
 */
public class UserMsgActivity extends Activity {
	private PullToRefreshListView mListView;
	private TextView mEmpty;
	private LoadingDialog mLoading;
	private UserMsgListAdapter mAdapter;
	private List<UserMsgData> mList = new ArrayList<UserMsgData>();
	private int page = 1;

	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			mLoading.dismiss();
			// A null result adds nothing, so setHideView below shows the empty tip.
			if (msg.obj != null) {
				mList.addAll((List<UserMsgData>) msg.obj);
			}
			mAdapter = new UserMsgListAdapter(mList, UserMsgActivity.this);
			mListView.setAdapter(mAdapter);
			setHideView();
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_user_msg);
		mListView = (PullToRefreshListView) findViewById(R.id.user_msg_list);
		mEmpty = (TextView) findViewById(R.id.user_msg_empty);
		mListView.setMode(Mode.PULL_FROM_END);
		mListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
			@Override
			public void onRefresh(PullToRefreshBase<ListView> refreshView) {
				new GetDataTask().execute();
			}
		});
		findViewById(R.id.user_msg_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		mLoading = new LoadingDialog(this);
		mLoading.show();
		new Thread() {
			public void run() {
				Message msg = handler.obtainMessage();
				msg.obj = new NetWorkUtils().getUserMsgList(UserRelated.sid, UserRelated.id, "1");
				handler.sendMessage(msg);
			}
		}.start();
	}

	/**
	 * 没有消息时显示提示
	 */
	public void setHideView() {
		// Only switches to the tip; nothing here shows the list again.
		if (mList.isEmpty()) {
			mListView.setVisibility(View.GONE);
			mEmpty.setVisibility(View.VISIBLE);
		}
	}

	private class GetDataTask extends AsyncTask<Void, Void, List<UserMsgData>> {
		@Override
		protected List<UserMsgData> doInBackground(Void... params) {
			// Requests the page after the last one loaded without changing page yet: page 1 asks
			// for "2".
			return new NetWorkUtils().getUserMsgList(UserRelated.sid, UserRelated.id, String.valueOf(page + 1));
		}

		@Override
		protected void onPostExecute(List<UserMsgData> result) {
			mListView.onRefreshComplete();
			// page advances only on a non-empty result, so an empty or null pull asks for the same
			// page next time.
			if (result != null && result.size() > 0) {
				page++;
				mList.addAll(result);
				mAdapter.notifyDataSetChanged();
			} else {
				MyToast.showMsg("没有更多消息了");
			}
		}
	}
}
