/*
 * Shows one store, identified by the "store_id" intent extra, with its banner, logo, two product
 * grids, a category list in one side drawer and store details in another. onCreate binds views
 * only when the network is up. initView then calls getStoreData, whose worker thread fetches
 * everything and posts GETDATA to the handler. The handler runs setStoreData on the main thread,
 * which fills the views and posts SETFINISH to reveal the page. Following the store goes through
 * collectStore, the wait dialog and the COLLECTSTORE message, with a login screen first for users
 * who are not logged in.
 */
package com.mivitra.shop;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.DrawerLayout;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.mivitra.adapter.GoodsRecommendAdapter;
import com.mivitra.adapter.StorePageClassAdapter;
import com.mivitra.data.DataUpdatePassword;
import com.mivitra.data.GoodsRecommendData;
import com.mivitra.data.StoreClassListData;
import com.mivitra.data.StoreDataInfo;
import com.mivitra.data.UserRelated;
import com.mivitra.utils.MyToast;
import com.mivitra.utils.NetWorkUtils;
import com.mivitra.utils.Utils;

import java.util.ArrayList;

/**
 * 店铺页面
 * 
 */
public class StorePage extends Activity implements View.OnClickListener {
	private String store_id;

	/**
	 * Message codes for the handler: GETDATA when fetching finishes, SETFINISH when views are
	 * filled, COLLECTSTORE when the follow request returns.
	 */
	protected static final int GETDATA = 0;
	protected static final int SETFINISH = 1;
	protected static final int COLLECTSTORE = 2;
	private View mainlayout,tel_layout,info_share,store_lookmore;
	private ImageView back,store_classification,store_bg,store_icon,store_collect,
		store_info,info_logo,info_star,info_telimg;
	private EditText search_edittext;
	private TextView error,store_title,store_name,store_address,
		info_store,info_num,info_home,info_tel,info_address;
	private GridView listview_recommend,listview_newgood;
	private ScrollView store_scrollview;
	private NetWorkUtils netWorkUtils;

	/**
	 * Written by worker threads and read on the main thread after their message reaches the
	 * handler, so setStoreData sees all four fetched results together.
	 */
	private StoreDataInfo storeDataInfo;
	private ArrayList<GoodsRecommendData> RecommendList,NewGoodList;
	private ArrayList<StoreClassListData> storeClassListDatas;

	private ExpandableListView classExpandableListview;
	private ImageButton search_img;
	private DrawerLayout drawerlayout;
	private View classificationlayout,storeinfolayout;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	    // Must come before setContentView, because Android rejects window features requested after
	    // the content is set.
	    this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.store_page);
		// Without a connection initView is skipped, so no view is bound, no listener is set and no
		// data is requested; only the toast appears.
		if ((new Utils()).getNetState(this)) {
			netWorkUtils = new NetWorkUtils();
			initView();
		}else {
			MyToast.showMsg(getResources().getString(R.string.network_error_msg));
		}
	}

	private void initView() {
		store_scrollview = (ScrollView) findViewById(R.id.storepage_scrollview);
		mainlayout = findViewById(R.id.storepage_mainlayout);
		back = (ImageView) findViewById(R.id.storepage_back);
		store_classification = (ImageView) findViewById(R.id.storepage_storeclassification);
		
		store_title = (TextView) findViewById(R.id.storepage_storetitle);
		store_bg = (ImageView) findViewById(R.id.storepage_storebg);
		store_icon = (ImageView) findViewById(R.id.storepage_storeicon);
		store_name = (TextView) findViewById(R.id.storepage_storename);
		store_address = (TextView) findViewById(R.id.storepage_storeaddress);
		store_collect = (ImageView) findViewById(R.id.storepage_collect);
		store_info = (ImageView) findViewById(R.id.storepage_storeinfo);
		
		listview_recommend = (GridView) findViewById(R.id.storepage_recommendgoodlist);
		listview_newgood = (GridView) findViewById(R.id.storepage_newgoodlist);
		store_lookmore = (View) findViewById(R.id.storepage_more);
		
		classificationlayout = findViewById(R.id.storepage_classificationlayout);
		storeinfolayout = findViewById(R.id.storepage_storeinfolayout);
		drawerlayout = (DrawerLayout) findViewById(R.id.storepage_drawerlayout);
		
		info_logo = (ImageView) findViewById(R.id.storepage_info_storelogo);
		info_store = (TextView) findViewById(R.id.storepage_info_storename);
		info_num = (TextView) findViewById(R.id.storepage_info_storenum);
		info_home = (TextView) findViewById(R.id.storepage_info_storeaddress);
		info_star = (ImageView) findViewById(R.id.storepage_info_star);
		tel_layout = findViewById(R.id.storepage_tellayout);
		info_tel = (TextView) findViewById(R.id.storepage_info_storetel);
		info_telimg = (ImageView) findViewById(R.id.storepage_info_telimg);
		info_address = (TextView) findViewById(R.id.storepage_info_addressinfo);
		info_share = findViewById(R.id.storepage_shares);

		// INVISIBLE hides the share button but keeps its space in the layout, and no click
		// listener is set on it here.
		info_share.setVisibility(View.INVISIBLE);
		
		search_edittext = (EditText) findViewById(R.id.storepage_classedittext);
		search_img = (ImageButton) findViewById(R.id.storepage_classsearch);
		
		classExpandableListview = (ExpandableListView) findViewById(R.id.storepage_classexpandablelistview);
		
		error = (TextView) findViewById(R.id.storepage_error);

		back.setOnClickListener(this);
		store_collect.setOnClickListener(this);
		store_info.setOnClickListener(this);
		store_lookmore.setOnClickListener(this);
		store_classification.setOnClickListener(this);
		search_img.setOnClickListener(this);
		
		// Read before getStoreData because the worker thread passes store_id to every request.
		store_id = getIntent().getStringExtra("store_id");
		getStoreData();
		
		// Locking the drawers closed turns off swipe gestures, so they open only when the buttons
		// handled in onClick call openDrawer.
		drawerlayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
		drawerlayout.setOnKeyListener(new View.OnKeyListener() {
			
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				// Acts only when the back key is released. Each open drawer is closed, and the
				// activity finishes once neither drawer reports open. Returning true consumes the
				// event, while other keys return false and pass on.
				if (event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK) {
					if (drawerlayout.isDrawerOpen(storeinfolayout)) {
						drawerlayout.closeDrawer(storeinfolayout);
					}
					if (drawerlayout.isDrawerOpen(classificationlayout)) {
						drawerlayout.closeDrawer(classificationlayout);
					}
					if (!drawerlayout.isDrawerOpen(storeinfolayout)
							&&!drawerlayout.isDrawerOpen(classificationlayout)) {
						finish();
					}
					return true;
				}
				return false;
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.storepage_back:
			// The back icon closes one drawer per press, the category drawer first, and leaves the
			// page only when both drawers are closed.
			if (drawerlayout.isDrawerOpen(classificationlayout)) {
				drawerlayout.closeDrawer(classificationlayout);
			}else if (drawerlayout.isDrawerOpen(storeinfolayout)) {
				drawerlayout.closeDrawer(storeinfolayout);
			}else {
				StorePage.this.finish();
			}
			break;
		case R.id.storepage_storeclassification:
			if (drawerlayout.isDrawerOpen(classificationlayout)) {
				drawerlayout.closeDrawer(classificationlayout);
			}else {
				drawerlayout.openDrawer(classificationlayout);
				drawerlayout.setClickable(false);
			}
			break;
		case R.id.storepage_collect://关注店铺
			// Following needs a session. Otherwise the login screen opens with request code 0, and
			// onActivityResult answers that code by reloading the store data rather than retrying
			// the follow.
			if (UserRelated.user_login) {
				collectStore();
			}else {
				Intent login = new Intent().setClass(this, UserLogin.class);
				startActivityForResult(login, 0);
			}
			break;
		case R.id.storepage_storeinfo:
			if (drawerlayout.isDrawerOpen(storeinfolayout)) {
				drawerlayout.closeDrawer(storeinfolayout);
			}else {
				drawerlayout.openDrawer(storeinfolayout);
			}
			break;
		case R.id.storepage_info_telimg:
			// ACTION_DIAL only fills the dialer with the number, so the user still places the
			// call. This case is reached only after setStoreData registers the listener for a
			// non-empty number.
			Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:"+storeDataInfo.getTel()));
			startActivity(intent);
			break;
		case R.id.storepage_shares:
			MyToast.showMsg("暂无服务");
			break;
		case R.id.storepage_classsearch:
			search_edittext.getText().toString().trim();
			break;
		default:
			break;
		}
	};
	
	//获取首页店铺相关商品
	private void getStoreData(){
		// The four requests run one after another on a single background thread, so the page waits
		// for their combined time, and GETDATA is posted only after all of them have returned.
		new Thread(new Runnable() {
			
			@Override
			public void run() {
				storeDataInfo = netWorkUtils.getStoreDataInfo(store_id);
				//推荐商品
				RecommendList = netWorkUtils.getGoodData(store_id, "1");
				//新品推荐
				NewGoodList = netWorkUtils.getGoodData(store_id, "2");
				//分类
				storeClassListDatas = netWorkUtils.getStoreClassListDatas(store_id);
				Message message = handler.obtainMessage();
				message.what = GETDATA;
				handler.sendMessage(message);
			}
		}).start();
	}
	
	//设置页面中的值
	private void setStoreData(){
		// Runs on the main thread from the GETDATA message, because it updates views.
		store_title.setText(storeDataInfo.getStore_name());
		ImageLoader.getInstance().displayImage(storeDataInfo.getStore_banner(), 
				store_bg, (new Utils()).getOptions());
		ImageLoader.getInstance().displayImage(storeDataInfo.getStore_logo(), 
				store_icon, (new Utils()).getOptions());
		store_name.setText(storeDataInfo.getStore_name());
		store_address.setText("所在地: "+storeDataInfo.getRegion_name());
		
		//推荐商品设置
		GoodsRecommendAdapter recatadapter = new GoodsRecommendAdapter(
				(new Utils()).getOptions(),
				StorePage.this, StorePage.this, 
				RecommendList);
		listview_recommend.setAdapter(recatadapter);
		// Called after setAdapter because the height is computed from the adapter's items.
		Utils.setGridViewHeightBasedOnChildren(listview_recommend);//设置GridView高度
		
		//新品推荐设置
		GoodsRecommendAdapter newgoodadapter = new GoodsRecommendAdapter(
				(new Utils()).getOptions(),
				StorePage.this, StorePage.this, 
				NewGoodList);
		listview_newgood.setAdapter(newgoodadapter);
		Utils.setGridViewHeightBasedOnChildren(listview_newgood);//设置GridView高度
		
		ImageLoader.getInstance().displayImage(storeDataInfo.getStore_logo(),
				info_logo, (new Utils()).getOptions());
		info_store.setText(storeDataInfo.getStore_name());
		info_num.setText("商品数: "+storeDataInfo.getGoodscount());
		info_home.setText("所在地: "+storeDataInfo.getRegion_name());
		new Utils().setStar(storeDataInfo.getStore_level(), info_star);
		// An empty phone string hides the whole phone row. Only a non-empty number gets the dial
		// click listener.
		if (storeDataInfo.getTel().equals("")) {
			tel_layout.setVisibility(View.GONE);
		}else {
			info_tel.setText(storeDataInfo.getTel());
			info_telimg.setOnClickListener(this);
		}
		info_address.setText(storeDataInfo.getAddress());
		
		// With no categories, the error text is shown in place of the category list.
		if (storeClassListDatas.size() != 0) {
			StorePageClassAdapter adapter = new StorePageClassAdapter
					(this, storeClassListDatas,store_id);
			classExpandableListview.setVisibility(View.VISIBLE);
			classExpandableListview.setAdapter(adapter);
			error.setVisibility(View.GONE);
		}else {
			classExpandableListview.setVisibility(View.GONE);
			error.setVisibility(View.VISIBLE);
		}
		// Posting SETFINISH lets the scroll reset and the reveal run as a separate message after
		// all binding is done.
		Message message = handler.obtainMessage();
		message.what = SETFINISH;
		handler.sendMessage(message);
	}
	
	
	/**关注店铺*/
	private void collectStore(){
		// The wait dialog is shown on the main thread before the request starts, and the
		// COLLECTSTORE case in the handler dismisses it.
		dialog = (new Utils()).waitDialog("正在提交,请稍后...", this);
		dialog.show();
		new Thread(new Runnable() {
			
			@Override
			public void run() {
				//关注店铺的数据请求
				collectStoreData = netWorkUtils.getCollectStoreData(
						UserRelated.sid, UserRelated.id, store_id);
				Message message = handler.obtainMessage();
				message.what = COLLECTSTORE;
				handler.sendMessage(message);
			}
		}).start();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only RESULT_OK results are acted on, so a cancelled child screen leaves this page as it
		// is.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case 0:
				getStoreData();
				break;
			// Code 1 passes success up to this page's caller and closes the page.
			case 1:
				setResult(RESULT_OK);
				StorePage.this.finish();
				break;
			case 2:
				// Code 2 closes the page with RESULT_OK when no data intent comes back or when its
				// "type" extra is non-empty. An empty "type" keeps the page open.
				if (data != null) {
					if (!data.getStringExtra("type").equals("")) {
						setResult(RESULT_OK);
						StorePage.this.finish();
					}
				}else {
					setResult(RESULT_OK);
					StorePage.this.finish();
				}
				break;
			default:
				break;
			}
		}
	}
	
	/**
	 * Created as a field while the activity is built on the main thread, so handleMessage runs
	 * there and may update views even though the messages are sent from worker threads.
	 */
	private Handler handler = new Handler(){
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case GETDATA:
				setStoreData();
				break;
			case SETFINISH:
				// Scrolls back to the top before showing the main layout, so the page appears from
				// its header once the grids have their height.
				store_scrollview.scrollTo(0, 0);
				mainlayout.setVisibility(View.VISIBLE);
				break;
			case COLLECTSTORE:
				dialog.dismiss();
				// Shows whatever message the follow response carries.
				MyToast.showMsg(collectStoreData.getMsg());
				break;

			default:
				break;
			}
		};
	};

	/**关注店铺*/
	private DataUpdatePassword collectStoreData;
	
	private ProgressDialog dialog;
}
