/*
 * Backs the settings screen with nine fixed rows built once in the constructor, each a map with a
 * "name" label and a "text" value. Clicks are routed by comparing the row's name string, so
 * renaming a label in getData also needs its matching branch changed. The adapter is the click
 * listener for the password popup's three buttons, and the popupWindow field links showPopupwindow
 * to that onClick. A background version check hands its result through webVersion to the handler,
 * which prompts for an update. Context is cast to Activity for each startActivity call, so it must
 * be an Activity.
 */
package com.mivitra.adapter;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;

import com.mivitra.data.UserRelated;
import com.mivitra.map.SubmitMsgActivity;
import com.mivitra.server.DownloadServer;
import com.mivitra.shop.R;
import com.mivitra.shop.UpdatePassWord;
import com.mivitra.shop.UserInfo;
import com.mivitra.utils.ClearCacheUtils;
import com.mivitra.utils.MyToast;
import com.mivitra.utils.NetWorkUtils;
import com.mivitra.utils.Utils;
import com.mivitra.view.AboutQunYaoActivity;
import com.mivitra.view.VerssionInfoActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AppSettingAdapter extends BaseAdapter implements View.OnClickListener {

	private Context mContext;
	private List<Map<String, String>> mList;
	private LayoutInflater mInflater;
	private PopupWindow popupWindow;
	private String shareImgPath;// 分享图片的本地路径
	/**
	 * Written by the background thread in checkVersion and read by the handler; starts empty.
	 */
	private String webVersion = "";
	private Dialog downDialog;

	/**
	 * mContext is assigned before getData runs because the cache-size and phone-number rows read
	 * through it.
	 */
	public AppSettingAdapter(Context mContext, String shareImgPath) {
		super();
		this.mContext = mContext;
		this.mList = getData();
		this.shareImgPath = shareImgPath;
		mInflater = LayoutInflater.from(mContext);
	}

	private List<Map<String, String>> getData() {
		List<Map<String, String>> result = new ArrayList<Map<String, String>>();
		Map<String, String> map = new HashMap<String, String>();
		map.put("name", "个人信息");
		map.put("text", "");
		result.add(map);
		map = new HashMap<String, String>();
		map.put("name", "修改密码");
		map.put("text", "");
		result.add(map);
		map = new HashMap<String, String>();
		map.put("name", "关于我们");
		map.put("text", "");
		result.add(map);
		map = new HashMap<String, String>();
		map.put("name", "意见反馈");
		map.put("text", "");
		result.add(map);
		map = new HashMap<String, String>();
		map.put("name", "推荐给好友");
		map.put("text", "");
		result.add(map);
		map = new HashMap<String, String>();
		map.put("name", "无图模式");
		map.put("text", "");
		result.add(map);
		map = new HashMap<String, String>();
		map.put("name", "清除缓存");
		// Cache size is read once here; the row text is not recomputed on later binds.
		map.put("text", "" + ClearCacheUtils.getCacheSize(mContext));
		result.add(map);
		map = new HashMap<String, String>();
		map.put("name", "版本信息");
		map.put("text", "");
		result.add(map);
		map = new HashMap<String, String>();
		// The phone number is part of the label itself, which is why the click branch matches with
		// contains rather than equals.
		map.put("name", "客服热线 : "
				+ mContext.getResources().getString(R.string.setting_customer_phone));
		map.put("text", "");
		result.add(map);

		return result;
	}

	@Override
	public int getCount() {
		return mList.size();
	}

	@Override
	public Object getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		MyViewHolder mViewHolder;

		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.adapter_setting_item, null);
			mViewHolder = new MyViewHolder();
			mViewHolder.name = (TextView) convertView.findViewById(R.id.setting_item_name);
			mViewHolder.text = (TextView) convertView.findViewById(R.id.setting_item_tv);
			mViewHolder.img = (ImageView) convertView.findViewById(R.id.setting_item_img);
			mViewHolder.view = (View) convertView.findViewById(R.id.setting_bg);
			convertView.setTag(mViewHolder);
		} else {
			mViewHolder = (MyViewHolder) convertView.getTag();
		}

		final Map<String, String> map = mList.get(position);
		
		//只有第5项显示背景
		if (position != 4) {
			// Index 4 is 推荐给好友, the fifth map added in getData.
			mViewHolder.view.setVisibility(View.GONE);
		}
		
		
		// The icon shows the no-image switch, so when images are loaded (isLoadImage true) the
		// switch reads as off.
		if (map.get("name").equals("无图模式")) {
			if (UserRelated.isLoadImage) {
				mViewHolder.img.setImageResource(R.drawable.setting_off);
			}else{
				mViewHolder.img.setImageResource(R.drawable.setting_on);
			}
		}
	
		mViewHolder.name.setText(map.get("name"));
		mViewHolder.text.setText(map.get("text"));
		
		// Captured for the listener; getView replaces the listener on every bind, so these always
		// point at this row's views.
		final TextView tv = mViewHolder.text;
		final ImageView img = mViewHolder.img;
		
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (map.get("name").equals("个人信息")) {
					((Activity)mContext).startActivity(new Intent().setClass(mContext, 
							UserInfo.class));
				}else if (map.get("name").equals("修改密码")) {
					showPopupwindow(v);
				}else if (map.get("name").equals("关于我们")) {
					((Activity)mContext).startActivity(new Intent(mContext, AboutQunYaoActivity.class));
				}else if (map.get("name").equals("意见反馈")) {
					Intent intent = new Intent(mContext, SubmitMsgActivity.class);
					intent.putExtra("msg_title", "意见反馈");
					((Activity)mContext).startActivity(intent);
				}else if (map.get("name").equals("推荐给好友")) {
					showShare();
				}else if (map.get("name").equals("无图模式")) {
					isLoadingIamge(img);
				}else if (map.get("name").equals("清除缓存")) {
					// The label is set straight to 0B rather than re-reading the cache size.
					ClearCacheUtils.cleanInternalCache(mContext);
					tv.setText("0B");
					MyToast.showMsg("已清除");
				}else if (map.get("name").equals("版本信息")) {
					Intent i = new Intent(mContext, VerssionInfoActivity.class);
					((Activity)mContext).startActivity(i);
				}else if (map.get("name").contains("客服热线")) {
					// ACTION_CALL places the call directly instead of opening the dialer and needs
					// the CALL_PHONE permission; trim drops whitespace around the resource number.
					Intent i = new Intent(Intent.ACTION_CALL, 
							Uri.parse("tel:"+mContext.getResources().getString(R.string.setting_customer_phone).trim()));
					((Activity)mContext).startActivity(i);
				}
				
			}
		});
		
		return convertView;
	
	}
	
	/**
	 * Flips the static UserRelated.isLoadImage flag, sets the icon to match, and saves the new
	 * value under key "is" in the private preferences file "isLodingImage"; commit writes
	 * synchronously before the toast appears.
	 */
	protected void isLoadingIamge(ImageView img) {
		SharedPreferences sp = mContext.getSharedPreferences("isLodingImage",
				Activity.MODE_PRIVATE);
		SharedPreferences.Editor edit = sp.edit();
		if (!UserRelated.isLoadImage) {
			UserRelated.isLoadImage = true;
			img.setImageResource(R.drawable.setting_off);
			edit.putBoolean("is", true);
		}else{
			UserRelated.isLoadImage = false;
			img.setImageResource(R.drawable.setting_on);
			edit.putBoolean("is", false);
		}
		
		edit.commit();
		MyToast.showMsg("下次打开“示例商城”时生效");
	}

	/** 密码弹框 **/
	private void showPopupwindow(View view) {
		View popupView = LayoutInflater.from(mContext).inflate(
				R.layout.popupwindow_lay, null);
		TextView edit_login = (TextView) popupView
				.findViewById(R.id.mepage_popup_edit_login);
		TextView edit_pay = (TextView) popupView
				.findViewById(R.id.mepage_popup_edit_pay);
		TextView popupDismiss = (TextView) popupView
				.findViewById(R.id.mepage_popup_dismiss);
		edit_login.setOnClickListener(this);
		edit_pay.setOnClickListener(this);
		popupDismiss.setOnClickListener(this);

		// 创建PopupWindow对象
		popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT,true);
		popupWindow.setOutsideTouchable(true);
		popupWindow.setFocusable(true);
		popupWindow.setBackgroundDrawable(mContext.getResources().getDrawable(
						R.color.white));

		// 设置事件
		popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
			}
		});

		// 选在pop窗口的显示位置
		popupWindow.showAtLocation(view, Gravity.BOTTOM, 0, 0);
	}

	private class MyViewHolder {
		TextView name;
		TextView text;
		ImageView img;
		View view;
	}

	/**
	 * The network call runs off the main thread; only the handler touches the UI once the message
	 * arrives.
	 */
	protected void checkVersion() {
		new Thread(new Runnable() {
			@Override
			public void run() {
				webVersion = new NetWorkUtils().getWebVersion();
				Message message = handler.obtainMessage();
				message.what = 0;
				handler.sendMessage(message);
			}
		}).start();
	}

	/**
	 * Built with the no-argument Handler constructor when the adapter is created, so messages run
	 * on the looper of the thread that built the adapter.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:// 检查版本更新
				UserRelated.localversion = ""+ Utils.getVersionInfo(mContext).versionCode;
				// Any mismatch between the local versionCode and webVersion prompts, not only a
				// newer server version; an empty webVersion also differs.
				if (!UserRelated.localversion.equals(webVersion)) {
					// The positive slot is labelled 取消 and does nothing; the negative slot,
					// labelled 确定, starts DownloadServer.
					downDialog = new AlertDialog.Builder(mContext)
							.setMessage("当前已有最新版本是否更新")
							.setPositiveButton("取消",new android.content.DialogInterface.OnClickListener() {

								@Override
								public void onClick(DialogInterface dialog,
										int which) {

								}
							})
							.setNegativeButton("确定",new android.content.DialogInterface.OnClickListener() {

								@Override
								public void onClick(DialogInterface dialog,int which) {
									Intent intent = new Intent(mContext,DownloadServer.class);
									mContext.startService(intent);
								}
							}).create();
					downDialog.show();
				} else {
					MyToast.showMsg("当前已是最新版本");
				}
				break;

			default:
				break;
			}
		}

	};

	private void showShare() {
		String url ="http://www.shop.example/app.htm" ;
		// initSDK is called on every share, before the OnekeyShare request is filled in.
		ShareSDK.initSDK(mContext);
		OnekeyShare oks = new OnekeyShare();
		// 关闭sso授权
		oks.disableSSOWhenAuthorize(); 

		// title标题
		oks.setTitle("分享");
		// titleUrl是标题的网络链接
		oks.setTitleUrl(url);
		// text是分享文本
		oks.setText(""+url);
		// imagePath是图片的本地路径
		oks.setImagePath(shareImgPath);
		// The link target is the same url used for the title link and the text.
		oks.setUrl(url);
		// comment是我对这条分享的评论
		oks.setComment("超赞");
		// site是分享此内容的网站名称
		oks.setSite("示例商城");
		// siteUrl是分享此内容的网站地址
		oks.setSiteUrl("www.shop.example");
		// 启动分享GUI
		oks.show(mContext);

	}
	@Override
	public void onClick(View v) {
		// Only the three popup views register this listener, and they can only be clicked once
		// showPopupwindow has shown the window, so popupWindow is set here.
		switch (v.getId()) {
		case R.id.mepage_popup_edit_login:// 修改登录密码
			if (popupWindow.isShowing()) {
				popupWindow.dismiss();
			}

			// The two password branches differ only in their extras: intentType login or pay, plus
			// the title and hint passed to UpdatePassWord.
			Intent intent = new Intent(mContext, UpdatePassWord.class);
			intent.putExtra("intentType", "login");
			intent.putExtra("title", "修改登录密码");
			intent.putExtra("hint", "请输入原登陆密码");
			((Activity)mContext).startActivity(intent);
			break;
		case R.id.mepage_popup_edit_pay:// 修改支付密码
			if (popupWindow.isShowing()) {
				popupWindow.dismiss();
			}

			Intent intent1 = new Intent(mContext, UpdatePassWord.class);
			intent1.putExtra("intentType", "pay");
			intent1.putExtra("title", "修改支付密码");
			intent1.putExtra("hint", "请输入原支付密码");
			((Activity)mContext).startActivity(intent1);
			break;
		case R.id.mepage_popup_dismiss:
			popupWindow.dismiss();
			break;
		default:
			break;
		}

	}
}
