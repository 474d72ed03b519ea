/*
 * Shows the user's collected shops or goods in a pull-to-refresh list, with r2 selecting shops and
 * r1 selecting goods. When the network check passes, onCreateView wires the views and listeners
 * and loads the first shop page on a plain thread. Fetch threads only write the shared fields info
 * or goods_info and post a Message to handler. Handler runs on the UI thread, where it builds a
 * fresh adapter over that data or shows the empty-state button. Pulling past the list end starts
 * an AsyncTask that fetches the next page, appends it to the same list the adapter holds, and
 * notifies the adapter.
 */
package com.mivitra.shop;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.RadioButton;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.mivitra.adapter.CollectionAdapter;
import com.mivitra.adapter.UserShopCollectionAdapter;
import com.mivitra.data.CollectionData;
import com.mivitra.data.ShopCollectionData;
import com.mivitra.data.UserRelated;
import com.mivitra.utils.MyToast;
import com.mivitra.utils.NetWorkUtils;
import com.mivitra.utils.Utils;

import java.util.ArrayList;

public class CollectionPage extends Fragment {
	
	/**
	 * Set to PULL_FROM_END in setListener, so a refresh means loading the next page rather than
	 * reloading.
	 */
	private PullToRefreshListView listView;
	
	/**
	 * radio1 is the hosting activity's home tab, looked up in the activity's view rather than this
	 * fragment's.
	 */
	private RadioButton r1,r2,radio1;
	
	/**
	 * v1 and v2 are the tab underlines, turned red while their radio is checked and white
	 * otherwise.
	 */
	private View v1,v2,view;
	
	/**
	 * Recreated by each first-page fetch and dismissed by handler on every message it receives.
	 */
	private ProgressDialog dialog;
	
	//店铺信息
	private ShopCollectionData info;
	// 商品信息
	private ArrayList<CollectionData> goods_info;
	
	/**
	 * SHOWDATA fills the list; NOHAVEDDDATA hides it and shows collection_log instead.
	 */
	private static final int SHOWDATA = 0;
	private static final int NOHAVEDDDATA = 1;
	
	/**
	 * Last goods page requested; getWareInfo resets it to 1 and GetWareDataTask pre-increments it,
	 * so the first pull asks for page 2.
	 */
	private int page = 1;
	
	/**
	 * Empty-state button that also leads to the home tab; both adapters receive it as well.
	 */
	private Button collection_log;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.collectionpage, null);
		// 判断网络
		if (new Utils().getNetState(getActivity())) {
			setViews(view);
			setListener();
			getShopInfo();
		}else{
			MyToast.showMsg("请检查网络状态");
		}
		return view;
	}

	private void setViews(View view) {
		r1 = (RadioButton) view.findViewById(R.id.user_shop_switch_r1);
		v1 = view.findViewById(R.id.user_shop_switch_r1_l);
		r2 = (RadioButton) view.findViewById(R.id.user_shop_switch_r2);
		v2 = view.findViewById(R.id.user_shop_switch_r2_l);
		collection_log = (Button) view.findViewById(R.id.huhuhu);
		listView = (PullToRefreshListView) view.findViewById(R.id.user_shop_listview);
	
	}
	
	/**
	 * Built during field initialisation on the thread that creates the fragment, so its messages
	 * are handled on that thread's looper even though they are posted from worker threads.
	 */
	private Handler handler = new Handler(){
		public void handleMessage(android.os.Message msg) {
			dialog.dismiss();
			switch (msg.what) {
			case SHOWDATA:
				
				collection_log.setVisibility(View.GONE);
				listView.setVisibility(View.VISIBLE);
				// The "shop" or "goods" tag chooses the data and adapter, and each message
				// installs a new adapter, so switching tabs replaces the whole list content.
				if (String.valueOf(msg.obj).equals("shop")) {
					// The adapter holds info.getList() itself, which is why GetDataTask can append
					// to that list and just notify.
					adapter = new UserShopCollectionAdapter(getActivity(), info.getList(),listView,collection_log);
					listView.setAdapter(adapter);
				}else if(String.valueOf(msg.obj).equals("goods")){
					goods_adapter = new CollectionAdapter(getActivity(), new Utils().getOptions(),
							goods_info,new NetWorkUtils(),listView,collection_log);
					listView.setAdapter(goods_adapter);
				}
				break;
				
			case NOHAVEDDDATA:
				
				collection_log.setVisibility(View.VISIBLE);
				listView.setVisibility(View.GONE);
				break;

			default:
				break;
			}
		};
	};
	
	/**
	 * Loads the first page of shop collections, passing an empty page argument; a null result is
	 * reported as no data. Called from onCreateView and whenever r2 becomes checked.
	 */
	private void getShopInfo() {
		dialog = new ProgressDialog(getActivity());
		new Thread() {
			public void run() {
				info = new NetWorkUtils().getShopCollectionInfo(UserRelated.sid,
						UserRelated.id,"");
				Message msg = handler.obtainMessage();
				if (info != null)
					msg.what = SHOWDATA;
				else
					msg.what = NOHAVEDDDATA;
				msg.obj = "shop";
				handler.sendMessage(msg);
			}
		}.start();
	}

	/**
	 * Loads the first page of goods collections; here an empty list, not null, selects the no-data
	 * path.
	 */
	private void getWareInfo() {
		dialog = new ProgressDialog(getActivity());
		// 重新加载第一页，页码归位
		page = 1;
		new Thread() {
			public void run() {
				goods_info = new NetWorkUtils().postCollectionDatas(UserRelated.sid, UserRelated.id, "");
				Message message = handler.obtainMessage();
				if (goods_info.isEmpty()) {
					message.what = NOHAVEDDDATA;
				}else {
					message.what = SHOWDATA;
				}
				message.obj = "goods";
				handler.sendMessage(message);
			}
		}.start();
	}

	private void setListener() {
		// Checking r1 reloads goods from page 1; unchecking only resets the underline colour.
		r1.setOnCheckedChangeListener(new RadioButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {

				if (isChecked) {
					getWareInfo();
					v1.setBackgroundColor(Color.RED);
				}else {
					v1.setBackgroundColor(Color.WHITE);
				}

			}
		});

		r2.setOnCheckedChangeListener(new RadioButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				if (isChecked) {
					getShopInfo();
					v2.setBackgroundColor(Color.RED);

				} else {
					v2.setBackgroundColor(Color.WHITE);
				}
			}

		});
		
		listView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
		
		listView.setOnRefreshListener(new ListViewOnRefreshListener());
		
		// Checking this radio is handled by MainActivity's RadioGroup listener, which switches the
		// container to the home fragment.
		radio1 = (RadioButton) getActivity().findViewById(R.id.main_radio0);
		// 去首页
		collection_log.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				radio1.setChecked(true);
			}
		});
		
	}
	
	/**
	 * Kept as fields so the load-more tasks can call notifyDataSetChanged after appending.
	 */
	private UserShopCollectionAdapter adapter;
	private CollectionAdapter goods_adapter;
	
	/**
	 * Chooses the goods task when r1 is checked and the shop task otherwise, which includes the
	 * initial state where shop data was loaded without any radio checked.
	 */
	class ListViewOnRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView>{
		@Override
		public void onRefresh(PullToRefreshBase<ListView> refreshView) {
			if (r1.isChecked()) {
				new GetWareDataTask(getActivity(), 1).execute();
			}else {
				new GetDataTask(getActivity(),1).execute();		
			}
		}
	}
	
	// 获取商品数据
	// AsyncTask异步类：第二个参数在此处没有实际意义
	private class GetWareDataTask extends AsyncTask<String, Void, ArrayList<CollectionData>> {

		// 上、下拉标识
		private int index;

		/**
		 * The context argument is not stored; index 1 means load more, and index 0 does nothing in
		 * either phase.
		 */
		public GetWareDataTask(Context context, int index) {
			this.index = index;
		}

		// 后台获取数据
		@Override
		protected ArrayList<CollectionData> doInBackground(String... params) {
			ArrayList<CollectionData> map = null;
			if (index == 0) {
			}else if (index == 1) {
				// With page at 1 after a reset, the first pull requests "2" and the next "3"; the
				// increment happens even when the returned page is empty.
				map = new NetWorkUtils().postCollectionDatas(UserRelated.sid, UserRelated.id, String.valueOf(++page));
			}
			return map;
		}

		// 更新UI
		@Override
		protected void onPostExecute(ArrayList<CollectionData> result) {
			if (index == 0) {

			} else if (index == 1) {
				
				// Both branches call onRefreshComplete so the pull indicator stops; an empty
				// result shows a no-more-items toast.
				if (result.size()>0) {
					goods_info.addAll(result);
					goods_adapter.notifyDataSetChanged();
					listView.onRefreshComplete();
				}else {
					listView.onRefreshComplete();
					MyToast.showMsg("已无更多收藏");
				}
			}
			super.onPostExecute(result);
		}

	}
	
	// 获取店铺数据
	// AsyncTask异步类：第二个参数在此处没有实际意义
	private class GetDataTask extends AsyncTask<String, Void, ShopCollectionData> {

		// 上、下拉标识
		private int index;

		public GetDataTask(Context context, int index) {
			this.index = index;
		}

		// 后台获取数据
		@Override
		protected ShopCollectionData doInBackground(String... params) {
			String nextPage = "";
			String pagesize = "";
			// 保存新获取的店铺数据
			ShopCollectionData map = null;
			// For index 1, currentpage and pagesize from the last shop result bound the request:
			// with currentpage "2" and pagesize "3", nextPage is "3" and is fetched; with
			// currentpage "3", nextPage "4" exceeds 3 and no request is made.
			if (index == 0) {

			} else if (index == 1) {
				// 取出老数据的当前加载页数
				nextPage = info.getCurrentpage();
				// 取出老数据的总页数
				pagesize = info.getPagesize();
				// 新数据的当前页数
				nextPage = String.valueOf(Integer.valueOf(nextPage)+1);
				
				// 判断要加载的页数是否超出
				if (Integer.valueOf(nextPage) > Integer.valueOf(pagesize)) {
					map = null;
				} else {
					map = new NetWorkUtils().getShopCollectionInfo(UserRelated.sid, UserRelated.id, nextPage);
				}

			}
			return map;
		}

		// 更新UI
		@Override
		protected void onPostExecute(ShopCollectionData result) {
			
			if (index == 0) {

			} else if (index == 1) {
				// 调用下拉刷新完成的方法
				// 更新数据
				if (result != null) {
					// Storing the new current page makes the next pull continue after it, and the
					// items are appended to the list the adapter already shows.
					info.setCurrentpage(result.getCurrentpage());
					info.getList().addAll(result.getList());
					adapter.notifyDataSetChanged();
					listView.onRefreshComplete();
				}else {
					// A null result, whether past the last page or from the fetch itself, ends the
					// refresh with the no-more-items toast.
					listView.onRefreshComplete();
					MyToast.showMsg("已无更多收藏");
				}
			}
			super.onPostExecute(result);
		}

	}
}
