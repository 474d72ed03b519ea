/*
 * Shows a pull-to-refresh list of stores, fetched either for a category url or for a search
 * keyword, and lets the user search again from the same screen. onCreate picks the mode from the
 * intent extras and calls getListData. Its worker thread stores the first page in mStoreResult and
 * posts a code to mHandler, which builds the adapter and attaches the refresh listener. Pull-down
 * and pull-up run GetDataTask, which reloads page 1 or appends the next page into the same
 * mStoreResult list the adapter holds. key, url and recommendPage are shared by all these paths,
 * so a search rewrites them before its fetch.
 */
package com.mivitra.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnKeyListener;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.mivitra.adapter.StoreHomePageStoreListAdapter;
import com.mivitra.data.StoreItemBean;
import com.mivitra.shop.R;
import com.mivitra.utils.KeyBoardUtils;
import com.mivitra.utils.MyToast;
import com.mivitra.utils.NetWorkUtils;

import java.util.List;

/**
 * 店铺分类，分店搜索列表
 * 
 */
public class StoreHomePageClassListActivity extends Activity implements
		OnClickListener {

	/**
	 * Values for msg.what sent from the worker thread in getListData to mHandler: a non-empty
	 * page, an empty or null page, or an exception.
	 */
	private static final int SHOW_GOODS_LIST_DATA = 0, NO_GOODS_LIST_DATA = 1,
			ERROR = 2;
	/**
	 * 返回
	 */
	private ImageView mBack;
	/**
	 * 搜索内容
	 */
	private EditText mSearchText;
	/**
	 * 搜索按钮
	 */
	private ImageView mSearch;
	/**
	 * 店铺列表
	 */
	private PullToRefreshListView mListView;
	/**
	 * error提示
	 */
	private TextView mError;
	/**
	 * 所有店铺数据
	 */
	private List<StoreItemBean> mStoreResult;
	/**
	 * 店铺适配器
	 */
	private StoreHomePageStoreListAdapter mStoreAdapter;
	/**
	 * 分类信息
	 */
	private String type = "1";// 1，按分类列表请求 2，搜索请求
	/**
	 * onCreate clears whichever of url and key the mode does not use, and both are sent with every
	 * request, including those made by GetDataTask.
	 */
	private String url = "";// 按分类列表请求url
	private String cityName = "";// 城市名称
	private String key = "";// 搜索关键词
	/**
	 * 加载菊花
	 */
	private ProgressDialog mLoading;
	/**
	 * Shown for ERROR; its button dismisses it and closes the activity.
	 */
	private AlertDialog mErrorDialog;
	/**
	 * 网络请求类
	 */
	private NetWorkUtils netWorkUtils = null;
	/**
	 * 分页页码
	 */
	private int recommendPage = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 隐藏标题栏
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// 得到从其他页面传过来的参数
		cityName = getIntent().getStringExtra("cityName");
		// type must be present in the intent, since equals is called on it; any value other than
		// "1" is handled as a search.
		type = getIntent().getStringExtra("type");
		if (type.equals("1")) {// 1，按分类列表请求 
			url = getIntent().getStringExtra("url");
			key = "";
		} else {// 2，搜索请求
			key = getIntent().getStringExtra("key");
			url = "";
		}
		// setContentView must run before initView, whose findViewById calls need the inflated
		// layout, and requestWindowFeature above has to come before setContentView.
		setContentView(R.layout.activity_storehome_class_list);
		netWorkUtils = new NetWorkUtils();
		initView();
		// The first load uses recommendPage, which starts at 1.
		getListData(key, url);// 获取数据
	}

	/**
	 * 初始化控件
	 */
	private void initView() {
		// 实例化加载对话框
		mLoading = new ProgressDialog(StoreHomePageClassListActivity.this);
		// Back while the spinner shows dismisses it and finishes the activity; returning false
		// leaves the key event unconsumed.
		mLoading.setOnKeyListener(new OnKeyListener() {// 取消加载网络
					@Override
					public boolean onKey(DialogInterface dialog, int keyCode,
							KeyEvent event) {
						if (keyCode == KeyEvent.KEYCODE_BACK) {
							if (mLoading.isShowing()) {
								mLoading.dismiss();// 隐藏对话框
							}
							StoreHomePageClassListActivity.this.finish();
						}
						return false;
					}
				});
		// 实例化错误对话框
		mErrorDialog = new AlertDialog.Builder(
				StoreHomePageClassListActivity.this)
				.setMessage("网络异常")
				.setNegativeButton("确定", new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						mErrorDialog.dismiss();
						StoreHomePageClassListActivity.this.finish();
					}
				}).create();
		mBack = (ImageView) findViewById(R.id.store_page_list_back);
		mSearchText = (EditText) findViewById(R.id.store_page_list_searchtext);
		mSearch = (ImageView) findViewById(R.id.store_page_list_search);
		mListView = (PullToRefreshListView) findViewById(R.id.store_page_list_lv);
		mError = (TextView) findViewById(R.id.store_page_list_error);
		// BOTH enables pull-down and pull-up, which ListRefreshListener maps to reload and load
		// more once setViewData attaches it.
		mListView.setMode(Mode.BOTH);// 设置模式
		mBack.setOnClickListener(this);
		mSearch.setOnClickListener(this);
	}

	/**
	 * 加载所有店铺数据
	 * 
	 * @param key
	 * @param url
	 */
	private void getListData(final String key, final String url) {
		// The show call is skipped when the spinner is already up, as when a search starts during
		// a load.
		if (mLoading != null && !mLoading.isShowing()) {
			mLoading.show();
		}
		new Thread() {

			@Override
			public void run() {
				// Each path sets what and sends the message, so mHandler gets one code per call.
				Message msg = mHandler.obtainMessage();
				try {
					// The page number, latitude and longitude are passed as strings; latitude and
					// longitude are static fields of StoreHomePageActivity read at call time.
					// mStoreResult is replaced here, off the UI thread, and read by the handler
					// after the message arrives.
					mStoreResult = netWorkUtils.getStoreListData(
							String.valueOf(recommendPage), key, url, cityName,
							String.valueOf(StoreHomePageActivity.latitude),
							String.valueOf(StoreHomePageActivity.longitude));// 网络请求获取数据
					if (mStoreResult != null && mStoreResult.size() > 0) {
						msg.what = SHOW_GOODS_LIST_DATA;
					} else {
						msg.what = NO_GOODS_LIST_DATA;
					}
					mHandler.sendMessage(msg);
				} catch (Exception e) {
					msg.what = ERROR;
					mHandler.sendMessage(msg);
				}
			}
		}.start();// 获取所有店铺
	}

	/**
	 * Runs after each successful getListData, a search included, so it builds a fresh adapter over
	 * the new mStoreResult. The refresh listener is attached here, so pull gestures start tasks
	 * only after a first non-empty page.
	 */
	protected void setViewData() {
		// 数据请求成功
		mStoreAdapter = new StoreHomePageStoreListAdapter(
				StoreHomePageClassListActivity.this, mStoreResult);
		mListView.setAdapter(mStoreAdapter);
		mListView.setOnRefreshListener(new ListRefreshListener());
	}

	/**
	 * 获取数据
	 */
	private Handler mHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			// The Handler is created with the activity on the UI thread, so views can be changed
			// here; the spinner is closed for every code.
			if (mLoading != null && mLoading.isShowing()) {
				mLoading.dismiss();
			}
			switch (msg.what) {
			case SHOW_GOODS_LIST_DATA:
				mListView.setVisibility(View.VISIBLE);
				mError.setVisibility(View.GONE);
				setViewData();
				break;
			case NO_GOODS_LIST_DATA:
				// An empty first page hides the list and shows the error text rather than the
				// dialog.
				mListView.setVisibility(View.GONE);
				mError.setVisibility(View.VISIBLE);
				break;
			case ERROR:
				mErrorDialog.show();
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
			// index 0 reloads page 1 and index 1 loads the next page. The task reads key and url
			// from the activity fields, so after a search, pulls continue with the search terms.
			GetDataTask task = new GetDataTask(getApplicationContext(), 0);
			task.execute();
		}

		// 上拉加载
		@Override
		public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
			GetDataTask task = new GetDataTask(getApplicationContext(), 1);
			task.execute();
		}
	}

	/**
	 * 获取更多数据
	 */
	private class GetDataTask extends
			AsyncTask<String, Void, List<StoreItemBean>> {
		private Context context;
		/**
		 * ListRefreshListener passes only 0 or 1; onPostExecute ignores any other value.
		 */
		private int index;// 0,刷新，1，加载更多

		public GetDataTask(Context context, int index) {
			this.context = context;
			this.index = index;
		}

		@Override
		protected List<StoreItemBean> doInBackground(String... params) {
			List<StoreItemBean> result = null;
			try {
				// 获取分页
				if (index == 0) {
					result = netWorkUtils.getStoreListData("1", key, url, cityName,
							String.valueOf(StoreHomePageActivity.latitude),
							String.valueOf(StoreHomePageActivity.longitude));
				} else {
					// recommendPage is raised before the request on the background thread, and
					// onPostExecute steps it back when the page is empty. Example: with pages 1 to
					// 3 shown, a pull-up requests page 4; if page 4 is empty, recommendPage
					// returns to 3.
					recommendPage++;
					result = netWorkUtils.getStoreListData(
							String.valueOf(recommendPage), key, url, cityName,
							String.valueOf(StoreHomePageActivity.latitude),
							String.valueOf(StoreHomePageActivity.longitude));
				}
			} catch (Exception e) {
				// A failed request leaves result null, which onPostExecute ends like an
				// empty answer.
			}
			return result;
		}

		@Override
		protected void onPostExecute(List<StoreItemBean> result) {
			if (result != null) {
				if (index == 0) {
					// A refresh restarts paging, so the next pull-up asks for page 2. The list is
					// cleared and refilled in place because the adapter holds this same list
					// object.
					recommendPage = 1;
					mStoreResult.clear();
					mStoreResult.addAll(result);
					mStoreAdapter.notifyDataSetChanged();
					mListView.onRefreshComplete();
				} else if (index == 1) {
					if (result.size() > 0) {
						mStoreResult.addAll(result);
						mStoreAdapter.notifyDataSetChanged();
						mListView.onRefreshComplete();
					} else {
						// 没有更多商品
						if (recommendPage > 1) {
							recommendPage--;
						}
						mListView.onRefreshComplete();
						MyToast.showMsg("已无更多商品了");
					}
				}
			} else {
				// A null result, from an exception or a null answer, only ends the refresh and
				// shows a toast; the list stays as it was.
				mListView.onRefreshComplete();
				MyToast.showMsg("已加载完毕");
			}
			super.onPostExecute(result);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.store_page_list_back:
			this.finish();
			break;
		case R.id.store_page_list_search:
			String temp = mSearchText.getText().toString().trim();
			// Input is trimmed first, so a whitespace-only entry is rejected with a toast and
			// nothing is fetched.
			if (temp.equals("")) {
				MyToast.showMsg("请输入关键词");
			} else {
				// A search replaces key and passes an empty url, which switches this request to
				// keyword search. recommendPage starts again at page 1.
				key = temp;
				url = "";
				recommendPage = 1;
				// The box is cleared and the keyboard closed before the load; getListData then
				// replaces mStoreResult and setViewData builds a new adapter for the results.
				mSearchText.setText("");
				KeyBoardUtils.closeKeybord(mSearchText,
						StoreHomePageClassListActivity.this);// 隐藏输入法
				getListData(key, "");// 获取数据
			}
			break;
		default:
			break;
		}
	}

	@Override
	protected void onDestroy() {
		// Drops the network helper when the activity is destroyed.
		netWorkUtils = null;
		super.onDestroy();
	}
}
