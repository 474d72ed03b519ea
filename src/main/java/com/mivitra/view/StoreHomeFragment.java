/*
 * Shows a store's home screen: an auto-advancing photo pager, up to four banner images that open
 * goods details, and a goods list. onCreateView binds the views, then starts three worker threads
 * that fetch pager photos, goods and banners for storeID. Each thread stores its result in a field
 * and posts a message to mHandler, whose main-thread switch fills the matching views. Once the
 * pager is filled, a scheduled task moves currPage forward every two seconds through a second
 * handler, and user swipes reset currPage through the page listener. onDestroyView stops that
 * task.
 */
package com.mivitra.view;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageLoadingListener;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.mivitra.adapter.MyPagerAdapter;
import com.mivitra.adapter.StoreAllGoodsListAdapter;
import com.mivitra.data.StoreAllGoodsBean;
import com.mivitra.data.StoreHomeBannerBean;
import com.mivitra.data.StoreHomeRetunBean;
import com.mivitra.data.UserRelated;
import com.mivitra.shop.GoodsInfo;
import com.mivitra.shop.R;
import com.mivitra.utils.NetWorkUtils;
import com.mivitra.utils.Utils;
import com.viewpagerindicator.CirclePageIndicator;

import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class StoreHomeFragment extends Fragment implements View.OnClickListener{

	private View mRootView;
	
	public ViewPager mViewPager;
	private CirclePageIndicator mIndicator;
	private View homepage_return_layout;
	
	private ImageView mBannerOne;
	private ImageView mBannerTwo;
	private ImageView mBannerThree;
	private ImageView mBannerFour;
	
	
	private RadioGroup mRadioGroup;
	private RadioButton mRadioJifen;
	private RadioButton mRadioMonery;
	private RadioButton mRadioRedpacket;
	
	/**
	 * Static, so every instance of this fragment shares it. It is passed as the list category to
	 * the goods request, and onClick maps it to the is_store extra.
	 */
	private static String type = "1";
	private static int JIFEN_GOODS_LIST = 11;
	private static int MONERY_GOODS_LIST = 12;
	private static int REDPACKET_GOODS_LIST = 13;
	
	private View mBannerLayout;
	
	private ListView mListView;
	private String storeID = "";
	
	private NetWorkUtils netWorkUtils = null;
	/**
	 * Written by worker threads, then read on the main thread only after the matching message
	 * arrives through mHandler.
	 */
	private List<StoreHomeRetunBean> mResult = null;
	private List<StoreAllGoodsBean> mList = null;
	private List<StoreHomeBannerBean> mBannerResult = null;
	private StoreAllGoodsListAdapter mAdapter = null;
	private ScheduledExecutorService scheduled = null;
	
	/**
	 * Sent as a string, so the first request asks for page "1".
	 */
	private int page = 1;
	
	/**
	 * What codes for mHandler. NO_DATA and ERROR have no case in its switch, so they leave the
	 * screen unchanged.
	 */
	private static final int SHOW_RETURN_DATA = 0;
	private static final int SHOW_BANNER = 30;
	private static final int NO_BANNER = 31;
	private static final int SHOW_GOODS_LIST = 20;
	private static final int ERROR = 444;
	private static final int NO_DATA = 1;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		mRootView = inflater.inflate(R.layout.fragment_store_home, null);
		// Read from the hosting activity's static field before any request starts, because all
		// three requests send it.
		storeID = StoreInfoActivity.storeID;
		initView();
		
		// Must exist before the three requests below, because their threads call it. The threads
		// run at the same time, so their messages can arrive in any order.
		netWorkUtils = new NetWorkUtils();
		getViewData();
		getHomeListData();
		getBannerData();
		return mRootView;
	}
	
	/**
	 * A no-argument Handler binds to the Looper of the thread that builds the fragment, so
	 * handleMessage runs there, where views may be changed.
	 */
	private Handler mHandler = new Handler(){
		public void handleMessage(Message msg){
			switch (msg.what) {
				case SHOW_RETURN_DATA:
					setRetunViewData();
					break;
				case SHOW_GOODS_LIST:
						setGoodsList();
						break;
				case SHOW_BANNER:
					setBanner();
					break;
				case NO_BANNER:
					mBannerLayout.setVisibility(View.GONE);
					break;					
				default:
						break;
			}
		}
	};
	
	/**
	 * Reads indices 0 to 3 of mBannerResult. getBannerData sends SHOW_BANNER for any size above
	 * zero, so slots without a banner are skipped here.
	 */
	protected void setBanner() {
		//显示Banner
		DisplayImageOptions options = new DisplayImageOptions.Builder()
		.showStubImage(R.drawable.loading_bg)
		.showImageForEmptyUri(R.drawable.loading_bg) // 设置图片Uri为空或是错误的时候显示的图片
		.showImageOnFail(R.drawable.loading_bg) 
		.bitmapConfig(Bitmap.Config.ARGB_8888)
		.imageScaleType(ImageScaleType.EXACTLY_STRETCHED)
		.build();
		// Index 0 always exists here because SHOW_BANNER is sent only for a non-empty list. The
		// bitmap is set by hand in the listener, so a failed load leaves mBannerOne unchanged.
		ImageLoader.getInstance().loadImage(mBannerResult.get(0).getPoster_picpath(),options,new ImageLoadingListener() {
			
			@Override
			public void onLoadingStarted(String arg0, View arg1) {
				
			}
			
			@Override
			public void onLoadingFailed(String arg0, View arg1, FailReason arg2) {
				
			}
			
			@Override
			public void onLoadingComplete(String arg0, View arg1, Bitmap bitmap) {
				System.out.println("-=-"+ arg0);
				mBannerOne.setImageBitmap(bitmap);
			}
			
			@Override
			public void onLoadingCancelled(String arg0, View arg1) {
				
			}
		});
		
		// Same path for index 2, except that a failed or cancelled load shows loading_bg_n
		// stretched with FIT_XY.
		if(mBannerResult.size() > 2) ImageLoader.getInstance().loadImage(mBannerResult.get(2).getPoster_picpath(),options,new ImageLoadingListener() {
			
			@Override
			public void onLoadingStarted(String arg0, View arg1) {
				
			}
			
			@Override
			public void onLoadingFailed(String arg0, View arg1, FailReason arg2) {
				mBannerThree.setScaleType(ImageView.ScaleType.FIT_XY);
				mBannerThree.setImageResource(R.drawable.loading_bg_n);
			}
			
			@Override
			public void onLoadingComplete(String arg0, View arg1, Bitmap bitmap) {
				System.out.println("-=-"+ arg0);
				mBannerThree.setImageBitmap(bitmap);
			}
			
			@Override
			public void onLoadingCancelled(String arg0, View arg1) {
				mBannerThree.setScaleType(ImageView.ScaleType.FIT_XY);
				mBannerThree.setImageResource(R.drawable.loading_bg_n);
			}
		});
		// Indices 1 and 3 let the loader bind straight to the view, so the stub, empty and fail
		// images from options apply to them.
		if(mBannerResult.size() > 1) ImageLoader.getInstance().displayImage(mBannerResult.get(1).getPoster_picpath(), mBannerTwo, options);
		if(mBannerResult.size() > 3) ImageLoader.getInstance().displayImage(mBannerResult.get(3).getPoster_picpath(), mBannerFour, options);
		// Listeners go only on slots that have a banner, so onClick's get(i) is reached only for
		// indices that exist.
		mBannerOne.setOnClickListener(this);
		if(mBannerResult.size() > 1) mBannerTwo.setOnClickListener(this);
		if(mBannerResult.size() > 2) mBannerThree.setOnClickListener(this);
		if(mBannerResult.size() > 3) mBannerFour.setOnClickListener(this);
	}

	/**
	 * The guard drops a result that arrives after the fragment has lost its activity or view.
	 */
	protected void setGoodsList() {
		//显示商品列表
		if(getActivity() == null || getView() == null){
			return;
		}
		mAdapter = new StoreAllGoodsListAdapter(getActivity(), mList);
		mListView.setAdapter(mAdapter);
		Utils.setListViewHeightBasedOnChildren(mListView);
	}

	private void getHomeListData() {
		//请求主页商品列表
		new Thread(){
			public void run(){
				Message msg = mHandler.obtainMessage();
				try {
					// With page at 1, this asks for the first page of the type "1" goods for this
					// store.
					List<StoreAllGoodsBean> list = netWorkUtils.getStoreAllGoodsList(storeID, type, String.valueOf(page));
					// A message goes out only for a non-empty list. An empty result or an
					// exception sends nothing, so the list keeps its previous content.
					if(list != null & list.size() > 0){
						mList = list;
						msg.what = SHOW_GOODS_LIST;
						mHandler.sendMessage(msg);
					}
				} catch (Exception e) {
				}
			}
		}.start();
	}

	/**
	 * Runs only after getViewData found at least one photo, so the modulo in ViewPagerTask never
	 * divides by zero while the executor is alive.
	 */
	protected void setRetunViewData() {
		//显示轮播图以及鲜花
		if(getActivity() == null || getView() == null){
			return;
		}
        mViewPager.setAdapter(new MyPagerAdapter(getActivity(), mResult));
        mIndicator.setViewPager(mViewPager);

        // Keeps currPage in step with user swipes, so the next automatic step continues from the
        // page the user chose.
        MyPageChangeListener listener = new MyPageChangeListener();
        mIndicator.setOnPageChangeListener(listener);
        
        // The executor is created on each call and kept in a field, so it is shut down when the
        // view is destroyed.
        scheduled = Executors.newSingleThreadScheduledExecutor();
        ViewPagerTask pagerTask = new ViewPagerTask();
        // 然后按照延迟2s执行job，之后间隔2s重复执行job
        scheduled.scheduleAtFixedRate(pagerTask, 2, 2, TimeUnit.SECONDS);
        
        homepage_return_layout = mRootView.findViewById(R.id.store_home_return_layout);
		Display currDisplay = getActivity().getWindowManager().getDefaultDisplay();
		int displayWidth = currDisplay.getWidth();
		// Sets the pager area to two thirds of the screen width with integer division. For a width
		// of 1080, one is 360 and tow is 720, giving a 1080×720 area. For a width of 1000, the
		// area is 1000×666.
		int one = displayWidth / 3;
		int tow = one * 2;
		ViewGroup.LayoutParams params = homepage_return_layout.getLayoutParams();
		params.height = tow;
		params.width = displayWidth;
		homepage_return_layout.setLayoutParams(params);
	}

	private void getBannerData() {
		//请求banner图片
		new Thread(){
			public void run(){
				Message msg = mHandler.obtainMessage();
				try {
					mBannerResult =  netWorkUtils.getStoreHomeBannerData(storeID);
					// A null or empty banner list hides the whole banner layout through NO_BANNER.
					if(mBannerResult != null && mBannerResult.size() > 0){
						msg.what = SHOW_BANNER;
					}else{
						msg.what = NO_BANNER;
					}
					mHandler.sendMessage(msg);
				} catch (Exception e) {
				}
			}
		}.start();
	}

	private void getViewData() {
		//请求主页轮播图以及鲜花
		new Thread(){
			public void run(){
				Message msg = mHandler.obtainMessage();
				try {
					mResult = netWorkUtils.getStoreHomeReturnPhoto(storeID);
					if(mResult != null && mResult.size() > 0){
						msg.what = SHOW_RETURN_DATA;
					}else{
						msg.what = NO_DATA;
					}
					mHandler.sendMessage(msg);
				} catch (Exception e) {
					// Reuses the message obtained before the request, so a failure still sends
					// exactly one message, which mHandler ignores.
					msg.what = ERROR;
					mHandler.sendMessage(msg);
				}
			}
		}.start();
	}

	private void initView() {
		
		mViewPager = (ViewPager) mRootView.findViewById(R.id.store_home_return);
        mIndicator = (CirclePageIndicator) mRootView.findViewById(R.id.store_home_indicator);
        mIndicator.setFillColor(getResources().getColor(R.color.red));
        mIndicator.setRadius(10);
        
        mBannerOne = (ImageView) mRootView.findViewById(R.id.store_home_banner_1);
        mBannerTwo = (ImageView) mRootView.findViewById(R.id.store_home_banner_2);
        mBannerThree = (ImageView) mRootView.findViewById(R.id.store_home_banner_3);
        mBannerFour = (ImageView) mRootView.findViewById(R.id.store_home_banner_4);
        
        mBannerLayout = (View) mRootView.findViewById(R.id.store_home_banner_layout);
        
        mRadioGroup = (RadioGroup) mRootView.findViewById(R.id.store_home_rg);
        mRadioJifen = (RadioButton) mRootView.findViewById(R.id.store_home_rb_jifen);
        mRadioMonery = (RadioButton) mRootView.findViewById(R.id.store_home_rb_monery);
        mRadioRedpacket = (RadioButton) mRootView.findViewById(R.id.store_home_rb_redpacket);
        
        mListView = (ListView) mRootView.findViewById(R.id.store_home_listview);
      //默认显示积分商品，单选框不可见
		mRadioJifen.setBackgroundResource(R.color.yellow1);
		// Checked before any listener is attached, so the yellow background for the default choice
		// is set directly above.
		mRadioJifen.setChecked(true);
		mRadioGroup.setVisibility(View.GONE);
		// Each of the three listeners switches only its own button between yellow1 when checked
		// and white when not. The group is hidden, so these run only if it is shown elsewhere.
		mRadioJifen.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				if(isChecked){
					mRadioJifen.setBackgroundResource(R.color.yellow1);
				}else{
					mRadioJifen.setBackgroundResource(R.color.white);
				}
			}
		});
		
		mRadioMonery.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				if(isChecked){
					mRadioMonery.setBackgroundResource(R.color.yellow1);
				}else{
					mRadioMonery.setBackgroundResource(R.color.white);
				}				
			}
		});
		
		mRadioRedpacket.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				if(isChecked){
					mRadioRedpacket.setBackgroundResource(R.color.yellow1);
				}else{
					mRadioRedpacket.setBackgroundResource(R.color.white);
				}				
			}
		});
	}
	
	/**
	 * Runs on the executor's thread, so it changes only the counter and hands the page change to
	 * the main-thread handler.
	 */
	private class ViewPagerTask implements Runnable {

        @Override
        public void run() {
            // Wraps around the photo count. With 3 photos, currPage goes 0, 1, 2, 0.
            currPage = (currPage + 1) % mResult.size();
            handler.sendEmptyMessage(0);
        }
    }
    /**
     * Moves the indicator, and through it the bound ViewPager, to currPage on the main thread. The
     * message's what is not checked.
     */
    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            // 设置当前
            mIndicator.setCurrentItem(currPage);
        }

    };
    
    private int currPage = 0;
    private int oldPage = 0;

    private class MyPageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrollStateChanged(int arg0) {

        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {

        }

        @Override
        public void onPageSelected(int position) {
            // Both fields take the selected page. The auto-advance task reads currPage.
            oldPage = position;
            currPage = position;
        }

    }

	/**
	 * Each banner opens GoodsInfo for the goods_id at the same index of mBannerResult. While type
	 * is its initial "1", is_store is "2".
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.store_home_banner_1:
			Intent intent1 = new Intent(getActivity(), GoodsInfo.class);
			if(type.equals("0")){
				intent1.putExtra("is_store", "1");
			}else{
				intent1.putExtra("is_store", "2");
			}
			intent1.putExtra("goods_id", mBannerResult.get(0).getGoods_id());
			// Sets the shared static type before launch, so GoodsInfo can read it.
			UserRelated.type = "3";
			// Called on the activity with request code 0, so the result is delivered to the
			// activity's onActivityResult, not to this fragment's.
			getActivity().startActivityForResult(intent1, 0);
		break;
		case R.id.store_home_banner_2:
			Intent intent2 = new Intent(getActivity(), GoodsInfo.class);
			if(type.equals("0")){
				intent2.putExtra("is_store", "1");
			}else{
				intent2.putExtra("is_store", "2");
			}
			intent2.putExtra("goods_id", mBannerResult.get(1).getGoods_id());
			UserRelated.type = "3";
			getActivity().startActivityForResult(intent2, 0);
		break;
		case R.id.store_home_banner_3:
			Intent intent3 = new Intent(getActivity(), GoodsInfo.class);
			if(type.equals("0")){
				intent3.putExtra("is_store", "1");
			}else{
				intent3.putExtra("is_store", "2");
			}
			intent3.putExtra("goods_id", mBannerResult.get(2).getGoods_id());
			UserRelated.type = "3";
			getActivity().startActivityForResult(intent3, 0);
		break;
		case R.id.store_home_banner_4:
			Intent intent4 = new Intent(getActivity(), GoodsInfo.class);
			if(type.equals("0")){
				intent4.putExtra("is_store", "1");
			}else{
				intent4.putExtra("is_store", "2");
			}
			intent4.putExtra("goods_id", mBannerResult.get(3).getGoods_id());
			UserRelated.type = "3";
			getActivity().startActivityForResult(intent4, 0);
		break;
		default:
			break;
		}
	}
	@Override
	public void onDestroyView() {
		if(scheduled != null){
			// shutdownNow stops the auto-advance task, so it no longer posts page changes after
			// the view is gone. Clearing the field lets a new view build a fresh executor.
			scheduled.shutdownNow();
			scheduled = null;
		}
		super.onDestroyView();
	}
	@Override
	public void onDestroy() {
		netWorkUtils = null;
		super.onDestroy();
	}
}
