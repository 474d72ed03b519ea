/*
 * Shows a pageable list of notices fetched over the network. onCreate shows a loading dialog and
 * fetches page 1 on a plain thread, which posts SHOW_DATA or NO_DATA to mHandler. On the main
 * thread the handler either publishes the list to UserRelated.mResult, wires the back button and
 * builds the adapter, or shows a toast and closes. Pull-down and pull-up then run GetDataTask,
 * which edits mResult in place, so UserRelated sees the same entries, and rebuild the adapter.
 */
package com.mivitra.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.mivitra.data.TopNewsBean;
import com.mivitra.data.UserRelated;
import com.mivitra.shop.R;
import com.mivitra.utils.LoadingDialog;
import com.mivitra.utils.MyToast;
import com.mivitra.utils.NetWorkUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NoticeListActivity extends Activity {
	private PullToRefreshListView mListView;
	private ImageView mBack;
	private NetWorkUtils netWorkUtils = null;
	private SimpleAdapter mAdapter;
	private final static int SHOW_DATA = 0;
	private final static int NO_DATA = 1;
	private LoadingDialog mLoadingDialog = null;
	/**
	 * Page number sent with each request. Pull-down resets it to 1, and each pull-up advances it
	 * before fetching.
	 */
	private int page = 1;
	/**
	 * Fetched notices. After the first successful load this same list object is also
	 * UserRelated.mResult, so changes made in place reach both.
	 */
	private List<TopNewsBean> mResult = null;

	private Handler mHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			// Closed before either branch, so the dialog never outlives the load, including on the
			// NO_DATA path that finishes the activity.
			if (mLoadingDialog.isShowing()) {
				mLoadingDialog.dismiss();
			}
			switch (msg.what) {
			case SHOW_DATA:
				UserRelated.mResult = mResult;
				setListener();
				setListData();
				break;

			case NO_DATA:
				MyToast.showMsg("暂无公告");
				finish();
				break;

			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_noticelist);
		netWorkUtils = new NetWorkUtils();
		mLoadingDialog = new LoadingDialog(this);
		initView();
		getListData();
	}

	/**
	 * Rebuilds the rows from all of mResult each time, so after a pull-up the adapter holds the
	 * old and new pages together. Only title and time are bound to the two text views.
	 */
	protected void setListData() {
		List<Map<String, String>> list = new ArrayList<Map<String, String>>();
		for (int i = 0; i < mResult.size(); i++) {
			Map<String, String> map = new HashMap<String, String>();
			map.put("title", mResult.get(i).getTitle());
			map.put("time", mResult.get(i).getAdd_time());
			map.put("content", mResult.get(i).getContent());
			list.add(map);
		}
		mAdapter = new SimpleAdapter(this, list,
				android.R.layout.simple_list_item_2,
				new String[] { "title", "time" }, new int[] {
						android.R.id.text1, android.R.id.text2 });
		mListView.setAdapter(mAdapter);
		mListView.setOnRefreshListener(new ListRefreshListener());
		mListView.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				Intent intent = new Intent(NoticeListActivity.this,
						WebViewActivity.class);
				intent.putExtra("isList", true);
				// The row position is one more than the notice index, so tapping the first notice
				// at position 1 sends index 0 into the shared list.
				intent.putExtra("index", position - 1);
				startActivity(intent);
			}
		});
	}

	private void getListData() {
		if (!mLoadingDialog.isShowing()) {
			mLoadingDialog.show();
		}
		// The network call runs off the main thread. mResult is written here and read by the
		// handler only after the message arrives.
		new Thread() {
			public void run() {
				Message msg = mHandler.obtainMessage();
				try {
					mResult = netWorkUtils.getNoticeListData("2",
							String.valueOf(page));
					if (mResult != null && mResult.size() > 0) {
						msg.what = SHOW_DATA;
					} else {
						msg.what = NO_DATA;
					}
					mHandler.sendMessage(msg);
				} catch (Exception e) {
					msg.what = NO_DATA;
					mHandler.sendMessage(msg);
				}
			};
		}.start();
	}

	private void setListener() {
		mBack.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});

	}

	private void initView() {
		mBack = (ImageView) findViewById(R.id.notice_back);
		mListView = (PullToRefreshListView) findViewById(R.id.notice_list);
		mListView.setMode(Mode.BOTH);
	}

	@Override
	protected void onDestroy() {
		netWorkUtils = null;
		// This also empties mResult, since both names refer to the same list after a successful
		// load.
		if (UserRelated.mResult.size() != 0) {
			UserRelated.mResult.clear();
		}
		super.onDestroy();
	}

	public class ListRefreshListener implements
			OnRefreshListener2<ListView> {
		@Override
		public void onPullDownToRefresh(
				PullToRefreshBase<ListView> refreshView) {
			new GetDataTask(NoticeListActivity.this, 0).execute();
		}

		@Override
		public void onPullUpToRefresh(
				PullToRefreshBase<ListView> refreshView) {
			new GetDataTask(NoticeListActivity.this, 1).execute();
		}
	}

	private class GetDataTask extends
			AsyncTask<String, Void, List<TopNewsBean>> {
		private Context context;
		private int index;

		public GetDataTask(Context context, int index) {
			this.context = context;
			this.index = index;
		}

		@Override
		protected List<TopNewsBean> doInBackground(String... params) {
			List<TopNewsBean> m;
			// Index 0 is pull-down and resets page to 1. Otherwise ++page raises it first, so
			// after the first load two pull-ups fetch pages 2 and then 3.
			if (index == 0) {
				m = netWorkUtils.getNoticeListData("2", String.valueOf(page = 1));
			} else {
				m = netWorkUtils.getNoticeListData("2",
						String.valueOf(++page));
			}
			return m;
		}

		@Override
		protected void onPostExecute(List<TopNewsBean> result) {
			// Runs on the main thread. A refresh replaces the contents only when a result arrived,
			// and a null result keeps the old notices. A pull-up appends only non-empty pages.
			if (index == 0) {
				if (result != null) {
					mResult.clear();
					mResult.addAll(result);
				}
				mListView.onRefreshComplete();
				MyToast.showMsg("已刷新");
			} else if (index == 1) {
				if (result != null && result.size() > 0) {
					mResult.addAll(result);
					mListView.onRefreshComplete();
				} else {
					mListView.onRefreshComplete();
					MyToast.showMsg("已无更多商品了");
				}
			}
			// Runs on every outcome, replacing the adapter and reattaching the refresh and click
			// listeners.
			setListData();
			super.onPostExecute(result);
		}
	}
}
