/*
 * Shows the signed-in user's orders in one state as an always-expanded list, paged by pulling up
 * from the bottom. onCreateView builds the views and starts getData, whose worker thread stores
 * the first page in list and posts to handler; handler builds the adapter through newAdapter and
 * expands every group. Each pull runs GetDataTask, which requests the page after list's current
 * page and appends the orders to list. Subclasses such as OrderOKFragment change only state and
 * newAdapter.
 */
package com.mivitra.shop;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import java.util.List;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshExpandableListView;
import com.mivitra.adapter.OrderPayAdapter;
import com.mivitra.data.OrderData;
import com.mivitra.data.OrderInfoData;
import com.mivitra.data.UserRelated;
import com.mivitra.utils.MyToast;
import com.mivitra.utils.NetWorkUtils;
import com.mivitra.utils.Utils;

public class OrderPayFragment extends Fragment{
	private View view;
	private PullToRefreshExpandableListView lv;
	private OrderData list;
	private ProgressDialog dialog;
	private static final int SHOWDATA = 0;
	private static final int NOHAVEDATA = 1;
	private BaseExpandableListAdapter adapter;
	/**
	 * Order state sent with every request; package-private so a subclass constructor can set it
	 * before onCreateView runs.
	 */
	String state = "1";
	private TextView log;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view=inflater.inflate(R.layout.fragment_oreder_pay, null);
		setViews(view);
		getData();
		return view;
	}

	/**
	 * 设置控件
	 * @param rootView
	 */
	private void setViews(View rootView) {
		log=(TextView) view.findViewById(R.id.order_pay_log);
		lv=(PullToRefreshExpandableListView) view.findViewById(R.id.expandableListView1);
		// Only pulling at the end is enabled, so a pull always means loading the next page, never
		// refreshing from the top.
		lv.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
		lv.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ExpandableListView>() {
			@Override
			public void onRefresh(
					PullToRefreshBase<ExpandableListView> refreshView) {
				new GetDataTask(getActivity(), 1).execute();
			}
		});
	}
	private Handler handler=new Handler(){
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case SHOWDATA:
				dialog.dismiss();
				lv.setVisibility(android.view.View.VISIBLE);
				log.setVisibility(android.view.View.GONE);
				// Built once per full load; GetDataTask later appends to list.getLl() and calls
				// notifyDataSetChanged on this adapter instead of making a new one.
				adapter = newAdapter(list.getLl());
				ExpandableListView p = lv.getRefreshableView();
			    p.setGroupIndicator(null);
			    p.setAdapter(adapter);
			   //全部展开
			   int count = p.getCount();    
			   for( int i = 0; i < count; i++ ) {    
			       p.expandGroup(i);  
			   } 
			   //设置不能收缩   
			   p.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
				
				@Override
				public boolean onGroupClick(ExpandableListView parent, View v,
						int groupPosition, long id) {
					// Returning true consumes the click, so groups cannot be collapsed.
					return true;
				}
			});
				break;
			case NOHAVEDATA:
				dialog.dismiss();
				lv.setVisibility(android.view.View.GONE);
				log.setVisibility(android.view.View.VISIBLE);
				break;
			default:
				break;
			}

		};
	};
	private class GetDataTask extends
			AsyncTask<String, Void, OrderData> {
		private Context context;
		private int index;

		public GetDataTask(Context context, int index) {
			super();
			this.context = context;
			this.index = index;
		}
		/**
		 * Counts back from the end of the grown list; each pull creates a new task, so it starts
		 * at 1 every time.
		 */
		private int temp = 1;
		@Override
		protected OrderData doInBackground(String... params) {
			OrderData mList = null;
			if (index == 0) {
				mList = null;
			} else {
					// Requests the page after the last one loaded: currentpage "2" gives a request
					// for page "3".
					int cp = Integer.valueOf((list.getCurrentpage())) + 1;
					String p = String.valueOf(cp);
					mList = new NetWorkUtils().getUserOrderInfo(UserRelated.sid, UserRelated.id, state, p);
			}
			return mList;
		}

		@Override
		protected void onPostExecute(OrderData result) {
			if (index != 0) {
				if (index == 1) {
					if (result != null) {
						list.setCurrentpage(result.getCurrentpage());
						list.getLl().addAll(result.getLl());
						adapter.notifyDataSetChanged();
						lv.onRefreshComplete();
						// Expands just the appended groups: with 10 orders before and 3 added,
						// size is 13 and groups 12, 11 and 10 are expanded.
						for(int i=0;i<result.getLl().size();i++){
						lv.getRefreshableView().expandGroup(
								list.getLl().size()-temp);
						++temp;
						}
					} else {
						// A null result ends the pull and is reported as there being no more
						// orders.
						lv.onRefreshComplete();
						MyToast.showMsg("已无更多了");
					}
				}
			}
			super.onPostExecute(result);
		}
	}
	/**
	 * dialog加载数据
	 */
	BaseExpandableListAdapter newAdapter(List<OrderInfoData> orders) {
		return new OrderPayAdapter(getActivity(), getActivity(), orders);
	}

	void getData() {
		dialog = null;
		dialog = new Utils()
				.waitDialog("正在加载...", getActivity());
		dialog.show();
		new Thread() {

			@Override
			public void run() {
				// The first load passes an empty page; the currentpage of this result is what
				// GetDataTask counts from.
				list=new NetWorkUtils().getUserOrderInfo(UserRelated.sid, UserRelated.id, state, "");
				Message msg = handler.obtainMessage();
				if (list!= null) {
					msg.what = SHOWDATA;
				} else {
					msg.what = NOHAVEDATA;
				}
				handler.sendMessage(msg);
			}
		}.start();
	}
}
