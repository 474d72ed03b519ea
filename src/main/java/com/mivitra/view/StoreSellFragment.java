/*
 * Loads a store's selling-point goods page by page into a ListView, for the store id taken from
 * StoreInfoActivity. getStoreAllGoodsList sends the request with the literal "3" and the current
 * page on a worker thread, then posts a code to mHandler, which shows the list, shows the error
 * view or appends a page. A first load or refresh swaps in a new mResult and builds a new adapter,
 * while load more passes its page in msg.obj to be appended on the UI thread. page is raised by
 * the caller before a load-more request and lowered by the worker when that page is empty or the
 * request fails.
 */
package com.mivitra.view;

import android.content.DialogInterface;
import android.content.DialogInterface.OnKeyListener;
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

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;
import com.mivitra.adapter.StoreAllGoodsListAdapter;
import com.mivitra.data.StoreAllGoodsBean;
import com.mivitra.shop.R;
import com.mivitra.utils.LoadingDialog;
import com.mivitra.utils.NetWorkUtils;
import com.mivitra.utils.Utils;

import java.util.List;

/**
 * 卖点
 * 
 */
public class StoreSellFragment extends Fragment implements OnClickListener {

	/**
	 * msg.what uses SHOW_DATA to TOAST, while loadType uses FIRST_LOAD_DATA and the two NO_FIRST_
	 * values; these sets never meet, so equal numbers such as ERROR and FIRST_LOAD_DATA do not
	 * conflict.
	 */
	private static final int SHOW_DATA = 0, NO_DATA = 1, ERROR = 2, TOAST = 3,
			FIRST_LOAD_DATA = 2, NO_FIRST_LOAD_DATA_FRESH = 1,
			NO_FIRST_LOAD_DATA_LOAD = 11;
	/**
	 * 布局
	 */
	private View mRootView;
	/**
	 * 所有商品列表
	 */
	private ListView mListView;
	/**
	 * error
	 */
	private View mError;
	/**
	 * 加载数据
	 */
	private LoadingDialog mLoadingNews;
	/**
	 * 查看下一页
	 */
	private Button mLoadNextPage;
	/**
	 * 网络请求类
	 */
	private NetWorkUtils netWorkUtils = null;
	/**
	 * 分页页码
	 */
	private int page = 1;
	/**
	 * 店铺ID
	 */
	private String storeID = "";
	/**
	 * 卖点商品数据
	 */
	private List<StoreAllGoodsBean> mResult = null;
	/**
	 * 卖点商品适配器
	 */
	private StoreAllGoodsListAdapter mAdapter = null;

	/**
	 * 创建view
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		mRootView = inflater.inflate(R.layout.fragment_store_sell, null);
		// The store id comes from the static field at view creation, and each request from this
		// fragment sends it.
		storeID = StoreInfoActivity.storeID;
		netWorkUtils = new NetWorkUtils();
		initView();
		getStoreAllGoodsList(FIRST_LOAD_DATA);// 获取数据
		return mRootView;
	}

	/**
	 * 设置数据
	 */
	protected void setViewData() {
		// 数据请求成功
		mAdapter = new StoreAllGoodsListAdapter(getActivity(), mResult);
		mListView.setAdapter(mAdapter);
		// 重新设置ListView高度
		Utils.setListViewHeightBasedOnChildren(mListView);
		// The next-page button is wired only here, after a non-empty page has arrived.
		mLoadNextPage.setOnClickListener(this);
	}

	/**
	 * 所有数据列表
	 * 
	 * @param loadType
	 *            ：加载类型（首次进入、刷新、加载更多）
	 */
	private void getStoreAllGoodsList(final int loadType) {
		// Only a first load shows the dialog; refresh and load more do not, though every reply
		// dismisses it in mHandler.
		if (loadType != NO_FIRST_LOAD_DATA_FRESH
				&& loadType != NO_FIRST_LOAD_DATA_LOAD) {
			if (!mLoadingNews.isShowing()) {
				mLoadingNews.show();
			}
		}
		new Thread() {

			@Override
			public void run() {
				Message msg = mHandler.obtainMessage();
				try {
					List<StoreAllGoodsBean> result = netWorkUtils
							.getStoreAllGoodsList(storeID, "3",
									String.valueOf(page));// 网络请求获取数据
					if (result != null && result.size() > 0) {
						if (loadType == NO_FIRST_LOAD_DATA_FRESH) {// 刷新
							mResult = result;
							msg.what = SHOW_DATA;
						} else if (loadType == NO_FIRST_LOAD_DATA_LOAD) {// 加载更多
							// Hands the page to the UI thread, where TOAST appends it to the list
							// the adapter already holds.
							msg.obj = result;
							msg.what = TOAST;
						} else {// 首次进入页面
							// Clearing the previous list before replacing mResult empties what an
							// existing adapter shows until setViewData swaps in a new adapter.
							if (mResult != null) {
								mResult.clear();
							}
							mResult = result;
							msg.what = SHOW_DATA;
						}
					} else {
						if (loadType == NO_FIRST_LOAD_DATA_FRESH) {// 刷新
							msg.what = NO_DATA;
						} else if (loadType == NO_FIRST_LOAD_DATA_LOAD) {// 加载更多
							Bundle bundle = new Bundle();
							bundle.putInt("msg", 1);
							msg.setData(bundle);
							msg.obj = "没有更多商品了";
							// Reverses the increment made before the request, so the same page is
							// asked for next time. Example: with page 2 shown, the button sets
							// page to 3, and an empty reply brings it back to 2.
							page--;
							msg.what = TOAST;
						} else {// 首次进入页面
							msg.what = NO_DATA;
						}

					}
					mHandler.sendMessage(msg);
				} catch (Exception e) {
					// A failed load more steps page back and sends TOAST with no list, so the
					// handler only notifies the adapter; other failures show the error view.
					if (loadType == NO_FIRST_LOAD_DATA_LOAD) {// 加载更多
						page--;
						msg.what = TOAST;
					} else {
						msg.what = ERROR;
					}
					mHandler.sendMessage(msg);
				}
			}
		}.start();// 获取所有商品
	}

	/**
	 * 获取数据
	 */
	private Handler mHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			if (mLoadingNews.isShowing()) {
				mLoadingNews.dismiss();
			}
			// The dialog closes for every reply, but the rest is skipped once the fragment has
			// left its activity, so detached views are not touched.
			if (getActivity() == null) {
				return;
			}
			switch (msg.what) {
			case SHOW_DATA:
				mError.setVisibility(View.GONE);
				// Unlike a first load, the list may have been hidden by an earlier NO_DATA or
				// ERROR, so it is made visible again here.
				mListView.setVisibility(View.VISIBLE);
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
				// Appends a loaded page from msg.obj; a text in msg.obj is not displayed here.
				if (msg.obj instanceof List) {
					mResult.addAll((List<StoreAllGoodsBean>) msg.obj);
				}
				mAdapter.notifyDataSetChanged();
				// 重新设置ListView高度
				Utils.setListViewHeightBasedOnChildren(mListView);
				break;
			default:
				break;
			}
		};
	};

	/**
	 * 上拉下拉，监听刷新
	 */
	public class ListRefreshListener implements
			OnRefreshListener2<ListView> {

		// 下拉刷新
		@Override
		public void onPullDownToRefresh(
				PullToRefreshBase<ListView> refreshView) {
			// Pull-down restarts paging at 1; pull-up raises page first, in the same way as the
			// next-page button.
			page = 1;
			getStoreAllGoodsList(NO_FIRST_LOAD_DATA_FRESH);// 获取数据
		}

		// 上拉加载
		@Override
		public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
			page++;
			getStoreAllGoodsList(NO_FIRST_LOAD_DATA_LOAD);// 获取数据
		}
	}

	/**
	 * 初始化控件
	 */
	private void initView() {
		// 实例化加载对话框
		mLoadingNews = new LoadingDialog(getActivity());
		mLoadingNews.setOnKeyListener(new OnKeyListener() {// 取消加载网络
					@Override
					public boolean onKey(DialogInterface dialog, int keyCode,
							KeyEvent event) {
						// Back closes only the dialog and does not stop the worker thread, whose
						// reply is still handled; returning false leaves the key event unconsumed.
						if (keyCode == KeyEvent.KEYCODE_BACK) {
							if (mLoadingNews.isShowing()) {
								mLoadingNews.dismiss();// 隐藏对话框
							}
						}
						return false;
					}
				});
		mError = mRootView.findViewById(R.id.store_all_goods_error);
		mListView = (ListView) mRootView.findViewById(R.id.store_all_goods_lv);
		mLoadNextPage = (Button) mRootView
				.findViewById(R.id.store_all_goods_loadnext);// 查看下一页
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.store_all_goods_loadnext:// 查看下一页
			page++;
			getStoreAllGoodsList(NO_FIRST_LOAD_DATA_LOAD);
			break;
		default:
			break;
		}
	}

	@Override
	public void onDestroy() {
		// Releases the network helper when the fragment is destroyed.
		netWorkUtils = null;
		super.onDestroy();
	}
}
