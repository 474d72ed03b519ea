/*
 * Sets up app-wide services once per process, before any screen runs: push messaging, the toast
 * helper, the map SDK and the image loader. It also holds a static home-page flag and one window
 * layout object that all callers share.
 */
package com.mivitra.shop;

import android.app.Application;
import android.content.Context;
import android.view.WindowManager;

import cn.jpush.android.api.JPushInterface;

import com.baidu.mapapi.SDKInitializer;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.mivitra.utils.MyToast;

/**
 * 全局Application
 */
public class MiviTraApplication extends Application{
	/**
	 * 是否是首页
	 */
	public static boolean isFirsthome = true;
	@Override
	public void onCreate() {
		super.onCreate();
		JPushInterface.init(this);//极光推送初始化
		MyToast.init(getApplicationContext());//初始化土司
		SDKInitializer.initialize(this);//初始化地图
		initImageLoader(getApplicationContext());//初始化图片框架
	}
	/**
	 * 初始化ImageLoader
	 * @param context
	 */
	public static void initImageLoader(Context context) {
		// The disk cache is capped at 50 files. ImageLoader.getInstance() must be initialised with
		// this configuration before any image is shown, which is why this runs in onCreate.
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context)
		
		.discCacheFileCount(50) // 缓存文件数量
		.writeDebugLogs()
		.build();
		// Initialize ImageLoader with configuration.
		ImageLoader.getInstance().init(config);
	}

	/**
	 * getWindowParams returns this same instance on every call, so one caller's edits are seen by
	 * every other caller.
	 */
	private WindowManager.LayoutParams windowParams = new WindowManager.LayoutParams();

	public WindowManager.LayoutParams getWindowParams() {
		return windowParams;
	}
}
