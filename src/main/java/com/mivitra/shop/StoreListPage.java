/*
 * Lists stores with a search box and loads further pages when the user pulls from the end of the
 * list. Fetches run on background threads and hand their results to handler. The first page, from
 * startup or from a search, is written into storeListInfoDatas and a new adapter is built from it.
 * Later pages travel in the message and are appended. page, key and type are shared by the fetches
 * and the refresh listener, and a search resets page to 1 and sends later refreshes to the search
 * endpoint.
 */
package com.mivitra.shop;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.mivitra.adapter.StoreListInfoDataAdapter;
import com.mivitra.data.StoreListInfoData;
import com.mivitra.utils.MyToast;
import com.mivitra.utils.NetWorkUtils;
import com.mivitra.utils.Utils;

import java.util.ArrayList;

public class StoreListPage extends Activity implements View.OnClickListener{
	private EditText search_text;
	private ImageView search,back;
	private PullToRefreshListView listview;
	/**
	 * Message codes: first page ready, a further page to append, and an empty further page.
	 */
	protected static final int LISTREFRESHOVER_NULL = 2;
	protected static final int LISTREFRESHOVER = 1;
	protected static final int GETSTORELISTDATA = 0;
	private NetWorkUtils netWorkUtils;
	private ArrayList<StoreListInfoData>storeListInfoDatas;
	private StoreListInfoDataAdapter adapter;
	/**
	 * One-based number of the last page requested.
	 */
	private int page=1;
	/**
	 * type is only ever set to "search", so once a search has run, every later refresh pages
	 * through the search results for key.
	 */
	private String key="",type="";
	private Handler handler=new Handler(){
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case GETSTORELISTDATA:
				// Only a non-empty first page builds a new adapter and attaches the refresh
				// listener; otherwise the list view is left as it was.
				if (storeListInfoDatas != null && !storeListInfoDatas.isEmpty()) {
					adapter=new StoreListInfoDataAdapter(storeListInfoDatas, 
							StoreListPage.this,new Utils().getOptions());
					listview.setAdapter(adapter);
					listview.setOnRefreshListener(
							new StoreListRefresh());	
				}
				break;
			case LISTREFRESHOVER:
				listview.onRefreshComplete();
				// The page is appended here, on the UI thread, to the same list the adapter holds,
				// and the adapter is notified.
				storeListInfoDatas.addAll((ArrayList<StoreListInfoData>) msg.obj);
				adapter.notifyDataSetChanged();
				break;
			case LISTREFRESHOVER_NULL:
				listview.onRefreshComplete();
				MyToast.showMsg("已无更多数据");
				break;
			default:
				break;

			}
		};
	};
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.store_list_page);
		// When offline, initView is skipped, so no views are bound and no fetch starts.
		if (new Utils().getNetState(this)) {
			initView();
		} else {
			MyToast.showMsg(getResources().getString(R.string.network_error_msg));
		}
	}
	private void initView(){
		back=(ImageView) findViewById(R.id.store_list_back);
		search_text=(EditText) findViewById(R.id.store_list_searchtext);
		search=(ImageView) findViewById(R.id.store_list_search);
		listview=(PullToRefreshListView) findViewById(R.id.store_list_listview);
		// Pulling works only from the end, so a refresh always means loading the next page.
		listview.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
		back.setOnClickListener(this);
		search.setOnClickListener(this);
		netWorkUtils = new NetWorkUtils();
	    getStoreList();
	}
	@Override
	public void onClick(View arg0) {
		switch (arg0.getId()) {
		case R.id.store_list_back:
			finish();
			break;
		case R.id.store_list_search:
			// A new search starts again at page 1 and keeps the trimmed text as the key for later
			// pages.
			page=1;
			type="search";
			key=search_text.getText().toString().trim();
			getSearchStoreList();
			break;
		default:
			break;
		}
	}
	private void getSearchStoreList() {
		new Thread(new Runnable() {
			@Override
			public void run() {
				// The whole field is replaced on the worker thread, and the handler reads it after
				// the message arrives.
				storeListInfoDatas = netWorkUtils
						.getSearchStoreListInfoDatas(key,page);
				Message message = handler.obtainMessage();
				message.what = GETSTORELISTDATA;
				handler.sendMessage(message);
			}
		}).start();
	}
	private void getStoreList() {
		new Thread(new Runnable() {
			@Override
			public void run() {
				storeListInfoDatas = netWorkUtils
						.getStoreListInfoDatas(page);
				Message message = handler.obtainMessage();
				message.what = GETSTORELISTDATA;
				handler.sendMessage(message);
			}
		}).start();
	}
	@Override
	protected void onActivityResult(int requestCode,
			int resultCode, Intent data){
		super.onActivityResult(requestCode, resultCode, data);
		// A successful result for request code 1 is passed up to this activity's caller, and this
		// screen closes as well.
		if(resultCode==RESULT_OK){
			switch (requestCode){
			case 1:
				setResult(RESULT_OK);
				finish();
				break;
			}
		}
	}
	class StoreListRefresh implements PullToRefreshBase.OnRefreshListener<ListView>{
		@Override
		public void onRefresh(PullToRefreshBase<ListView> refreshView) {
			new Thread(new Runnable() {
				@Override
				public void run() {  
					// page is advanced before the fetch and is never rolled back, so an empty page
					// still counts as a step. The handler appends the page on the UI thread and
					// notifies the adapter.
					page++;
					if (type.equals("search")) {
						ArrayList<StoreListInfoData>tempData=netWorkUtils
								.getSearchStoreListInfoDatas(key,page);
						Message message = handler.obtainMessage();
						// An empty page becomes LISTREFRESHOVER_NULL, which ends the refresh with
						// a toast saying there is no more data; otherwise the page travels in
						// message.obj.
						if(!tempData.isEmpty()){
							message.obj = tempData;
							message.what = LISTREFRESHOVER;
						}else{
							message.what = LISTREFRESHOVER_NULL;
						}
						handler.sendMessage(message);
					}else {
						ArrayList<StoreListInfoData>tempData=netWorkUtils
								.getStoreListInfoDatas(page);
						Message message = handler.obtainMessage();
						if(!tempData.isEmpty()){
							message.obj = tempData;
							message.what = LISTREFRESHOVER;
						}else{
							message.what = LISTREFRESHOVER_NULL;
						}
						handler.sendMessage(message);
					}
				}
			}).start();
		}
	}
}
