/*
 * Shows the user's cart as an expandable list of groups of wares, lets the user select single
 * wares or all of them, and sends the chosen record ids to the server before opening order
 * confirmation. Network calls run on plain background threads and report back only through
 * mHandler. On the UI thread, mHandler binds the views, wires the listeners and switches between
 * the loading, error and data layouts. mListData, cids and loadingDialog are shared between those
 * threads and the handler. The cart is fetched from onCreateView and again on each later onResume,
 * and a pending direct purchase flagged in UserRelated is settled right after the list is filled.
 */
package com.mivitra.shop;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ExpandableListView;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.TextView;

import com.mivitra.adapter.ShoppingFragmentListAdapter;
import com.mivitra.data.ShoppingListAll;
import com.mivitra.data.ShoppingListData;
import com.mivitra.data.ShoppingListWareData;
import com.mivitra.data.UserRelated;
import com.mivitra.utils.LoadingDialog;
import com.mivitra.utils.MyToast;
import com.mivitra.utils.NetWorkUtils;
import com.mivitra.utils.Utils;
import com.mivitra.view.AffirmOrderActivity;

public class ShoppingFragment extends Fragment implements View.OnClickListener {
	private View mRootView;
	private ExpandableListView mListView;
	private CheckBox mTotal;
	private TextView mTotalMonery;
	private Button mPay;
	private ShoppingListAll mListData;
	private ShoppingFragmentListAdapter mListAdapter;
	/**
	 * Message codes for mHandler: SHOW_DATA, NO_HAVE_DATA and NETWORK_DISCONNECT come from the
	 * cart fetch, and START_GO and STOP_GO come from the buy-state update in changePayState.
	 */
	private static final int NO_HAVE_DATA = 1;
	private static final int SHOW_DATA = 0;
	private static final int NETWORK_DISCONNECT = 2;
	private static final int COMPUT_SUCCESS = 3;
	private static final int COMPUT_FAIL = 4;
	private static final int START_GO = 11;
	private static final int STOP_GO = 12;

	private View mErrorLayout, mDataLayout;
	private ProgressBar mLoading;
	private Button mErrorGoHome;
	private RadioButton mMainHomeBtn;
	private boolean isFirst = true;
	/**
	 * Comma-separated rec ids of the wares being bought. It is set by the pay click or by a direct
	 * purchase in setListViewData, and it is read by the START_GO case.
	 */
	private String cids = "";
	private NetWorkUtils netWorkUtils = null;
	private LoadingDialog loadingDialog;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		mRootView = inflater.inflate(R.layout.fragment_shopping, container,
				false);
		// The home tab button lives in the host activity's layout, not in this fragment's view, so
		// it is looked up through getActivity().
		mMainHomeBtn = (RadioButton) getActivity().findViewById(R.id.main_radio0);
		netWorkUtils = new NetWorkUtils();
		loadingDialog = new LoadingDialog(getActivity());
		loadingDialog.setCanceledOnTouchOutside(false);
		getShoppingData();
		return mRootView;

	}

	private void getShoppingData() {
		// When offline, only a toast is shown and no handler message is sent, so the layouts stay
		// as inflated.
		if (!Utils.getNetState(getActivity())) {
			MyToast.showMsg(getResources().getString(R.string.network_error_msg));
		} else {
			new Thread() {
				@Override
				public void run() {
					try {
						// Runs on the worker thread and stores the result in the shared field that
						// setListViewData later reads on the UI thread. A null result means an
						// empty cart, and any exception is reported as a lost connection.
						mListData = netWorkUtils.getShoppingListData(
								UserRelated.sid, UserRelated.id);
						Message msg = mHandler.obtainMessage();
						if (mListData != null) {
							msg.what = SHOW_DATA;
						} else {
							msg.what = NO_HAVE_DATA;
						}
						mHandler.sendMessage(msg);
					} catch (Exception e) {
						Message msg = mHandler.obtainMessage();
						msg.what = NETWORK_DISCONNECT;
						mHandler.sendMessage(msg);
					}
				}
			}.start();

		}
	}

	private void initView() {
		mErrorLayout = mRootView.findViewById(R.id.shopping_error);
		mErrorGoHome = (Button) mRootView.findViewById(R.id.shopping_error_goHome);
		mDataLayout = mRootView.findViewById(R.id.shopping_data);
		mListView = (ExpandableListView) mRootView.findViewById(R.id.shopping_lv);
		mTotal = (CheckBox) mRootView.findViewById(R.id.shopping_total);
		mTotalMonery = (TextView) mRootView.findViewById(R.id.shopping_total_monery);
		mPay = (Button) mRootView.findViewById(R.id.shopping_pay);
		mLoading = (ProgressBar) mRootView.findViewById(R.id.shopping_loading);
	}

	private void setListener() {
		mErrorGoHome.setOnClickListener(this);
		mPay.setOnClickListener(this);
		mTotal.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				// Checking shows the first entry of UserRelated.allPrices as the total, and
				// unchecking shows zero. Neither changes the selections, which the click listener
				// below handles.
				if (isChecked) {
					mTotalMonery.setText("¥ " + UserRelated.allPrices.get(0));
				} else {
					mTotalMonery.setText("¥ 0.0");
				}
			}

		});
		// A click fires after the checked state has flipped, so isChecked here is the new state.
		// Every ware's rec id across all groups is put into or removed from the adapter's
		// isCheckeds map, which is the map the pay button reads.
		mTotal.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				for (int i = 0; i < mListAdapter.getGroupCount(); i++) {
					for (int j = 0; j < mListAdapter.getGroup(i).getWareList()
							.size(); j++) {
						String recId = mListAdapter.getGroup(i).getWareList().get(j).getRec_id();
						if (mTotal.isChecked()) {
							mListAdapter.isCheckeds.put(recId, true);
						} else {
							mListAdapter.isCheckeds.remove(recId);
						}
					}
				}
				// Setting the adapter again redraws the rows with the new selections and leaves
				// every group collapsed. getCount therefore equals the group count, and each group
				// is expanded again.
				mListView.setAdapter(mListAdapter);
				int count = mListView.getCount();
				for (int i = 0; i < count; i++) {
					mListView.expandGroup(i);
				}

			}
		});
	}

	@Override
	public void onResume() {
		// the first load already happens in onCreateView
		if (!isFirst) {
			getShoppingData();
		}
		// Set after the check, so that only the first resume, which follows onCreateView, is
		// skipped.
		isFirst = false;
		super.onResume();
	}

	private AlertDialog dialog;

	/**
	 * Created on the UI thread, so it handles messages there. Every message first looks up the
	 * views and reattaches the listeners, so whichever case runs first finds them bound.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			initView();
			setListener();
			switch (msg.what) {
			case SHOW_DATA:
				mLoading.setVisibility(View.GONE);
				mErrorLayout.setVisibility(View.GONE);
				mDataLayout.setVisibility(View.VISIBLE);
				setListViewData();
				break;
			case NO_HAVE_DATA:
				mLoading.setVisibility(View.GONE);
				mErrorLayout.setVisibility(View.VISIBLE);
				mDataLayout.setVisibility(View.GONE);
				break;
			case NETWORK_DISCONNECT:
				mLoading.setVisibility(View.GONE);
				mErrorLayout.setVisibility(View.GONE);
				mDataLayout.setVisibility(View.GONE);
				// Both layouts are hidden, and a dialog is shown whose only button ends the
				// process.
				showDialog();
				break;
			case START_GO:
				if (loadingDialog != null && loadingDialog.isShowing())
					loadingDialog.cancel();
				loadingDialog = null;
				if (cids != null && cids.length() > 0) {
					// Removes the spaces that the key set's toString left after each comma, so
					// "12, 15" becomes "12,15" before it is passed to AffirmOrderActivity.
					cids = cids.replaceAll("\\s*", "");
					Intent intent = new Intent(getActivity(),
							AffirmOrderActivity.class);
					intent.putExtra("result", cids);
					// Started through the host activity with request code 55, so the result goes
					// to the activity's onActivityResult, not to this fragment's.
					getActivity().startActivityForResult(intent, 55);
				}else{
					MyToast.showMsg("请选择要结算的商品");
				}
				break;
			case STOP_GO:
				if (loadingDialog != null && loadingDialog.isShowing())
					loadingDialog.cancel();
				loadingDialog = null;
				MyToast.showMsg("网络缓慢,稍后重试");
				break;
			case COMPUT_FAIL:
				MyToast.showMsg("网络缓慢,稍后重试");
				break;

			}
		}
	};

	private void showDialog() {
		dialog = new AlertDialog.Builder(getActivity())
				.setMessage("网络已断开,请检查网络").setNegativeButton("确定",
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								// System.exit(0) ends the whole app process, not just this screen.
								System.exit(0);
							}
						}).create();
		dialog.show();

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.shopping_pay:
			// Set.toString gives the ids in brackets, separated by ", ", for example "[12, 15]".
			// Dropping the first and last characters leaves "12, 15". With nothing selected, "[]"
			// becomes "", which START_GO answers with a toast once the server call succeeds.
			String recIDs = mListAdapter.isCheckeds.keySet().toString();
			String result = recIDs.toString()
					.trim()
					.substring(1)
					.substring(
							0,
							recIDs.toString().trim().substring(1).length() - 1);
			cids = result;
			changePayState(result);
			break;
		case R.id.shopping_error_goHome:
			mMainHomeBtn.setChecked(true);
			break;

		}
	}

	private void changePayState(final String result) {
		// The START_GO and STOP_GO cases set loadingDialog to null, so this null check is what
		// keeps later calls from failing.
		if (loadingDialog != null&&!loadingDialog.isShowing()){
			loadingDialog.show();
		}
		new Thread() {

			@Override
			public void run() {
				try {
					// A true reply leads to START_GO and order confirmation. A false reply or any
					// exception leads to STOP_GO, which only closes the dialog and shows a retry
					// toast.
					boolean is = netWorkUtils
							.changeBuyState(result);
					Message msg = mHandler.obtainMessage();
					if (is) {
						msg.what = START_GO;
					} else {
						msg.what = STOP_GO;
					}
					mHandler.sendMessage(msg);
				} catch (Exception e) {
					Message msg = mHandler.obtainMessage();
					msg.what = STOP_GO;
					mHandler.sendMessage(msg);
				}
			}
		}.start();
	}

	@Override
	public void onDestroy() {
		netWorkUtils = null;
		super.onDestroy();
	}

	/*
	 * 填充数据
	 */
	protected void setListViewData() {
		// Builds a fresh adapter from the fetched groups on every successful load, then expands
		// each group, as the select-all click does.
		mListAdapter = new ShoppingFragmentListAdapter(getActivity(), mListData
				.getShoppingList(), mErrorLayout, mDataLayout);
		mListView.setAdapter(mListAdapter);
		int count = mListView.getCount();
		for (int i = 0; i < count; i++) {
			mListView.expandGroup(i);
		}
		// The flag is cleared first, so a pending direct purchase is acted on once. The first ware
		// whose goods id equals UserRelated.goodsid is then bought alone by sending its rec id
		// through changePayState. If no ware matches, goodsid stays set and nothing is bought.
		if (UserRelated.isBuy) {
			UserRelated.isBuy = false;
			for (int i = 0; i < mListData.getShoppingList().size(); i++) {
				ShoppingListData item = mListData.getShoppingList().get(i);
				for (int j = 0; j < item.getWareList().size(); j++) {
					String twoItem = item.getWareList().get(j).getGoods_id();
					if (twoItem.equals(UserRelated.goodsid)) {
						cids = item.getWareList().get(j).getRec_id();
						UserRelated.goodsid = null;
						changePayState(cids);
						return;
					}
				}
			}
		}
	}
}
