/*
 * Shows a paged transaction history and a balance for one account kind chosen by the fromType
 * extra, with filter buttons for all, income and spending. A full reload (getInfoData) runs on a
 * plain thread and reports through mHandler. It tags each message with a sequence number, so only
 * the latest reload updates the screen. Pull-down and pull-up use GetNextPageData instead, which
 * skips that check and replaces or extends mResult directly. page and condition are shared by both
 * paths and are read when each request actually runs.
 */
package com.mivitra.view;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.mivitra.adapter.MyConsumeListAdapter;
import com.mivitra.data.MyConsumeInfoData;
import com.mivitra.data.UserRelated;
import com.mivitra.shop.R;
import com.mivitra.utils.MyToast;
import com.mivitra.utils.NetWorkUtils;
import com.mivitra.utils.Utils;

/**
 * 消费明细
 * 
 */
public class MyConsume extends Activity implements View.OnClickListener,
		RadioGroup.OnCheckedChangeListener,
		PullToRefreshBase.OnRefreshListener2<ListView> {

	/**
	 * 根据传递过来的设置标题内容
	 */
	private String fromType;

	// 标识
	private String condition = "0";

	// 页数
	private int page = 1;

	private NetWorkUtils netWorkUtils = null;

	private ProgressBar mLoading;

	private ImageView mBack;

	private TextView mTitle;

	private TextView mType; // 根据传递过来的类型设置text

	private TextView mMonery; // 显示余额

	// 三个按钮
	private RadioGroup mSelectGroup;
	private RadioButton mSelectAll; // 全部
	private RadioButton mSelectPayIn; // 收入
	private RadioButton mSelectPayOut; // 支出
	/**
	 * Divider beside mSelectChange, hidden together with it.
	 */
	private View line;
	private RadioButton mSelectChange; // 转账

	/**
	 * 显示提示无数据的控件
	 */
	private TextView mError;
	/**
	 * 包含下拉刷新列表和mError控件的总布局
	 */
	private View dataLayout;
	/**
	 * 下拉刷新列表
	 */
	private PullToRefreshListView mPullListView;
	/**
	 * 适配器
	 */
	private MyConsumeListAdapter mAdapter;
	/**
	 * 消费明细数据返回对象
	 */
	private MyConsumeInfoData mResult;

	/**
	 * 最近一次请求的序号
	 */
	private int mRequestSeq = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_my_consume);

		fromType = getIntent().getStringExtra("fromType");

		netWorkUtils = new NetWorkUtils();

		initView();

		// With no connection, no request is made and the data area is hidden. Tapping the title or
		// changing the filter can still start a reload later.
		if (Utils.getNetState(this)) {
			getInfoData();
		} else {
			dataLayout.setVisibility(View.GONE);
		}
	}

	private void initView() {

		mBack = (ImageView) findViewById(R.id.myconsume_back);

		mTitle = (TextView) findViewById(R.id.myconsume_title);
		mType = (TextView) findViewById(R.id.myconsume_type);
		mMonery = (TextView) findViewById(R.id.myconsume_monery);
		mSelectGroup = (RadioGroup) findViewById(R.id.myconsume_radiogroup);
		mSelectAll = (RadioButton) findViewById(R.id.myconsume_select_all);
		mSelectPayIn = (RadioButton) findViewById(R.id.myconsume_select_pay_in);
		mSelectPayOut = (RadioButton) findViewById(R.id.myconsume_select_pay_out);
		mSelectChange = (RadioButton) findViewById(R.id.myconsume_select_change);
		line = findViewById(R.id.myconsume_select_change_line);

		mPullListView = (PullToRefreshListView) findViewById(R.id.myconsume_listview);
		mPullListView.setMode(PullToRefreshBase.Mode.BOTH);
		mPullListView.setOnRefreshListener(this);

		mError = (TextView) findViewById(R.id.myconsume_error);
		dataLayout = findViewById(R.id.myconsume_data_layout);

		mLoading = new ProgressBar(this);

		// The intent must carry a fromType extra, because equals is called on it. For each value
		// "1" to "5", the transfer button and its divider are hidden. Any other value keeps them
		// and leaves the title texts from the layout.
		if (fromType.equals("1")) { // 余额明细
			mTitle.setText("余额明细");
			mType.setText("我的余额：");

			line.setVisibility(View.GONE);
			mSelectChange.setVisibility(View.GONE);

		} else if (fromType.equals("2")) { // 积分券明细
			mTitle.setText("积分券明细");
			mType.setText("我的积分券：");

			line.setVisibility(View.GONE);
			mSelectChange.setVisibility(View.GONE);

		} else if (fromType.equals("3")) { // 现金券
			mTitle.setText("现金券明细");
			mType.setText("我的现金券：");

			line.setVisibility(View.GONE);
			mSelectChange.setVisibility(View.GONE);

		} else if (fromType.equals("4")) { // 红包
			mTitle.setText("红包明细");
			mType.setText("我的红包：");

			line.setVisibility(View.GONE);
			mSelectChange.setVisibility(View.GONE);

		} else if (fromType.equals("5")) { // 返佣
			mTitle.setText("返佣明细");
			mType.setText("我的返佣：");

			line.setVisibility(View.GONE);
			mSelectChange.setVisibility(View.GONE);
		}

		// Checked before the group listener is registered below, so this does not fire
		// onCheckedChanged and start a second request; onCreate makes the first request itself.
		mSelectAll.setChecked(true);

		mBack.setOnClickListener(this);
		mTitle.setOnClickListener(this);
		mSelectGroup.setOnCheckedChangeListener(this);
	}

	/**
	 * 获取网络数据
	 * 
	 */
	private void getInfoData() {
		// A full reload always starts again from page 1.
		mLoading.setVisibility(View.VISIBLE);
		page = 1;
		// Each reload takes a new number, and the handler drops any reply whose number is no
		// longer the latest. Example: two taps on the title give seq 1 and 2; reply 1 is dropped
		// whenever it is handled after the second tap, whatever order the replies arrive in.
		final int seq = ++mRequestSeq;
		new Thread() {
			@Override
			public void run() {
				Message msg = mHandler.obtainMessage();
				// page is read when this line runs on the worker thread, not when the thread was
				// started.
				MyConsumeInfoData result = netWorkUtils.getConsumeInfo(UserRelated.sid,
						UserRelated.id, fromType, condition,
						String.valueOf(page));
				msg.obj = result;
				msg.arg1 = seq;
				// Only null counts as no data; a non-null result with an empty item list still
				// goes to SHOW_DATA.
				if (result != null) {
					msg.what = SHOW_DATA;
				} else {
					msg.what = NO_HAVE_DATA;
				}
				mHandler.sendMessage(msg);
			}
		}.start();
	}

	/**
	 * 设置界面数据
	 */
	protected void setViewData() {
		// Builds a new adapter each time, so pages appended to the earlier result are no longer
		// shown.
		mMonery.setText(mResult.getAllBalance());
		mAdapter = new MyConsumeListAdapter(this, mResult.getItemData());
		mPullListView.setAdapter(mAdapter);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.myconsume_back: // 返回
			finish();
			break;
		// Tapping the title reloads with the current filter.
		case R.id.myconsume_title: // 标题点击刷新
			getInfoData();
			break;
		}
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// Income sends condition "2" and spending sends "1". Only these three ids set a filter,
		// and the transfer button's id has no case here.
		switch (checkedId) {
		case R.id.myconsume_select_all:
			condition = "0";
			getInfoData();
			break;
		case R.id.myconsume_select_pay_in:
			condition = "2";
			getInfoData();
			break;
		case R.id.myconsume_select_pay_out:
			condition = "1";
			getInfoData();
			break;
		}
	}

	/**
	 * 下拉刷新
	 */
	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		new GetNextPageData(MyConsume.this, GetNextPageData.REFRESH).execute();
	}

	/**
	 * 上拉加载
	 */
	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		new GetNextPageData(MyConsume.this, GetNextPageData.LOADINGMORE)
				.execute();
	}

	/**
	 * 获取数据
	 * 
	 */
	private class GetNextPageData extends
			AsyncTask<String, Void, MyConsumeInfoData> {

		/**
		 * 刷新
		 */
		public static final String REFRESH = "1";

		/**
		 * 加载更多
		 */
		public static final String LOADINGMORE = "2";

		private Context mContext;
		private String type;

		public GetNextPageData(Context mContext, String type) {
			this.mContext = mContext;
			this.type = type;
		}

		@Override
		protected MyConsumeInfoData doInBackground(String... params) {
			MyConsumeInfoData result = null;
			// REFRESH always asks for page 1 and resets the shared counter. LOADINGMORE advances
			// the counter before asking. Example: with pages 1 and 2 loaded, page is 2; a pull-up
			// sets it to 3 and requests page 3.
			if (type.equals(REFRESH)) {
				page = 1;
				result = netWorkUtils.getConsumeInfo(UserRelated.sid,
						UserRelated.id, fromType, condition, String
								.valueOf(1));
			} else if (type.equals(LOADINGMORE)) {
				// A null result does not move the counter back, so the next pull-up asks for the
				// page after this one.
				page++;
				result = netWorkUtils.getConsumeInfo(UserRelated.sid,
						UserRelated.id, fromType, condition, String
								.valueOf(page));
			}
			return result;
		}

		@Override
		protected void onPostExecute(MyConsumeInfoData result) {
			// Null means the request returned nothing. Both branches end the pull animation so the
			// list can be pulled again.
			if (result != null) {
				if (type.equals(REFRESH)) {
					// This path does not touch mRequestSeq, so a pending getInfoData reply can
					// still replace this result when it arrives.
					mResult = result;
					setViewData();
				} else if (type.equals(LOADINGMORE)) {
					// Appends to the list the adapter already holds, then notifies the adapter.
					mResult.getItemData().addAll(result.getItemData());
					mAdapter.notifyDataSetChanged();
				}
				mPullListView.onRefreshComplete();
			} else {
				mPullListView.onRefreshComplete();
				MyToast.showMsg("没有新记录了");
			}
		}
	}

	private static final int SHOW_DATA = 0;
	private static final int NO_HAVE_DATA = 1;

	private Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			// Replies from older getInfoData calls are ignored entirely, including hiding the
			// progress bar, which the newer reply will do.
			if (msg.arg1 != mRequestSeq) {
				return;
			}
			mLoading.setVisibility(View.GONE);
			switch (msg.what) {
			case SHOW_DATA:
				dataLayout.setVisibility(View.VISIBLE);
				mPullListView.setVisibility(View.VISIBLE);
				mError.setVisibility(View.GONE);
				mResult = (MyConsumeInfoData) msg.obj;
				setViewData();
				break;
			case NO_HAVE_DATA:
				// Shows the no-data text in place of the list; the balance text and the adapter
				// keep their previous values.
				mPullListView.setVisibility(View.GONE);
				mError.setVisibility(View.VISIBLE);
				break;
			}
		}
	};

	@Override
	protected void onDestroy() {
		netWorkUtils = null;
		super.onDestroy();
	}

}
