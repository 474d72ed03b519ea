/*
 * Shows the installed app's version name and, when the check label is tapped, fetches the server's
 * version on a background thread. The result is passed back to the main thread through a Handler
 * message, where it is compared with the local version code. The user then gets either a toast or
 * a dialog that can start the download service. The worker thread and the handler share the
 * webVersion field.
 */
package com.mivitra.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.mivitra.data.UserRelated;
import com.mivitra.server.DownloadServer;
import com.mivitra.shop.R;
import com.mivitra.utils.MyToast;
import com.mivitra.utils.NetWorkUtils;
import com.mivitra.utils.Utils;

public class VerssionInfoActivity extends Activity implements View.OnClickListener {

	private Context mContext = null;
	private ImageView mBack;
	private TextView mVerssionName, mCheckVerssion;
	/**
	 * Written by the worker thread in checkVersion and read by the handler on the main thread; it
	 * stays empty until the first check finishes.
	 */
	private String webVersion = "";
	private Dialog downDialog = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_verssion);
		mContext = this;
		initView();
	}

	private void initView() {
		mBack = (ImageView) findViewById(R.id.verssion_back);
		mVerssionName = (TextView) findViewById(R.id.verssion_versionName);
		mCheckVerssion = (TextView) findViewById(R.id.verssion_checkVerssion);
		PackageInfo verssionInfo = Utils.getVersionInfo(this);
		String verssionName = verssionInfo.versionName;
		mVerssionName.setText("V " + verssionName);
		mBack.setOnClickListener(this);
		mCheckVerssion.setOnClickListener(this);
	}

	/**
	 * Built during construction on the main thread, so handleMessage runs on the UI thread, where
	 * toasts and dialogs can be shown.
	 */
	private Handler handler = new Handler() {

		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case 0:
				// The version code is compared as a string: local code 12 becomes "12", and only
				// an exact match with webVersion gives the toast; any other reply, including an
				// empty one, leads to the dialog.
				UserRelated.localversion = Utils.getVersionInfo(mContext).versionCode + "";
				if (UserRelated.localversion.equals(webVersion)) {
					MyToast.showMsg("当前已是最新版本");
				} else if (!isFinishing()) {
					downDialog = new AlertDialog.Builder(mContext).setMessage("当前已有最新版本是否更新").setPositiveButton("取消", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface arg0, int arg1) {
						}
					}).setNegativeButton("确定", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface arg0, int arg1) {
							mContext.startService(new Intent(mContext, DownloadServer.class));
						}
					}).create();
					downDialog.show();
				}
				break;
			}
		};
	};

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.verssion_back:
			finish();
			break;
		case R.id.verssion_checkVerssion:
			checkVersion();
			break;
		}
	}

	protected void checkVersion() {
		// The network call runs off the main thread, and message 0 hands the result to the
		// handler.
		new Thread(new Runnable() {
			public void run() {
				NetWorkUtils network = new NetWorkUtils();
				webVersion = network.getWebVersion();
				Message message = handler.obtainMessage();
				message.what = 0;
				handler.sendMessage(message);
			}
		}).start();
	}

}
