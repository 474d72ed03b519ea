/*
 * Drives the shop home screen as a Fragment. onCreateView shows a loading dialog and wires the
 * header. It then starts worker threads for the pager posters, shortcut grid, headlines, banners,
 * recommended goods and the server version. Each thread stores its result in a field and posts a
 * what code to the shared main-thread handler, which builds the matching views. Posters and
 * recommendations are cached in SQLite: cached rows show at once and a refresh message then
 * refetches, clears and reinserts them. A timer rotates headlines, a self-reposting message
 * auto-scrolls the pager, and a scroll touch listener tints the header and pages in more goods;
 * the lifecycle callbacks start and stop these loops.
 */
package com.mivitra.shop;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageLoadingListener;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.mivitra.adapter.GoodsRecommendAdapter;
import com.mivitra.adapter.HomePagerViewPagerAdapter;
import com.mivitra.api.Api;
import com.mivitra.data.DataLogin;
import com.mivitra.data.GoodsRecommendData;
import com.mivitra.data.HomeFastViewBean;
import com.mivitra.data.HomePageBannerBean;
import com.mivitra.data.HomePageViewPagerData;
import com.mivitra.data.TopNewsBean;
import com.mivitra.data.UserRelated;
import com.mivitra.map.MapActivity;
import com.mivitra.server.DownloadServer;
import com.mivitra.sql.SQLiteUtils;
import com.mivitra.utils.LoadingDialog;
import com.mivitra.utils.MyToast;
import com.mivitra.utils.NetWorkUtils;
import com.mivitra.utils.Utils;
import com.mivitra.utils.flake.SignUtil;
import com.mivitra.view.IntegralHomePageActivity;
import com.mivitra.view.NoticeListActivity;
import com.mivitra.view.ShopGoodsListActivity;
import com.mivitra.view.StoreHomePageActivity;
import com.mivitra.viewnew.CouponRechargeActivity;
import com.mivitra.viewnew.SearchActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Suppresses the lint warning for the scroll view touch listener in otherShow, which returns false
 * without calling performClick; the class implements View.OnClickListener so the five banner
 * images share onClick below.
 */
@SuppressLint("ClickableViewAccessibility")
public class HomePage extends Fragment implements View.OnClickListener {

	private View mScanImage;
	private View mAllNewsTop;
	private View mNotice;
	private TextView mNewsTop;
	private View mBannerLayout;
	/**
	 * Five banner slots filled by setBannerData: slot 1 from the first left poster, slots 2 to 5
	 * from the first four right posters; onClick maps the same view ids back to the same entries.
	 */
	private ImageView mImgeView1,mImgeView2,mImgeView3,mImgeView4,mImgeView5;
	/**
	 * Toast text for lost connectivity, used by FastAdapter; other places repeat the same literal
	 * inline.
	 */
	private static final String ErrorMsg = "网络已断开,请检查网络状态";
	/**
	 * Replaced with a fresh SQLiteUtils before nearly every query, including from worker threads,
	 * so no method relies on an earlier instance.
	 */
	private SQLiteUtils sqLiteUtils;
	private View homepage;
	private ViewPager viewpager;
	private RadioGroup viewGroup;
	private GridView gridView, fast;
	private NetWorkUtils netWorkUtils;
	/**
	 * Written by ViewPagerShow, getViewPager and updateViewPAger; setViewPager only tests it for
	 * null or empty and then rereads the rows from SQLite for its adapter.
	 */
	private ArrayList<HomePageViewPagerData> viewpagerData;
	/**
	 * Page-one recommendations from the cache or the network; setGoodsRecommend does not read it
	 * and shows recommendList reloaded from SQLite instead.
	 */
	private ArrayList<GoodsRecommendData> goodsRecommendData;
	/**
	 * Backing list of recommendAdapter; loadRecommendMoreData appends later pages to it, so
	 * setGoodsRecommend must have run before any SHOW_NEXT_RECOMMEND message is handled.
	 */
	private ArrayList<GoodsRecommendData> recommendList;
	private View viewlayout;
	private GoodsRecommendAdapter recommendAdapter;
	/**
	 * Message what codes for the main-thread handler; each sender picks one to say which view to
	 * build or update, and the values only need to be distinct within this handler.
	 */
	protected static final int NO_HAVE_NEXT = 16;
	protected static final int SHOW_NEXT_RECOMMEND = 15;
	protected static final int NO_BANNER_DATA = 78;
	protected static final int SET_BANNER_DATA = 77;
	protected static final int SHOW_TOP_NEWS = 100;
	protected static final int SHOW_FAST_VIEW = 99;
	protected static final int SET_TOP_NEWS = 66;
	protected static final int UPDATEVIEWPAGER = 4;
	protected static final int SHOWVIEWPAGER = 3;
	protected static final int STARTVIEWPAGER = 5;
	protected static final int UPDATEGOODSRECOMMEND = 2;
	/**
	 * 最新推荐
	 */
	protected static final int SHOWGOODSRECOMMEND = 1;
	/**
	 * Makes the handler show an alert whose only button exits the whole process; sent when a cache
	 * write, login result read or next-page step throws.
	 */
	protected static final int ERROR = 444;
	protected static final int SHOWPAGE = 0;
	/**
	 * Progress code posted by DownLoadFile: arg1 holds bytes written so far and arg2 the reported
	 * content length.
	 */
	protected static final int DOWNLOAD = 13;
	protected static final int GETNEWSWEBVERSION = 14;
	private ImageButton search_btn;
	private EditText search_edittext;
	private SharedPreferences sp;
	/**
	 * viewpager的辅助索引
	 */
	private ArrayList<RadioButton> list_btn = new ArrayList<RadioButton>();
	/**
	 * Footer spinner shown on pull-up at the bottom and hidden when a next page or NO_HAVE_NEXT
	 * arrives.
	 */
	private View loading;
	private RadioButton radio3;
	private RadioButton radio2;
	/**
	 * Header spinner shown on pull-down at the top; the handler hides it on every message,
	 * whatever its code.
	 */
	private View loading_top;
	/**
	 * Server version string written by the thread in getNewsWebVersion; CheckAppUp compares it as
	 * text with the local versionCode.
	 */
	private String webVersion;	//版本号
	private AlertDialog downDialog;
	private View downloadview;
	private ProgressBar progress;
	private TextView progresstext;
	// 下载路径
	private String downLoadPath = Api.LOADAPKPATH;
	// apk名字
	private String apkName = "ShopApp.apk";
	private ScrollView homepage_scrollview;
	/**
	 * Header bar whose background tint follows the scroll offset in the touch listener.
	 */
	private View boot;
	private View login_regist_layout;
	/**
	 * Shown in onCreateView and when a banner image starts loading; dismissed when a banner load
	 * completes, fails or is cancelled, or when NO_BANNER_DATA arrives.
	 */
	private LoadingDialog mLoadingDialog;
	/**
	 * Headlines from getTopNews; null when the request threw. setTopNews and the rotation task
	 * both read it.
	 */
	private List<TopNewsBean> mTopNews = null;
	private HomePageBannerBean mBannerResult = null;
	/**
	 * Headline rotation timer; created once in setTopNews and cancelled and cleared in
	 * onDestroyView, so a new view builds a fresh one.
	 */
	private Timer mTimer = null;

	/**
	 * Handler更新UI
	 */
	private Handler handler = new Handler() {

		// Runs on the main thread for every message from worker threads, timers and the pager
		// loop, so views are changed here or in UI callbacks and not on worker threads.
		public void handleMessage(android.os.Message msg) {
			// Any message hides the pull-down spinner, so it stays visible only until the next
			// message of any kind is handled.
			if (loading_top != null) {
				if (loading_top.getVisibility() == View.VISIBLE) {
					loading_top.setVisibility(View.GONE);
				}
			}

			switch (msg.what) {
			case SHOW_TOP_NEWS:
				// Timer tick from setTopNews: obj is a headline title; null or the literal text
				// null keeps the title already shown.
				String info = (String)msg.obj;
				if(info != null){
					if(!info.equals("null")){
						mNewsTop.setText(info);
					}
				}
				break;
			case SHOW_FAST_VIEW:
				// Unchecked cast of the list sent by showFastView; a null list reaches
				// setFastView, which hides the grid.
				List<HomeFastViewBean> homeFastList = (List<HomeFastViewBean>) msg.obj;
				setFastView(homeFastList);
				break;
			case SET_BANNER_DATA:
				// mBannerResult was set by the banner thread before it sent this message, so it is
				// readable here.
				setBannerData();
				break;
			case NO_BANNER_DATA:
				mBannerLayout.setVisibility(View.GONE);
				if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
					mLoadingDialog.dismiss();
				}
				break;
			case SET_TOP_NEWS:
				// 显示头条
				setTopNews();
				break;
			case GETNEWSWEBVERSION:
				// webVersion was written by the version thread just before this message was sent.
				CheckAppUp();
				break;
			case SHOWGOODSRECOMMEND:
				// 显示商品推荐
				setGoodsRecommend();
				break;
			case SHOWVIEWPAGER:
				// 显示ViewPager
				setViewPager();
				break;
			case UPDATEVIEWPAGER:
				// Sent right after cached posters are shown; the network refresh starts only if
				// the device is online.
				Utils utils=new Utils();
				boolean netbool=utils.getNetState(getActivity());
				if (netbool) {
					// 更新ViewPager
					updateViewPAger();
				}else{
					MyToast.showMsg("网络已断开,请检查网络状态");
				}
				break;
			case UPDATEGOODSRECOMMEND:
				Utils utils2=new Utils();
				boolean isNet=utils2.getNetState(getActivity());
				if (isNet) {
					// 更新商品推荐
					updateGoodsRecommend();
				}else{
					MyToast.showMsg("网络已断开,请检查网络状态");
				}
				break;
			case STARTVIEWPAGER:
				// Auto-advance loop: each run moves one page forward, wraps from the last page to
				// 0 and reposts itself after 3000 ms. With 4 cached posters the pages go
				// 0,1,2,3,0. The loop ends when the cache is empty or the pager is not built yet,
				// and the page count is reread from SQLite on every step.
				sqLiteUtils = new SQLiteUtils(getActivity());
				// 用于更新viewpager
				ArrayList<HomePageViewPagerData> viewpagerData = sqLiteUtils
						.selectViewPager();
				if (!viewpagerData.isEmpty()) {
					if (viewpager != null) {
						if (viewpager.getCurrentItem() != viewpagerData.size() - 1) {
							viewpager
									.setCurrentItem(viewpager.getCurrentItem() + 1);
						} else {
							viewpager.setCurrentItem(0);
						}
						handler.sendEmptyMessageDelayed(STARTVIEWPAGER, 3000);
					}
				}
				break;
			case DOWNLOAD:
				// Percent is computed in floating point before the int cast, so 512 of 2048 bytes
				// shows 25%. When progress reaches max, the dialog closes, Utils installs the APK
				// and the host activity finishes. Needs downloadview from showPage and downDialog
				// from showDownDialog.
				progress.setMax(msg.arg2);
				progress.setProgress(msg.arg1);
				progresstext.setText(((int) (100.0 * msg.arg1 / msg.arg2))
						+ "%");
				if (progress.getProgress() == progress.getMax()) {
					downDialog.cancel();
					Utils utils1 = new Utils();
					utils1.installApk(getActivity(), apkName);
					getActivity().finish();
				}
				break;
			case ERROR:
				AlertDialog.Builder dialog = new AlertDialog.Builder(getActivity())
						.setTitle("提示").setMessage("网络异常,请稍后重试")
						.setNegativeButton("确定", new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog, int which) {
								// Exits the whole process, not just this screen.
								System.exit(0);
							}
						});
				dialog.show();
				break;
			case SHOW_NEXT_RECOMMEND:
				// A non-empty next page is appended. A null or empty one rolls recommendPage back
				// by one, so the next pull-up asks for the same page again. The footer spinner
				// hides either way.
				ArrayList<GoodsRecommendData> goodsRecommendData = (ArrayList<GoodsRecommendData>) msg.obj;
				if (goodsRecommendData != null && goodsRecommendData.size() > 0) {
					loadRecommendMoreData(goodsRecommendData);
				} else {
					if (recommendPage > 0) {
						recommendPage--;
					}
				}
				loading.setVisibility(View.GONE);
				break;
			case NO_HAVE_NEXT:
				// recommendPage is not rolled back here, so each later pull-up asks for the
				// following page number.
				loading.setVisibility(View.GONE);
				homepage_scrollview.fullScroll(ScrollView.FOCUS_DOWN);
				MyToast.showMsg("没有商品了");
				break;
			default:
				break;
			}
		};

	};

	/**
	 * Builds the shortcut grid from the server entries and sets the grid height after the adapter
	 * is attached; a null or empty list hides the grid.
	 */
	protected void setFastView(List<HomeFastViewBean> homeFastList) {
		fast = (GridView) homepage.findViewById(R.id.homepage_fast);
		fast.setVisibility(View.VISIBLE);
		
		if (homeFastList != null && homeFastList.size() > 0) {
			fast.setAdapter(new FastAdapter(getActivity(), homeFastList));
			Utils.setGridViewHeightBasedOnChildren(fast);
		} else {
			// 服务器无数据,隐藏Gridview控件
			fast.setVisibility(View.GONE);
		}
	}

	/**
	 * 设置banner图片数据
	 */
	protected void setBannerData() {
		// Needs mBannerResult to hold at least one left entry and four right entries; fewer
		// entries throw IndexOutOfBoundsException here on the main thread.
		mImgeView1 = (ImageView) homepage.findViewById(R.id.homepage_banner1);
		mImgeView2 = (ImageView) homepage.findViewById(R.id.homepage_banner2);
		mImgeView3 = (ImageView) homepage.findViewById(R.id.homepage_banner3);
		mImgeView4 = (ImageView) homepage.findViewById(R.id.homepage_banner4);
		mImgeView5 = (ImageView) homepage.findViewById(R.id.homepage_banner5);
		
		// One listener serves all five loads: any start shows the loading dialog and the first
		// completion, failure or cancel dismisses it, so the dialog can close before the other
		// images finish.
		ImageLoadingListener animateFirstListener = new ImageLoadingListener(){
			
			@Override
			public void onLoadingStarted(String arg0, View arg1) {
				if(!mLoadingDialog.isShowing()){
					mLoadingDialog.show();
				}
			}

			@Override
			public void onLoadingFailed(String arg0, View arg1, FailReason arg2) {
				if(mLoadingDialog.isShowing()){
					mLoadingDialog.dismiss();
				}
			}

			@Override
			public void onLoadingComplete(String arg0, View arg1, Bitmap arg2) {
				if(mLoadingDialog.isShowing()){
					mLoadingDialog.dismiss();
				}
			}

			@Override
			public void onLoadingCancelled(String arg0, View arg1) {
				if(mLoadingDialog.isShowing()){
					mLoadingDialog.dismiss();
				}
			}};
			
		// EXACTLY_STRETCHED lets the loader scale each bitmap up or down to the target view size.
		DisplayImageOptions options = new DisplayImageOptions.Builder()
		.imageScaleType(ImageScaleType.EXACTLY_STRETCHED).build();
			
		    ImageLoader.getInstance().displayImage(mBannerResult.getLeftBean().get(0).getPoster_picpath(),mImgeView1,options,animateFirstListener);
			// Right entries 0 to 3 go to slots 2 to 5 in order; onClick reads the same indices.
			ImageLoader.getInstance().displayImage(mBannerResult.getRightBean().get(0).getPoster_picpath(),mImgeView2,options,animateFirstListener);
			ImageLoader.getInstance().displayImage(mBannerResult.getRightBean().get(1).getPoster_picpath(),mImgeView3,options,animateFirstListener);
			ImageLoader.getInstance().displayImage(mBannerResult.getRightBean().get(2).getPoster_picpath(),mImgeView4,options,animateFirstListener);
			ImageLoader.getInstance().displayImage(mBannerResult.getRightBean().get(3).getPoster_picpath(),mImgeView5,options,animateFirstListener);
			
			mImgeView1.setVisibility(View.VISIBLE);
			mImgeView2.setVisibility(View.VISIBLE);
			mImgeView3.setVisibility(View.VISIBLE);
			mImgeView4.setVisibility(View.VISIBLE);
			mImgeView5.setVisibility(View.VISIBLE);
			// Click handling goes to this fragment's onClick, which picks the poster by view id.
			mImgeView1.setOnClickListener(this);
			mImgeView2.setOnClickListener(this);
			mImgeView3.setOnClickListener(this);
			mImgeView4.setOnClickListener(this);
			mImgeView5.setOnClickListener(this);
	}

	/**
	 * 设置头条新闻数据
	 */
	protected void setTopNews() {
		// Shows the first headline at once, or a grey placeholder when there are none, then starts
		// rotation only if there is at least one headline.
		mNewsTop = (TextView) homepage.findViewById(R.id.homepage_news_top);
		mNewsTop.setVisibility(View.VISIBLE);
		if(mTopNews != null && mTopNews.size() > 0){
			String title = "";
			title = mTopNews.get(0).getTitle();
			mNewsTop.setText(title);
		}else{
			mNewsTop.setTextColor(getActivity().getResources().getColor(R.color.gray));
			mNewsTop.setText("暂无头条");
		}
		mNewsTop.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				// Blank text only toasts the blank; any other text, the placeholder included,
				// opens the notice list.
				String str = mNewsTop.getText().toString().trim();
				if(str.equals("")){
					MyToast.showMsg(str);
				}else{
					getActivity().startActivity(new Intent(getActivity(),NoticeListActivity.class));
				}
			}});
		
		// The index starts at size so the first tick wraps to 0. With 3 headlines the ticks show
		// items 0,1,2,0 and so on, the first after 3000 ms and then every 3000 ms.
		if(mTopNews != null){
			topNewsIndex = mTopNews.size();
		}
		// One timer per view lifetime; onDestroyView cancels it and sets the field to null.
		if(mTimer == null){
			mTimer = new Timer();
		}
		TimerTask task = new TimerTask(){

			@Override
			public void run() {
				// Runs on the timer thread, so it only posts the title to the handler and never
				// touches views.
				if(mTopNews != null){
					if(topNewsIndex >= mTopNews.size()){
						topNewsIndex = 0;
					}
					String title = mTopNews.get(0+topNewsIndex++).getTitle();
					Message msg = handler.obtainMessage();
					msg.what = SHOW_TOP_NEWS;
					msg.obj = title;
					handler.sendMessage(msg);
				}
			}};
			// A null or empty headline list schedules nothing, so the placeholder stays.
			if(mTopNews != null && mTopNews.size() > 0){
				mTimer.schedule(task, 3000, 3000);
			}
	}

	private void showPage() {
		// Called from onCreateView. Inflates the progress view that DOWNLOAD messages update and
		// looks up two radio buttons that are passed to the pager adapter. It then wires the
		// header buttons, loads the content and tries to log in.
		downloadview = getActivity().getLayoutInflater().inflate(
				R.layout.download_progress, null);
		progress = (ProgressBar) downloadview
				.findViewById(R.id.download_progress_progress);
		progresstext = (TextView) downloadview
				.findViewById(R.id.download_progress_textview);
		 // These ids are looked up in the host activity's layout, not this fragment's; main_radio1
		 // is stored in radio2.
		 radio3 = (RadioButton) getActivity()
		 .findViewById(R.id.main_radio3);
		radio2 = (RadioButton) getActivity()
				.findViewById(R.id.main_radio1);
		//扫一扫
		mScanImage = homepage.findViewById(R.id.linearLayout1);
		mScanImage.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v) {
				// 扫一扫
				openScan();
			}});
		//头条
		mAllNewsTop = homepage.findViewById(R.id.linearLayout2);
		mAllNewsTop.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				getActivity().startActivity(new Intent(getActivity(),NoticeListActivity.class));
			}});
		//消息提醒
		mNotice = homepage.findViewById(R.id.homepage_notice);
		mNotice.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				//消息提醒
				openNotice();
			}});
		
		// otherShow binds the scroll view and both spinners before refresh starts threads whose
		// messages reach the handler.
		otherShow();
		refresh();
		// 点击首页时自动登录
			AutoLogin();

	}

	/**
	 * Signed-in users see their messages and others get the login screen; UserRelated.user_login
	 * is the shared flag that AutoLogin sets.
	 */
	protected void openNotice() {
		if(UserRelated.user_login){
			Intent in = new Intent(getActivity(),UserMsgActivity.class);
			startActivity(in);
		}else{
			getActivity().startActivity(new Intent(getActivity(),UserLogin.class));
		}
	}

	protected void openScan() {
			// Same login gate as openNotice, opening the scan-to-pay screen when signed in.
			if(UserRelated.user_login)
			{
				//已登录
				Intent scanIntent = new Intent(getActivity(),MyScanPayActivity.class);
				getActivity().startActivity(scanIntent);
			}
			else
			{
				getActivity().startActivity(new Intent(getActivity(),UserLogin.class));
			}
	}

	/**
	 * 刷新
	 */
	private void refresh() {
		// 显示ViewPager
		ViewPagerShow();
		// 显示常用工具
		showFastView();
		// 显示头条
		getTopNews();
		//显示广告图片
		getBannerData();
		// 并显示商品推荐
		showGoodsRecommend();
		// All loads started by refresh run at the same time, so their messages arrive in whatever
		// order the threads finish; the version check only runs if the user has not opted out.
		getNewsWebVersion();
	}

	private void getBannerData() {
		// A null result or any exception sends NO_BANNER_DATA, which hides the banner block and
		// dismisses the loading dialog.
		new Thread(){
			@Override
			public void run() {
				Message msg = handler.obtainMessage();
				try {
					mBannerResult = netWorkUtils.getHomePageBannersData();
					if(mBannerResult != null){
						msg.what = SET_BANNER_DATA;
					}else{
						msg.what = NO_BANNER_DATA;
					}
					handler.sendMessage(msg);
				} catch (Exception e) {
					msg.what = NO_BANNER_DATA;
					handler.sendMessage(msg);
				}
			}
		}.start();
		
	}

	/**
	 * 获取头条新闻
	 */
	private void getTopNews() {
		// SET_TOP_NEWS is sent from finally, so the headline view is always set up; when the call
		// threw, mTopNews is null and the placeholder shows.
		new Thread(new Runnable() {

			@Override
			public void run() {
				Message msg = handler.obtainMessage();
				try {
					mTopNews = new NetWorkUtils().getTopNews("2", "1", "1");
				} catch (Exception e) {
					mTopNews = null;
				}finally{
					msg.what = SET_TOP_NEWS;
					handler.sendMessage(msg);
				}
			}
		}).start();
	}

	/**
	 * 获取首页快捷栏数据并显示
	 */
	private void showFastView() {
		new Thread() {
			public void run() {
				// The list goes as msg.obj rather than through a field; setFastView treats null
				// and empty the same.
				List<HomeFastViewBean> homeFastList = netWorkUtils
						.getHomePageFastView();
				Message msg = handler.obtainMessage();
				msg.what = SHOW_FAST_VIEW;
				msg.obj = homeFastList;
				handler.sendMessage(msg);
			}
		}.start();
	}

	/**
	 * 显示ViewPager
	 */
	private void ViewPagerShow() {
		// 初始化加载,更新数据
		if (MiviTraApplication.isFirsthome) {
			// 重置标志
			sqLiteUtils = new SQLiteUtils(getActivity());
			// isFirsthome is a static flag on the application class: the first home view in a
			// process clears the poster cache and resets the flag, so later views reuse the cache.
			sqLiteUtils.deleteViewPager();

			SharedPreferences.Editor edit = sp.edit();
			edit.putString("viewpager", "123");
			edit.commit();
			MiviTraApplication.isFirsthome = false;
		}
		// 显示viewpager
		sqLiteUtils = new SQLiteUtils(getActivity());
		// Cache hit: show at once, then UPDATEVIEWPAGER refreshes in the background. Cache miss:
		// fetch only when online.
		viewpagerData = sqLiteUtils.selectViewPager();
		if (viewpagerData.isEmpty()) {
			Utils utils=new Utils();
			boolean netbool=utils.getNetState(getActivity());
			if (netbool) {
				getViewPager();
			}else{
				MyToast.showMsg("网络已断开,请检查网络状态");
			}
		} else {
			setViewPager();
			// 刷新
			Message message = handler.obtainMessage();
			message.what = UPDATEVIEWPAGER;
			handler.sendMessage(message);
		}
	}

	/**
	 * 显示商品推荐
	 */
	private void showGoodsRecommend() {
		// 显示商品推荐
		sqLiteUtils = new SQLiteUtils(getActivity());
		// Same cache-then-refresh flow as ViewPagerShow, for page 1 of the recommendations.
		goodsRecommendData = sqLiteUtils.selectGoodGrecommend();
		if (goodsRecommendData.isEmpty()) {
			Utils utils=new Utils();
			boolean netbool=utils.getNetState(getActivity());
			if (netbool) {
				getGoodsRecommend();
			}else{
				MyToast.showMsg("网络已断开,请检查网络状态");
			}
		} else {
			setGoodsRecommend();
			// 刷新更新
			Message message = handler.obtainMessage();
			message.what = UPDATEGOODSRECOMMEND;
			handler.sendMessage(message);
		}
	}

	/**
	 * 首页Viewpager
	 */
	private void getViewPager() {
		new Thread(new Runnable() {

			@Override
			public void run() {
				// Taken only on an empty cache, so rows are inserted without clearing first.
				// SHOWVIEWPAGER is sent even for a null result, and setViewPager then hides the
				// pager block.
				viewpagerData = netWorkUtils.getViewPagerData(sp);
				try {
					if (viewpagerData != null) {
						for (int i = 0; i < viewpagerData.size(); i++) {
							HomePageViewPagerData data = viewpagerData.get(i);
							sqLiteUtils = new SQLiteUtils(getActivity());
							sqLiteUtils.insertViewPager(data.getPoster_name(),
									data.getPoster_url(),
									data.getPoster_picpath(),
									data.getPoster_url_type());
						}
					}

					Message message = handler.obtainMessage();
					message.what = SHOWVIEWPAGER;
					handler.sendMessage(message);
				} catch (Exception e) {
					e.printStackTrace();
					Message message = handler.obtainMessage();
					message.what = ERROR;
					handler.sendMessage(message);
				}
			}
		}).start();
	}

	/**
	 * 获取最新推荐商品
	 */
	private void getGoodsRecommend() {
		new Thread(new Runnable() {

			@Override
			public void run() {

				// Page 1 is stored in the cache; SHOWGOODSRECOMMEND is sent even for a null
				// result, and setGoodsRecommend then shows whatever SQLite holds.
				goodsRecommendData = netWorkUtils.getGoodsRecommendData(sp, "1");
				try {
					if (goodsRecommendData != null) {
						for (int i = 0; i < goodsRecommendData.size(); i++) {
							GoodsRecommendData data = goodsRecommendData.get(i);
							sqLiteUtils = new SQLiteUtils(getActivity());
							sqLiteUtils.insertGoodGrecommend(data.getGoods_id(),
									data.getGoods_name(),
									data.getDefault_image(), data.getPrice(),
									data.getGoods_prefecture(),
									data.getGoods_prefecture_name(),
									data.getGoods_detail());
						}
					}

					Message message = handler.obtainMessage();
					message.what = SHOWGOODSRECOMMEND;
					handler.sendMessage(message);
				} catch (Exception e) {
					e.printStackTrace();
					Message message = handler.obtainMessage();
					message.what = ERROR;
					handler.sendMessage(message);
				}
			}
		}).start();
	}

	/**
	 * 设置ViewPager
	 */
	private void setViewPager() {
		viewpager = (ViewPager) homepage.findViewById(R.id.homepage_viewpager);
		viewGroup = (RadioGroup) homepage.findViewById(R.id.homepage_viewgroup);
		viewText = (TextView) homepage.findViewById(R.id.homepage_pagertext);
		viewlayout = (View) homepage.findViewById(R.id.homepage_viewlayout);

		if (viewpagerData == null || viewpagerData.size() == 0) {
			// 设置图层消失
			viewlayout.setVisibility(View.GONE);
		} else {
			// 获取屏幕宽度,像素
			Display currDisplay = getActivity().getWindowManager()
					.getDefaultDisplay();
			// The pager block is screen-wide and half as tall: a 1080 px wide display gives 1080
			// by 540.
			int displayWidth = currDisplay.getWidth();

			// 高度为屏幕宽度的一半
			int one = displayWidth / 2;
			int two = one * 1;
			ViewGroup.LayoutParams params = viewlayout.getLayoutParams();
			params.height = two;
			params.width = displayWidth;
			viewlayout.setLayoutParams(params);

			final ArrayList<HomePageViewPagerData> list;

			// 设置Viewpager数据
			sqLiteUtils = new SQLiteUtils(getActivity());
			// Adapter rows are reread from SQLite, not taken from viewpagerData; list.get(0) below
			// relies on the cache being non-empty whenever viewpagerData is.
			list = sqLiteUtils.selectViewPager();

			new Utils();
			final HomePagerViewPagerAdapter adapter = new HomePagerViewPagerAdapter(
					getActivity(), getActivity(), Utils.getOptions(), list,
					radio2, radio3);
			viewpager.setAdapter(adapter);
			viewText.setText(list.get(0).getPoster_name());// 显示标题
			// 设置Textview不显示
			viewText.setVisibility(View.GONE);

			// 设置RadioButton
			if (viewGroup.getChildCount() == 0) {
				// radioButton
				for (int i = 0; i < list.size(); i++) {
					// One non-clickable indicator per poster, its id equal to its index and the
					// first checked; when onPageSelected checks one, the RadioGroup unchecks the
					// others.
					RadioButton btn = (RadioButton) getActivity()
							.getLayoutInflater().inflate(
									R.layout.homepage_radiobutton, null);
					btn.setId(i);
					btn.setClickable(false);
					if (i == 0) {
						btn.setChecked(true);
					}
					list_btn.add(btn);
					viewGroup.addView(btn);
				}
			} else {
				// Rebuild after a refresh: the old indicators are removed from the group before
				// new ones are added.
				viewGroup.removeAllViews();
				for (int i = 0; i < list.size(); i++) {

					RadioButton btn = (RadioButton) getActivity()
							.getLayoutInflater().inflate(
									R.layout.homepage_radiobutton, null);
					btn.setId(i);
					btn.setClickable(false);
					if (i == 0) {
						btn.setChecked(true);
					}
					list_btn.add(btn);
					viewGroup.addView(btn);
				}

			}

			// Keeps the hidden title and the checked indicator in step with the current page.
			viewpager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

				@Override
				public void onPageSelected(int arg0) {
					// 设置textview标题
					viewText.setText(list.get(arg0).getPoster_name());
					list_btn.get(arg0).setChecked(true);
				}

				@Override
				public void onPageScrolled(int arg0, float arg1, int arg2) {
				}

				@Override
				public void onPageScrollStateChanged(int arg0) {

				}
			});
			// 设置页面自动滚动
			handler.removeMessages(STARTVIEWPAGER);
			// Pending STARTVIEWPAGER messages were removed just before, so only one auto-scroll
			// loop runs however often setViewPager is called.
			Message message = handler.obtainMessage();
			message.what = STARTVIEWPAGER;
			handler.sendMessage(message);
		}
	}

	/**
	 * 加载更多最新推荐功能
	 */
	protected void loadRecommendMoreData(
			ArrayList<GoodsRecommendData> goodsRecommendData2) {
		// Appends the page to the adapter's backing list; notifyDataSetChanged redraws the grid
		// and the grid height is then recomputed.
		recommendList.addAll(goodsRecommendData2);
		// 刷新
		recommendAdapter.notifyDataSetChanged();
		Utils.setGridViewHeightBasedOnChildren(gridView);
	}

	/**
	 * 设置最新推荐商品内容
	 */
	private void setGoodsRecommend() {
		// 设置可见
		gridView = (GridView) homepage.findViewById(R.id.homepage_gridview);
		gridView.setVisibility(View.VISIBLE);

		// Reloads from SQLite and replaces recommendList and the adapter, so pages added by
		// pull-up are dropped while recommendPage keeps its value.
		sqLiteUtils = new SQLiteUtils(getActivity());
		recommendList = sqLiteUtils.selectGoodGrecommend();

		new Utils();
		recommendAdapter = new GoodsRecommendAdapter(Utils.getOptions(), getActivity(), getActivity(),
				recommendList);
		gridView.setAdapter(recommendAdapter);

		Utils.setGridViewHeightBasedOnChildren(gridView);
	}

	/**
	 * 更新ViewPager
	 */
	private void updateViewPAger() {
		new Thread(new Runnable() {

			@Override
			public void run() {
				// Only a non-null result replaces the cache: all rows are deleted, the new ones
				// inserted, then SHOWVIEWPAGER rebuilds the pager. A null result leaves the cached
				// posters on screen.
				viewpagerData = netWorkUtils.getViewPagerData(sp);
				try {
					if (viewpagerData != null) {
						sqLiteUtils = new SQLiteUtils(getActivity());
						sqLiteUtils.deleteViewPager();
						for (int i = 0; i < viewpagerData.size(); i++) {
							HomePageViewPagerData data = viewpagerData.get(i);
							sqLiteUtils = new SQLiteUtils(getActivity());
							sqLiteUtils.insertViewPager(data.getPoster_name(),
									data.getPoster_url(),
									data.getPoster_picpath(),
									data.getPoster_url_type());
						}
						Message message = handler.obtainMessage();
						message.what = SHOWVIEWPAGER;
						handler.sendMessage(message);
					}
				} catch (Exception e) {
					e.printStackTrace();
					Message msg = handler.obtainMessage();
					msg.what = ERROR;
					handler.sendMessage(msg);
				}
			}
		}).start();

	}

	/**
	 * 更新商品推荐
	 */
	private void updateGoodsRecommend() {
		new Thread(new Runnable() {

			@Override
			public void run() {

				// Same replace-then-show flow as updateViewPAger, for page 1 of the
				// recommendations.
				goodsRecommendData = netWorkUtils.getGoodsRecommendData(sp, "1");
				try {
					if (goodsRecommendData != null) {

						sqLiteUtils = new SQLiteUtils(getActivity());
						sqLiteUtils.deleteGoodGrecommend();
						for (int i = 0; i < goodsRecommendData.size(); i++) {
							GoodsRecommendData data = goodsRecommendData.get(i);
							sqLiteUtils = new SQLiteUtils(getActivity());
							sqLiteUtils.insertGoodGrecommend(data.getGoods_id(),
									data.getGoods_name(),
									data.getDefault_image(), data.getPrice(),
									data.getGoods_prefecture(),
									data.getGoods_prefecture_name(),
									data.getGoods_detail());
						}

						Message message = handler.obtainMessage();
						message.what = SHOWGOODSRECOMMEND;
						handler.sendMessage(message);
					}
				} catch (Exception e) {
					e.printStackTrace();
					Message msg = handler.obtainMessage();
					msg.what = ERROR;
					handler.sendMessage(msg);
				}

			}
		}).start();
	}

	/**
	 * 自动登录
	 */
	private void AutoLogina() {
		// Variant of AutoLogin that uses the fragment's netWorkUtils, sends ERROR when reading the
		// login result throws (for example on a null result) and leaves is_Logining unchanged.
		if (!UserRelated.user_login) {
			SharedPreferences sp = getActivity().getSharedPreferences("user",
					Activity.MODE_PRIVATE);
			// Credentials come from the user preferences file; a login is tried only when both are
			// non-empty.
			final String username = sp.getString("username", "");
			final String password = sp.getString("password", "");
			if (!username.equals("") && !password.equals("")) {
				new Thread(new Runnable() {

					@Override
					public void run() {
						DataLogin postDataLogin = netWorkUtils.postDataLogin(
								username, password);
						try {
							// Status 0 means success; the fields are copied into static
							// UserRelated so other screens see the signed-in user.
							if (postDataLogin.getStatus() == 0) {
								// 重新定义登录标志
								UserRelated.user_login = true;
								// 取出个用户的个人信息
								UserRelated.id = postDataLogin.getId();
								UserRelated.name = postDataLogin.getName();
								UserRelated.sid = postDataLogin.getSid();
								UserRelated.image = postDataLogin.getPortrait();
								// 取出个人积分
								UserRelated.user_price = postDataLogin
										.getIntegeral();
								// 取出个人红包
								UserRelated.user_voucher = postDataLogin
										.getRedpacket();
								// 取出个人可提现佣金
								UserRelated.user_one = postDataLogin.getPrice();
								// 取出个人佣金
								UserRelated.user_comm = postDataLogin
										.getGreens_money_rebate();
								// 取出个人会员等级；
								UserRelated.user_type = postDataLogin
										.getMembertype();
								// 取出个人绑定银行袋号
								UserRelated.user_bank = postDataLogin
										.getBankNum();
								// 取出个人现金抵用券
								UserRelated.user_greens_money = postDataLogin
										.getGreens_money();
								// 取出签到状态
								UserRelated.user_isSignIn = postDataLogin
										.isSignIn();
							}
						} catch (Exception e) {
							Message msg = handler.obtainMessage();
							msg.what = ERROR;
							handler.sendMessage(msg);
						}
					}
				}).start();
			}
		}
	}

	private void otherShow() {
		homepage_scrollview = (ScrollView) homepage
				.findViewById(R.id.homepage_scrollview);
		boot = (View) homepage.findViewById(R.id.freelayout);
		loading = (View) homepage.findViewById(R.id.loading);
		loading_top = (View) homepage.findViewById(R.id.loading_top);

		// Tints the header while the user drags, clears the tint after a fling settles near the
		// top, and on finger lift after a drag loads the next page at the bottom or shows the
		// refresh spinner at the top.
		homepage_scrollview.setOnTouchListener(new View.OnTouchListener() {
			private int yy = 0;
			// What code used only by the inner settle handler; it does not reach the fragment's
			// handler.
			private int touchEventId = -9983761;
			// Settle poller: 20 ms after the finger lifts it compares scrollY with the last read
			// and reposts every 1 ms until two reads match. It then clears the tint if the view
			// stopped under 10 px from the top.
			Handler handler = new Handler() {
				public void handleMessage(android.os.Message msg) {
					super.handleMessage(msg);
					View scroller = (View) msg.obj;
					if (yy == scroller.getScrollY()) {

						if (yy < 10) {
							boot.setBackgroundResource(R.color.transparent);
						}

					} else {
						handler.sendMessageDelayed(handler.obtainMessage(
								touchEventId, scroller), 1);
						yy = scroller.getScrollY();
					}
				};
			};

			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					touchDownY = event.getY();
					break;
				case MotionEvent.ACTION_UP:
					handler.sendMessageDelayed(handler.obtainMessage(
							touchEventId, v), 20);
					break;
				case MotionEvent.ACTION_MOVE:
					// Counts MOVE events since the last lift; a lift with no moves (a tap) neither
					// pages nor refreshes.
					index++;
					break;

				}
				if (event.getAction() == MotionEvent.ACTION_MOVE) {
					System.out.println("-=-location="
							+ homepage_scrollview.getScrollY());
					homepage_scrollview.getScrollY();
					// The tint steps with the offset, so y = 120 selects red_alpha3. Offsets of
					// exactly 10, 50, 100, 150 or 200, and any of 260 or more, match no band and
					// keep the previous tint; offsets under 10 clear it.
					int y = homepage_scrollview.getScrollY();
					if (y != 0 && y >= 10) {
						if (y > 10 && y < 50) {
							boot.setBackgroundResource(R.color.red_alpha1);
						} else if (y > 50 && y < 100) {
							boot.setBackgroundResource(R.color.red_alpha2);
						} else if (y > 100 && y < 150) {
							boot.setBackgroundResource(R.color.red_alpha3);
						} else if (y > 150 && y < 200) {
							boot.setBackgroundResource(R.color.red_alpha4);
						} else if (y > 200 && y < 260) {
							boot.setBackgroundResource(R.color.red_alpha5);
						}
					} else {
						boot.setBackgroundResource(R.color.transparent);
					}

				}
				if (event.getAction() == MotionEvent.ACTION_UP) {
					if (index > 0) {
						index = 0;
						ScrollView sv = (ScrollView) v;
						View view = sv.getChildAt(0);
						// Bottom is reached when the child's measured height is no more than
						// scrollY plus the viewport height: a 3000 px child with an 800 px
						// viewport triggers at scrollY 2200.
						if (view.getMeasuredHeight() <= sv.getScrollY()
								+ sv.getHeight()) {
							// 处理去上拉加载
							loading.setVisibility(View.VISIBLE);
							// The handler here is the listener's own one, which shadows the
							// fragment's; posting lets the footer spinner become visible before
							// the view scrolls to the bottom to reveal it.
							handler.post(new Runnable() {

								@Override
								public void run() {
									homepage_scrollview
											.fullScroll(ScrollView.FOCUS_DOWN);
								}
							});
							// 网络获取下一页数据
							getNextGoodsRecommend(++recommendPage);
						} else if (homepage_scrollview.getScrollY() == 0) {
							// 处理去下拉刷新
							loading_top.setVisibility(View.VISIBLE);
						}

					}
				}
				// Returning false leaves the event to the ScrollView, so normal scrolling still
				// happens.
				return false;
			}
		});
		homepage_scrollview.setFocusable(true);
		homepage_scrollview.setFocusableInTouchMode(true);
		homepage_scrollview.requestFocus();
		
		search_edittext = (EditText) homepage.findViewById(R.id.homepage_edittext);
		search_btn = (ImageButton) homepage.findViewById(R.id.homepage_searchbtn);
		Utils utils=new Utils();
		boolean netbool=utils.getNetState(getActivity());
		// Search taps are wired only if the device is online when the view is built; offline, the
		// search controls do nothing for this view's lifetime.
		if (netbool) {
			onSearch();
		}else{
			MyToast.showMsg("网络已断开,请检查网络状态");
		}

	}

	/**
	 * Last recommendation page requested; starts at 1 because page 1 is the initial load, so the
	 * first pull-up asks for page 2.
	 */
	private int recommendPage = 1;
	float touchDownY = 0;
	private TextView viewText;
	/**
	 * Next headline index, advanced on the timer thread after setTopNews sets it.
	 */
	private int topNewsIndex = 0;
	/**
	 * Number of MOVE events since the last finger lift; reset to 0 when a lift is handled after a
	 * drag.
	 */
	private int index = 0;

	/**
	 * Fetches one page on a worker thread; a non-empty list goes as obj with SHOW_NEXT_RECOMMEND,
	 * and anything else sends NO_HAVE_NEXT.
	 */
	private void getNextGoodsRecommend(final int page) {
		final String pageIndex = String.valueOf(page);
		new Thread(new Runnable() {

			@Override
			public void run() {
				ArrayList<GoodsRecommendData> goodsRecommendData = netWorkUtils
						.getGoodsRecommendData(sp, pageIndex);
				try {
					ArrayList<GoodsRecommendData> result = goodsRecommendData;
					Message message = handler.obtainMessage();
					if (result != null && result.size() > 0) {
						message.what = SHOW_NEXT_RECOMMEND;
						message.obj = result;
					} else {
						message.what = NO_HAVE_NEXT;
					}
					handler.sendMessage(message);
				} catch (Exception e) {
					e.printStackTrace();
					Message message = handler.obtainMessage();
					message.what = ERROR;
					handler.sendMessage(message);
				}
			}
		}).start();
	}

	/**
	 * 首页搜索
	 */
	private void onSearch() {
		// Both the button and the text field just open SearchActivity; the field only acts as a
		// tap target here.
		search_btn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent(getActivity(), SearchActivity.class);
				startActivity(intent);
			}
		});
		
		
		search_edittext.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getActivity(), SearchActivity.class);
				startActivity(intent);
			}
		});
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Order matters: netWorkUtils, sp and the loading dialog must exist before showPage starts
		// threads and listeners that use them.
		homepage = (View) inflater.inflate(R.layout.homepage, container,
				false);

		netWorkUtils = new NetWorkUtils();
		sp = getActivity().getSharedPreferences("JLShop", Activity.MODE_PRIVATE);
		
		mBannerLayout = homepage.findViewById(R.id.homepage_banner_layout);
		
		ProgressBar mProgressBar = new ProgressBar(getActivity());
		mLoadingDialog = new LoadingDialog(getActivity());
		mLoadingDialog.setCanceledOnTouchOutside(false);
		// Cancelling the dialog runs no extra step; canceled-on-touch-outside is off, so only back
		// can cancel it.
		mLoadingDialog.setOnCancelListener(new DialogInterface.OnCancelListener(){

			@Override
			public void onCancel(DialogInterface dialog) {
			
			}});
		mLoadingDialog.show();
		// 两秒后仍在加载则提示网速慢
		Timer timer = new Timer();
		// One-shot task after 2000 ms on the timer thread. A null activity means the fragment was
		// detached, so it returns. Otherwise it runs on the UI thread, moves focus to the pager
		// block and toasts a slow-network hint if the dialog is still up.
		java.util.TimerTask timerTask = new java.util.TimerTask() {
			
			@Override
			public void run() {
				// 页面已离开时不再提示
				if (getActivity() == null) {
					return;
				}
				getActivity().runOnUiThread(new Runnable(){

					@Override
					public void run() {
						if (viewlayout != null) {
							viewlayout.setFocusable(true);
							viewlayout.setFocusableInTouchMode(true);
							viewlayout.requestFocus();
						}
						if(mLoadingDialog.isShowing()){
							MyToast.showMsg("网速有点慢诶...");
						}
					}});
				
			}
		};
		timer.schedule(timerTask, 2000);

		// 打开页面
		showPage();
		return homepage;
	}

	/**
	 * true opens coupon recharge with type 0 and false opens a web page in TempActivity;
	 * signed-out users get the login screen, and FastAdapter only passes true.
	 */
	protected void opanRecharge(boolean isLong) {
		if (UserRelated.user_login) {
			if (isLong) {
				Intent couponIntent = new Intent(getActivity(),CouponRechargeActivity.class);
				couponIntent.putExtra("type","0");
				getActivity().startActivity(couponIntent);
			} else {
				final Intent intent = new Intent(getActivity(), TempActivity.class);
				intent.putExtra("title", "现金券消费充值");
				intent.putExtra("url",
						"https://www.shop.example/index.php?app=my_greens_money&act=topup");
				getActivity().startActivity(intent);
			}

		} else {
			getActivity().startActivity(
					new Intent(getActivity(), UserLogin.class));
		}
	}

	/**
	 * Signed-in users get the sign-in popup anchored at the tapped cell; the others get the login
	 * screen.
	 */
	protected void openSignIn(View view) {
		if (UserRelated.user_login) {
			SignUtil signUtil = new SignUtil();
			signUtil.showPopWindows(getActivity(), view,"20",true);
		} else {
			getActivity().startActivity(
					new Intent(getActivity(), UserLogin.class));
		}
	}

	public void CheckAppUp() {
		// 获取本地APP版本号
		UserRelated.localversion = Utils.getVersionInfo(getActivity()).versionCode + "";
		// Any difference counts as an update, not only a higher server version; a null webVersion
		// also fails equals, so the dialog shows then too.
		if (!UserRelated.localversion.equals(webVersion)) {
			// 有新版本更新,弹出对话框提示用户
			showDownDialog();
		} 
	}

	// 更新版本弹出dialog
	private void showDownDialog() {
		// The checkbox stores isWarnUpdate at once: checked stores false, which makes
		// getNewsWebVersion skip all later checks until it is unchecked.
		View view = LayoutInflater.from(getActivity()).inflate(
				R.layout.update_layout, null);
		CheckBox ch = (CheckBox) view.findViewById(R.id.update_checkbox);
		final CheckBox c = ch;
		c.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				if (isChecked) {
					// 如果被选中，把是否更新存入sp
					SharedPreferences.Editor ed = sp.edit();
					ed.putBoolean("isWarnUpdate", false);
					ed.commit();
					c.setText("检查更新,请到“设置”获取最新版本");
				} else {
					SharedPreferences.Editor ed = sp.edit();
					ed.putBoolean("isWarnUpdate", true);
					ed.commit();
					c.setText(getResources().getString(R.string.update_tishi_1));
				}
			}
		});

		// The positive button, labelled cancel, does nothing; the negative button starts
		// DownloadServer to fetch the update.
		downDialog = new AlertDialog.Builder(getActivity()).setView(view)
				.setPositiveButton("取消", new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface arg0, int arg1) {

					}
				})
				.setNegativeButton("确定", new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface arg0, int arg1) {
						// 启动服务下载更新
						getActivity().startService(
								new Intent(getActivity(), DownloadServer.class));
					}
				}).create();
		downDialog.show();
	}

	/**
	 * 检测网络版本号
	 */
	public void getNewsWebVersion() {
		SharedPreferences.Editor ed = sp.edit();
		// Defaults to true, so the check runs until the user opts out in the update dialog.
		boolean isWarn = sp.getBoolean("isWarnUpdate", true);
		if (isWarn) {
			Utils utils = new Utils();
			boolean netState = utils.getNetState(getActivity());
			if (netState) {
				// 用于获取网络端版本号
				new Thread(new Runnable() {

					@Override
					public void run() {

						// Network call on a worker thread; the handler then runs CheckAppUp on the
						// main thread.
						webVersion = netWorkUtils.getWebVersion();

						Message message = handler.obtainMessage();
						message.what = GETNEWSWEBVERSION;
						handler.sendMessage(message);
					}
				}).start();
			} else {
				// 提示没有网络
				MyToast.showMsg(getResources().getString(
						R.string.network_error_msg));
			}
		}
	}

	protected File DownLoadFile(final String httpUrl, final String fileName) {
		// Creates the update folder on external storage if needed and returns the target File at
		// once, while the download runs on a worker thread; callers cannot assume the file is
		// complete on return.
		File tmpFile = new File(Environment.getExternalStorageDirectory()
				+ "/MiviTra/Update");
		if (!tmpFile.exists()) {
			tmpFile.mkdirs();
		}
		final File file = new File(tmpFile + "/" + fileName);
		new Thread(new Runnable() {

			@Override
			public void run() {
				try {
					URL url = new URL(httpUrl);
					HttpURLConnection conn = (HttpURLConnection) url
							.openConnection();
					InputStream is = conn.getInputStream();

					FileOutputStream fos = new FileOutputStream(file);
					byte[] buf = new byte[1024];
					int numRead = 0;
					int pro = 0;
					// HttpURLConnection reports -1 when the length is unknown, and that value goes
					// out as arg2.
					int len = conn.getContentLength();
					double count = 0;
					conn.connect();
					// A response code of 400 or more writes nothing, and the empty file is still
					// closed.
					if (conn.getResponseCode() >= 400) {
					} else {
						while (count <= 100 && is != null) {
							// Reads 1024-byte chunks until read returns -1 at end of stream,
							// posting one DOWNLOAD message per chunk.
							numRead = is.read(buf);
							if (numRead <= 0) {
								break;
							} else {
								fos.write(buf, 0, numRead);
								pro += numRead;
								Message message = handler.obtainMessage();
								message.what = DOWNLOAD;
								message.arg1 = pro;
								message.arg2 = len;
								handler.sendMessage(message);
							}
						}
					}
					conn.disconnect();
					fos.close();
					is.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}).start();
		return file;
	}

	// 五个广告图片的点击实现
	public void onClick(View v)
	{
		String path = "";
		// Set for the whole app before the switch, even when the clicked view matches no banner.
		UserRelated.type = "1";
		Intent intent = new Intent(getActivity(), GoodsInfo.class);
		// Each banner opens GoodsInfo with an empty goods_id, the poster's app URL as path and
		// request code 2; the ids map to the same left and right indices that setBannerData used.
		switch (v.getId()) {
		case R.id.homepage_banner1:
			path = mBannerResult.getLeftBean().get(0).getPoster_url_app();
			intent.putExtra("goods_id", "");
			intent.putExtra("path", path);
			startActivityForResult(intent, 2);
			break;
		case R.id.homepage_banner2:
			path = mBannerResult.getRightBean().get(0).getPoster_url_app();
			intent.putExtra("goods_id", "");
			intent.putExtra("path", path);
			startActivityForResult(intent, 2);
			break;
		case R.id.homepage_banner4:
			path = mBannerResult.getRightBean().get(2).getPoster_url_app();
			intent.putExtra("goods_id", "");
			intent.putExtra("path", path);
			startActivityForResult(intent, 2);
			break;
		case R.id.homepage_banner3:
			path = mBannerResult.getRightBean().get(1).getPoster_url_app();
			intent.putExtra("goods_id", "");
			intent.putExtra("path", path);
			startActivityForResult(intent, 2);
			break;
		case R.id.homepage_banner5:
			path = mBannerResult.getRightBean().get(3).getPoster_url_app();
			intent.putExtra("goods_id", "");
			intent.putExtra("path", path);
			startActivityForResult(intent, 2);
			break;
		default:
			break;
		}
	}

	private void AutoLogin() {
		// is_Logining is raised before the thread starts and lowered only on status 0, so a failed
		// or thrown login leaves it true. Any exception, the request included, is swallowed here
		// without a message.
		if (!UserRelated.user_login) {
			SharedPreferences sp = getActivity().getSharedPreferences("user",
					Activity.MODE_PRIVATE);
			final String username = sp.getString("username", "");
			final String password = sp.getString("password", "");
			if (!username.equals("") && !password.equals("")) {
				UserRelated.is_Logining = true;
				new Thread(new Runnable() {

					@Override
					public void run() {
						DataLogin postDataLogin;
						try {
							NetWorkUtils netWorkUtils = new NetWorkUtils();
							postDataLogin = netWorkUtils.postDataLogin(
									username, password);
							if (postDataLogin.getStatus() == 0) {
								// 重新定义登录标志
								UserRelated.user_login = true;
								// 取出个用户的个人信息
								UserRelated.id = postDataLogin.getId();
								UserRelated.name = postDataLogin.getName();
								UserRelated.sid = postDataLogin.getSid();
								UserRelated.image = postDataLogin.getPortrait();
								// 取出个人积分
								UserRelated.user_price = postDataLogin
										.getIntegeral();
								// 取出个人红包
								UserRelated.user_voucher = postDataLogin
										.getRedpacket();
								// 取出个人可提现佣金
								UserRelated.user_one = postDataLogin.getPrice();
								// 取出个人佣金
								UserRelated.user_comm = postDataLogin
										.getGreens_money_rebate();
								// 取出个人会员等级；
								UserRelated.user_type = postDataLogin
										.getMembertype();
								// 取出个人绑定银行袋号
								UserRelated.user_bank = postDataLogin
										.getBankNum();
								UserRelated.user_greens_money = postDataLogin.getGreens_money();
								UserRelated.user_isSignIn = postDataLogin.isSignIn();
								UserRelated.is_Logining = false;
							}
						} catch (Exception e) {
						}
					}
				}).start();
			}
		}
	}

	/**
	 * Shortcut grid adapter over server entries: each cell shows the entry's image and name, and a
	 * tap chooses its target by the name text.
	 */
	private class FastAdapter extends BaseAdapter {
		private String[] names = { "积分商城", "群邀商家", "群邀商城",
				"消费导航", "现金券充值","签到送红包",
				"红包商城","全部" };

		private int[] imgs = { R.drawable.home_1, R.drawable.home_2,
				R.drawable.home_3, R.drawable.home_4, R.drawable.home_5,
				R.drawable.home_6, R.drawable.home_7, R.drawable.home_8, };
		private List<Map<String, Object>> list = null;
		private Context context;
		private List<HomeFastViewBean> mResult;

		public FastAdapter(Context context, List<HomeFastViewBean> result) {
			this.context = context;
			list = new ArrayList<Map<String, Object>>();
			for (int i = 0; i < names.length; i++) {
				Map<String, Object> map = new HashMap<String, Object>();
				map.put("name", names[i]);
				map.put("img", imgs[i]);
				list.add(map);
			}
			mResult = result;
		}

		/**
		 * The count comes from the server list, not from the fixed names array.
		 */
		public int getCount() {
			return mResult.size();
		}

		public Object getItem(int position) {
			return mResult.get(position);
		}

		public long getItemId(int position) {
			return position;
		}

		public View getView(int position, View convertView, ViewGroup parent) {

			ViewHolder holder = null;
			if (convertView == null) {
				convertView = LayoutInflater.from(context).inflate(
						R.layout.homepage_fast_item, null);
				holder = new ViewHolder();
				holder.img = (ImageView) convertView
						.findViewById(R.id.homepage_fast_item_img);
				holder.tv = (TextView) convertView
						.findViewById(R.id.homepage_fast_item_tv);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			
			ImageLoader.getInstance().displayImage(mResult.get(position).getPoster_picpath(),holder.img,Utils.getOptions());
			// Copy of position captured by the click listener created below.
			int currentPostion = position;
			holder.tv.setText(mResult.get(position).getPoster_name());
			convertView.setOnClickListener(new OnClickListener(){

				@Override
				public void onClick(View v) {
					//判断网络连接
					Utils utils = new Utils();
					Boolean isNetOk = utils.getNetState(getActivity());
					// Network state is checked at tap time. Matching is on the exact display name,
					// and a name matching no branch does nothing. Most targets start for result
					// with code 2 on the activity, while the map opens with plain startActivity.
					if(isNetOk){
						Intent intent = new Intent(context,ShopGoodsListActivity.class);
						intent.putExtra("fromType", "1");
						if(mResult.get(currentPostion).getPoster_name().equals("积分商城")){
							// 跳转到积分商城页面
							final Intent integralIntent = new Intent(getActivity(),IntegralHomePageActivity.class);
							getActivity().startActivityForResult(integralIntent, 2);
						}else if(mResult.get(currentPostion).getPoster_name().equals("群邀商城")){
							// 跳转的时候告诉Intent的目的
							intent.putExtra("goods_prefecture", "0");
							getActivity().startActivityForResult(intent, 2);
						}else if(mResult.get(currentPostion).getPoster_name().equals("消费导航")){
							//消费导航
							Intent i = new Intent(context,MapActivity.class);
							startActivity(i);
						}else if(mResult.get(currentPostion).getPoster_name().equals("红包商城")){
							// 跳转红包商城
							intent.putExtra("goods_prefecture", "3");
							getActivity().startActivityForResult(intent, 2);
						}else if(mResult.get(currentPostion).getPoster_name().equals("群邀商家")){
							// 跳转到商家首页
							final Intent storeIntent = new Intent(getActivity(),StoreHomePageActivity.class);
							getActivity().startActivityForResult(storeIntent, 2);
						}else if(mResult.get(currentPostion).getPoster_name().equals("现金券充值")){
							// 充值现金券
							opanRecharge(true);
						} else if(mResult.get(currentPostion).getPoster_name().equals("签到送红包")){
							// 签到送红包
							openSignIn(v);
						} else if(mResult.get(currentPostion).getPoster_name().equals("全部")){
							// 更多功能敬请期待
							MyToast.showMsg("敬请期待");
						}
					}else{
						MyToast.showMsg(ErrorMsg);
					}
				}});
			
			convertView.setOnLongClickListener(new View.OnLongClickListener(){

				@Override
				public boolean onLongClick(View v) {
					// Returning false leaves long presses unconsumed.
					return false;
				}});
			return convertView;
		}

		private class ViewHolder {
			ImageView img;
			TextView tv;
		}
	}

	@Override
	public void onResume() {
		// Restarts auto-scroll with one fresh loop; when the pager is not built yet or the cache
		// is empty, the first message ends the loop at once.
		handler.removeMessages(STARTVIEWPAGER);
		handler.sendEmptyMessage(STARTVIEWPAGER);
		super.onResume();
	}

	@Override
	public void onDestroyView() {
		// Stops headline rotation with the view; the next view's setTopNews creates a new timer.
		if (mTimer != null) {
			mTimer.cancel();
			mTimer = null;
		}
		super.onDestroyView();
	}

	@Override
	public void onStop() {
		// 停止循环滚动
		handler.removeMessages(STARTVIEWPAGER);
		super.onStop();
	}

}
