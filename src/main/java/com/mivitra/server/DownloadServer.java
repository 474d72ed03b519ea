/*
 * Unbound service where each start spawns a thread that downloads the package from Api.LOADAPKPATH
 * into the update folder on external storage. The thread then signals a main-thread Handler with 0
 * for success or 1 otherwise. The handler either installs the saved file or shows a network-error
 * toast, and stops the service in both cases.
 */
package com.mivitra.server;

import android.app.Service;
import android.content.Intent;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;

import com.mivitra.api.Api;
import com.mivitra.utils.MyToast;
import com.mivitra.utils.Utils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 后台下载新版本安装包,下载完成后安装并停止服务
 */
public class DownloadServer extends Service {
	private static final String APK_NAME = "QunYaoShopApp.apk";

	/**
	 * Created on the main thread, so messages from the download thread are handled there; stopSelf
	 * runs whatever the outcome.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			if (msg.what == 0) {
				new Utils().installApk(DownloadServer.this, APK_NAME);
			} else {
				MyToast.showMsg("网络异常,请稍后重试");
			}
			stopSelf();
		}
	};

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		new Thread() {
			public void run() {
				// Starts as failure; only a completed copy sets 0, so any exception or a status of
				// 400 or above reports 1.
				int what = 1;
				try {
					File dir = new File(Environment.getExternalStorageDirectory() + "/MiviTra/Update");
					// If the folder still doesn't exist, FileOutputStream throws
					// FileNotFoundException, an IOException, and the failure message is sent.
					dir.mkdirs();
					HttpURLConnection conn = (HttpURLConnection) new URL(Api.LOADAPKPATH).openConnection();
					if (conn.getResponseCode() < 400) {
						InputStream is = conn.getInputStream();
						FileOutputStream fos = new FileOutputStream(new File(dir, APK_NAME));
						byte[] buf = new byte[1024];
						int numRead;
						// read returns -1 at end of stream; each chunk of up to 1024 bytes is
						// written as soon as it is read.
						while ((numRead = is.read(buf)) > 0) {
							fos.write(buf, 0, numRead);
						}
						fos.close();
						is.close();
						what = 0;
					}
					conn.disconnect();
				} catch (IOException e) {
					e.printStackTrace();
				}
				handler.sendEmptyMessage(what);
			}
		}.start();
		// If the system kills the service mid-download, it is not restarted.
		return START_NOT_STICKY;
	}
}
