/*
 * Shows the user's bank cards in a pull-to-refresh list that loads page by page. getListData
 * fetches currentPage on a worker thread, replaces mResut, and posts SHOW_DATA, NO_DATA or ERROR
 * to mHandler, which switches between the spinner, the list and the empty label. Pulling down
 * resets to page 1 and repeats that full load, while pulling up moves to the next page and appends
 * it through MyLoadMoreDataTask. The first empty result opens the add screen instead of the empty
 * label. Every return from a started screen triggers a reload.
 */
package com.mivitra.shop;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.mivitra.adapter.MyBackListNewAdapter;
import com.mivitra.data.BankNewBean;
import com.mivitra.utils.MyToast;
import com.mivitra.utils.NetWorkUtils;

import java.util.List;

public class MyBankNewActivity extends Activity {
	private ImageView mBack;
	private TextView mAdd;
	private PullToRefreshListView mListView;
	/**
	 * Replaced in full by the worker thread in getListData and extended in place by
	 * MyLoadMoreDataTask, and the adapter is built on this same list.
	 */
	private List<BankNewBean> mResut;
	private MyBackListNewAdapter mAdapter;
	private TextView mNo;
	private ProgressBar mLoading;
	private NetWorkUtils netWorkUtils = null;
	/**
	 * A 1-based page number sent to the server as a string, for example "1" for the first load.
	 */
	private int currentPage = 1;
	/**
	 * Stays true until the first empty result opens the add screen, so later empty results show
	 * the mNo label instead of opening it again.
	 */
	private boolean flags = true;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_mybank_new);
		netWorkUtils = new NetWorkUtils();
		initView();
		getListData();
	}

	/**
	 * Each full load builds a fresh adapter over the current mResut and attaches the refresh
	 * listener again.
	 */
	protected void setListData() {
		mAdapter = new MyBackListNewAdapter(mResut, MyBankNewActivity.this,
				mListView, mNo);
		mListView.setAdapter(mAdapter);
		mListView.setOnRefreshListener(new ListRefreshListener());
	}

	private void getListData() {
		// While loading, the list and the empty label are hidden and only the spinner shows. The
		// check skips this when the spinner is already visible.
		if (mLoading.getVisibility() != View.VISIBLE) {
			mListView.setVisibility(View.GONE);
			mNo.setVisibility(View.GONE);
			mLoading.setVisibility(View.VISIBLE);
		}
		new Thread() {
			public void run() {
				Message msg = mHandler.obtainMessage();
				try {
					List<BankNewBean> list = netWorkUtils
							.getMyBankList(String.valueOf(currentPage));
					// A null list and an empty list are both treated as NO_DATA.
					if (list != null && list.size() > 0) {
						mResut = list;
						msg.what = SHOW_DATA;
					} else {
						msg.what = NO_DATA;
					}
					mHandler.sendMessage(msg);
				} catch (Exception e) {
					msg.what = ERROR;
					mHandler.sendMessage(msg);
				}
			};
		}.start();
	}

	private static final int SHOW_DATA = 0;
	private static final int NO_DATA = 1;
	private static final int ERROR = 444;
	private Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			// The spinner is hidden for every message code before the code is examined.
			if (mLoading.getVisibility() == View.VISIBLE) {
				mLoading.setVisibility(View.GONE);
			}
			switch (msg.what) {
			case SHOW_DATA:
				mListView.setVisibility(View.VISIBLE);
				mNo.setVisibility(View.GONE);
				// Ends the pull animation when this load came from a pull-down gesture.
				mListView.onRefreshComplete();
				setListData();
				break;
			case NO_DATA:
				// 首次没有银行卡时直接跳转到添加页面
				if (flags) {
					Intent intent = new Intent(MyBankNewActivity.this,
							MyBankAddActivity.class);
					intent.putExtra("intentType", "add");
					// Request code 0. onActivityResult reloads whatever result comes back, so the
					// new card appears after the add screen closes.
					startActivityForResult(intent, 0);
					flags = false;
				} else {
					mListView.setVisibility(View.GONE);
					mNo.setVisibility(View.VISIBLE);
				}
				break;
			case ERROR:
				break;
			default:
				break;
			}
		};
	};

	private void initView() {
		mBack = (ImageView) findViewById(R.id.mybank_new_back);
		mAdd = (TextView) findViewById(R.id.mybank_new_add);
		mListView = (PullToRefreshListView) findViewById(R.id.mybank_new_list);
		// BOTH enables the pull-down gesture, which reloads, and the pull-up gesture, which loads
		// more.
		mListView.setMode(PullToRefreshBase.Mode.BOTH);
		mBack.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		mAdd.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(MyBankNewActivity.this,
						MyBankAddActivity.class);
				intent.putExtra("intentType", "add");
				startActivityForResult(intent, 0);
			}
		});
		mNo = (TextView) findViewById(R.id.mybank_new_no);
		mNo.setVisibility(View.GONE);
		mLoading = (ProgressBar) findViewById(R.id.mybank_new_loading);
	}

	public class ListRefreshListener implements
			PullToRefreshBase.OnRefreshListener2<ListView> {

		@Override
		public void onPullDownToRefresh(
				PullToRefreshBase<ListView> refreshView) {
			currentPage = 1;
			getListData();
		}

		@Override
		public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
			// The page advances before the fetch. If page 3 comes back empty, onPostExecute steps
			// back to 2, so the next pull-up asks for page 3 again.
			currentPage++;
			new MyLoadMoreDataTask().execute();
		}
	}

	private class MyLoadMoreDataTask extends
			AsyncTask<Void, Void, List<BankNewBean>> {

		@Override
		protected List<BankNewBean> doInBackground(Void... params) {
			return netWorkUtils.getMyBankList(String.valueOf(currentPage));
		}

		@Override
		protected void onPostExecute(List<BankNewBean> result) {
			if (result != null && result.size() > 0) {
				// Appending to the list the adapter already holds and then calling
				// notifyDataSetChanged shows the new rows without rebuilding the adapter.
				mResut.addAll(result);
				mAdapter.notifyDataSetChanged();
			} else {
				if (currentPage > 1) {
					currentPage--;
				}
				MyToast.showMsg("已加载完了");
			}
			mListView.onRefreshComplete();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Reloads regardless of requestCode or resultCode, so cancelling the add screen also
		// refreshes the list.
		getListData();
	}

	@Override
	protected void onDestroy() {
		netWorkUtils = null;
		super.onDestroy();
	}

}
