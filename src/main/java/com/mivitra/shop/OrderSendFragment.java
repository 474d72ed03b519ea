/*
 * Shows the user's orders for one state value as a grouped list that stays fully expanded and
 * loads more pages on demand. A worker thread loads the first page while a wait dialog is up, then
 * messages the Handler, which binds an adapter or shows the empty-state text. A pull from the
 * bottom runs GetDataTask to fetch the following page and append its groups to the list the
 * adapter already uses. The thread, the handler and the task all share the list field, so a page
 * can only be added once the first load has returned data.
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
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshExpandableListView;
import com.mivitra.adapter.OrderSendAdapter;
import com.mivitra.data.OrderData;
import com.mivitra.data.UserRelated;
import com.mivitra.utils.MyToast;
import com.mivitra.utils.NetWorkUtils;
import com.mivitra.utils.Utils;

public class OrderSendFragment extends Fragment{
	private View view;
	private PullToRefreshExpandableListView lv;
	private OrderData list;
	private ProgressDialog dialog;
	private static final int SHOWDATA = 0;
	private static final int NOHAVEDATA = 1;
	private OrderSendAdapter adapter;
	/**
	 * Used as the state argument for every order request made here, for the first page and later
	 * ones.
	 */
	private static final String state = "2";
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
		lv.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
		lv.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ExpandableListView>() {
			@Override
			public void onRefresh(
					PullToRefreshBase<ExpandableListView> refreshView) {
				// Index 1 takes the load-next-page path in GetDataTask; index 0 would return null
				// without a request.
				new GetDataTask(getActivity(), 1).execute();
			}
		});
	}
	/**
	 * Gets the first-load outcome from the worker thread, so visibility and adapter changes happen
	 * on the handler's thread.
	 */
	private Handler handler=new Handler(){
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case SHOWDATA:
				dialog.dismiss();
				lv.setVisibility(android.view.View.VISIBLE);
				log.setVisibility(android.view.View.GONE);
				adapter = new OrderSendAdapter(getActivity(), list.getLl());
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
					// Consuming the group click keeps every group expanded.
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
		private int temp = 1;
		@Override
		protected OrderData doInBackground(String... params) {
			OrderData mList = null;
			if (index == 0) {
				mList = null;
			} else {
					// Requests the page after the current one; for example, a current page of "1"
					// gives "2".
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
						// Expands each appended group, counting back from the end. With 4 old
						// groups and 3 new ones the size is 7, so groups 6, 5 and 4 are expanded
						// as temp goes from 1 to 3.
						for(int i=0;i<result.getLl().size();i++){
						lv.getRefreshableView().expandGroup(
								list.getLl().size()-temp);
						++temp;
						}
					} else {
						// No further data: the pull is ended and a "no more" message is shown.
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
	private void getData() {
		dialog = null;
		dialog = new Utils()
				.waitDialog("正在加载...", getActivity());
		dialog.show();
		new Thread() {

			@Override
			public void run() {
				// An empty page string asks for the first page. On a null reply the handler shows
				// the log text and hides the list.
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
