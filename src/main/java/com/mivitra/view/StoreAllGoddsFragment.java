/*
 * Lists a store's goods page by page. The first load, a pull-down refresh and a pull-up or
 * load-next click each call getStoreAllGoodsList with a mode. That method fetches the current page
 * on a worker thread and posts one message to mHandler, which rebuilds the adapter for a first or
 * refreshed page and appends a next page. The shared page counter and flag tie these together:
 * page is advanced before a next-page request and rolled back if nothing comes, and flag blocks
 * clicks while a request runs or after the last page.
 */
package com.mivitra.view;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;
import com.mivitra.adapter.StoreAllGoodsListAdapter;
import com.mivitra.data.StoreAllGoodsBean;
import com.mivitra.shop.R;
import com.mivitra.utils.LoadingDialog;
import com.mivitra.utils.NetWorkUtils;
import com.mivitra.utils.Utils;

import java.util.List;

public class StoreAllGoddsFragment extends Fragment implements
		OnClickListener {
	private View mRootView;
	/**
	 * Copied from StoreInfoActivity.storeID when the view is created, so each instance keeps
	 * the store of its own screen.
	 */
	private String storeID = "";
	private NetWorkUtils netWorkUtils = null;

	private LoadingDialog mLoadingNews;
	private List<StoreAllGoodsBean> mResult = null;
	private StoreAllGoodsListAdapter mAdapter = null;

	/**
	 * Message codes for mHandler; TOAST carries either the next page as a List or an end-of-list
	 * notice.
	 */
	private static final int SHOW_DATA = 0;
	private static final int NO_DATA = 1;
	private static final int ERROR = 2;
	private static final int TOAST = 3;

	/**
	 * Request modes for getStoreAllGoodsList; only FIRST_LOAD_DATA shows the loading dialog.
	 */
	private static final int FIRST_LOAD_DATA = 2;
	private static final int NO_FIRST_LOAD_DATA_FRESH = 1;
	private static final int NO_FIRST_LOAD_DATA_LOAD = 11;

	/**
	 * Number of the last requested page, starting at 1.
	 */
	private int page = 1;
	/**
	 * True when the load-next button may start a request; it is cleared while a request runs and
	 * once the last page is reached.
	 */
	private boolean flag = true;

	private ListView mListView;
	private View mError;
	private Button mLoadNextPage;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		mRootView = inflater.inflate(R.layout.fragment_store_allgoods, null);
		storeID = StoreInfoActivity.storeID;
		netWorkUtils = new NetWorkUtils();
		initView();
		getStoreAllGoodsList(FIRST_LOAD_DATA);
		return mRootView;
	}

	private Handler mHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			if (mLoadingNews.isShowing()) {
				mLoadingNews.dismiss();
			}
			// If the fragment is detached, the message is dropped after the dialog closes, and
			// flag stays false.
			if (getActivity() == null) {
				return;
			}
			flag = true;
			switch (msg.what) {
			case SHOW_DATA:
				mError.setVisibility(View.GONE);
				mListView.setVisibility(View.VISIBLE);
				mLoadNextPage.setVisibility(View.VISIBLE);
				setViewData();
				break;
			case NO_DATA:
				mError.setVisibility(View.VISIBLE);
				mListView.setVisibility(View.GONE);
				mLoadNextPage.setVisibility(View.GONE);
				break;
			case ERROR:
				mError.setVisibility(View.VISIBLE);
				mListView.setVisibility(View.GONE);
				break;
			case TOAST:
				Bundle bundle = msg.getData();
				if (bundle != null) {
					int type = bundle.getInt("msg");
					// Type 1 means the next page came back empty: the notice is toasted and shown
					// on the button, and flag stays false, so later clicks do nothing.
					if (type == 1) {
						Toast.makeText(getActivity(), String.valueOf(msg.obj),
								Toast.LENGTH_SHORT).show();
						mLoadNextPage.setText(String.valueOf(msg.obj));
						flag = false;
					}
				}
				// A List in msg.obj is the next page and is appended here. Then the adapter is
				// refreshed and the ListView height is recomputed, because its height is set from
				// its children.
				if (msg.obj instanceof List) {
					mResult.addAll((List<StoreAllGoodsBean>) msg.obj);
				}
				mAdapter.notifyDataSetChanged();
				Utils.setListViewHeightBasedOnChildren(mListView);
				break;
			}
		};
	};

	protected void setViewData() {
		// A new adapter is built over mResult for each first or refreshed page; appended pages
		// reuse it through notifyDataSetChanged.
		mAdapter = new StoreAllGoodsListAdapter(getActivity(), mResult);
		mListView.setAdapter(mAdapter);
		Utils.setListViewHeightBasedOnChildren(mListView);
		mLoadNextPage.setOnClickListener(this);
	}

	/**
	 * 获取店铺全部商品列表
	 */
	private void getStoreAllGoodsList(final int is) {
		if (is != NO_FIRST_LOAD_DATA_FRESH && is != NO_FIRST_LOAD_DATA_LOAD) {
			if (!mLoadingNews.isShowing()) {
				mLoadingNews.show();
			}
		}
		flag = false;
		new Thread() {
			public void run() {
				Message msg = mHandler.obtainMessage();
				try {
					List<StoreAllGoodsBean> list = netWorkUtils
							.getStoreAllGoodsList(storeID, "0",
									String.valueOf(page));
					if (list != null && list.size() > 0) {
						if (is == NO_FIRST_LOAD_DATA_FRESH) {
							mResult = list;
							msg.what = SHOW_DATA;
						} else if (is == NO_FIRST_LOAD_DATA_LOAD) {
							msg.obj = list;
							msg.what = TOAST;
						} else {
							// On a first load the old list is emptied before it is replaced.
							if (mResult != null) {
								mResult.clear();
							}
							mResult = list;
							msg.what = SHOW_DATA;
						}
					} else {
						if (is == FIRST_LOAD_DATA) {
							msg.what = NO_DATA;
						} else if (is == NO_FIRST_LOAD_DATA_LOAD) {
							Bundle bundle = new Bundle();
							bundle.putInt("msg", 1);
							msg.setData(bundle);
							msg.obj = "没有更多商品了";
							// Rolls page back so the next attempt asks for the same page; for
							// example, at page 3 a click requests 4, gets nothing, and page
							// returns to 3.
							page--;
							msg.what = TOAST;
						} else {
							msg.what = NO_DATA;
						}
					}
					mHandler.sendMessage(msg);
				} catch (Exception e) {
					// A failed next-page request also rolls page back and sends TOAST with no
					// payload, so the handler only re-enables the button and redraws the list.
					if (is == NO_FIRST_LOAD_DATA_LOAD) {
						page--;
						msg.what = TOAST;
					} else {
						msg.what = ERROR;
					}
					mHandler.sendMessage(msg);
				}
			};
		}.start();
	}

	private void initView() {
		mLoadingNews = new LoadingDialog(getActivity());
		mLoadingNews
				.setOnKeyListener(new DialogInterface.OnKeyListener() {

					@Override
					public boolean onKey(DialogInterface dialog, int keyCode,
							KeyEvent event) {
						if (keyCode == KeyEvent.KEYCODE_BACK) {
							if (mLoadingNews.isShowing()) {
								mLoadingNews.dismiss();
							}
						}
						// Returning false lets the back key still reach the dialog's default
						// handling after the dismiss.
						return false;
					}
				});
		mError = mRootView.findViewById(R.id.store_all_goods_error);
		mListView = (ListView) mRootView.findViewById(R.id.store_all_goods_lv);
		mLoadNextPage = (Button) mRootView
				.findViewById(R.id.store_all_goods_loadnext);
	}

	public class ListRefreshListener implements
			OnRefreshListener2<ListView> {

		@Override
		public void onPullDownToRefresh(
				PullToRefreshBase<ListView> refreshView) {
			// A pull-down resets to page 1 and replaces the whole list.
			page = 1;
			getStoreAllGoodsList(NO_FIRST_LOAD_DATA_FRESH);
		}

		@Override
		public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
			page++;
			getStoreAllGoodsList(NO_FIRST_LOAD_DATA_LOAD);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.store_all_goods_loadnext:
			// Ignored while a request is running or after the last page.
			if (flag) {
				page++;
				getStoreAllGoodsList(NO_FIRST_LOAD_DATA_LOAD);
			}
			break;
		}
	}

	@Override
	public void onDestroy() {
		netWorkUtils = null;
		super.onDestroy();
	}
}
