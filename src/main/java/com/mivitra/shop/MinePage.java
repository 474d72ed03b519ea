/*
 * Builds the account tab. On creation it checks connectivity, then either logs in again from
 * stored credentials on a worker thread or fills the views at once, showing the user's name,
 * avatar, a role-specific extra list and the order and wallet shortcuts. One main-thread handler
 * receives results from the worker threads: INIT_VIEW builds the views once login succeeds, UPDATE
 * compares the fetched server version with the local one and may offer an update, and DOWN drives
 * the download progress dialog until the package is installed. User state is shared through static
 * UserRelated fields, which both the login thread and initView read and write.
 */
package com.mivitra.shop;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.mivitra.adapter.MineBaseListAdapter;
import com.mivitra.adapter.MineOtherListAdapter;
import com.mivitra.api.Api;
import com.mivitra.data.DataLogin;
import com.mivitra.data.UserRelated;
import com.mivitra.utils.MyToast;
import com.mivitra.utils.NetWorkUtils;
import com.mivitra.utils.Utils;
import com.mivitra.view.AppSettingActivity;
import com.mivitra.view.MyConsume;
import com.tarena.utils.ImageCircleView;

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

@SuppressLint({ "NewApi", "HandlerLeak" })
public class MinePage extends Fragment implements OnClickListener {
	// Root view inflated in onCreateView; initView looks up every child through it, so it must
	// exist before any INIT_VIEW message is handled.
	private View minepage;


	private FragmentManager manager;
	private TextView title_update;
	private ImageView mine_setting;
	private ImageView mine_msg;
	private View user_layout;

	// 更新系统变量
	private static final int UPDATE = 0;
	// Handler message codes; for DOWN, arg1 carries the bytes received so far and arg2 the total
	// content length.
	private static final int DOWN = 1;
	private static final int INIT_VIEW = 2;
	// Progress layout shown inside the download dialog; it is inflated in initView, so it exists
	// before updateAPK needs it.
	private View downloadview;
	private ProgressBar progress;
	private TextView progresstext;
	// Download address and the file name saved under the external update folder; the same name is
	// passed to installApk.
	private String downLoadPath = Api.LOADAPKPATH;
	private String apkName = "QunYaoShopApp.apk";
	private AlertDialog downDialog;
	private TextView mAllOrder;
	private View mNoPay;
	private View mNoSend;
	private View mNoOk;
	private View mNoPing;
	private View mMyYue;
	private View mMyJinfen;
	private View mMyMonery;
	private View mMyRedPacket;
	private View mMyYongjin;
	private ListView baseList;
	private MineBaseListAdapter baseListAdapter;

	// Written by the version-check thread and read by updateAPK after the UPDATE message arrives.
	private String webVersion;

	// 快捷登录变量
	private SharedPreferences sp;
	private ImageCircleView user_image;
	private TextView user_name;
	private PopupWindow popupWindow;
	private RadioButton radiobutton_homepage;
	private View mine_otherLayout;
	private TextView mine_other_name;
	private ListView mine_other_list;
	private MineOtherListAdapter otherAdapter;

	// Built when the fragment is created, so it runs on the main thread; worker threads post here
	// to touch views.
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case UPDATE:
				updateAPK();
				break;
			case DOWN:
				// Example: arg1 = 512000 of arg2 = 1024000 bytes shows (int)(100.0 * 512000 /
				// 1024000) = 50%.
				progress.setMax(msg.arg2);
				progress.setProgress(msg.arg1);
				progresstext
						.setText((int) (100.0 * msg.arg1 / msg.arg2)
								+ "%");
				// Progress reaches max when the bytes read equal the reported length; the dialog
				// then closes, the saved file goes to the installer and the host activity
				// finishes.
				if (progress.getProgress() == progress.getMax()) {
					downDialog.cancel();
					new Utils().installApk(getActivity(),
							apkName);
					getActivity().finish();
				}
				break;
			case INIT_VIEW:
				// Login may finish after the fragment is detached; with no activity, initView
				// would fail on getActivity(), so the message is dropped.
				if (getActivity() != null)
					initView();
				break;
			}
		}
	};

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// attachToRoot is false because the fragment manager attaches the returned view itself.
		minepage = inflater.inflate(R.layout.minepage, container, false);
		// 获得网络状态
		if (Utils.getNetState(getActivity())) {
			// After a profile edit or a payment, the cached user data is refreshed by logging in
			// again, and the views are built later through INIT_VIEW; otherwise they are built at
			// once. With no network, no views are wired.
			if (UserRelated.isEditInfo || UserRelated.isPayOk) {
				// 快捷登陆
				AutoLogin();
			} else {
				initView();
			}
		} else {
			MyToast.showMsg("网络未连接");
		}
		return minepage;
	}

	// 初始化界面
	private void initView() {
		// Inflated with no parent because it is placed in a dialog, not in this page.
		downloadview = getActivity().getLayoutInflater().inflate(
				R.layout.download_progress, null);
		progress = (ProgressBar) downloadview
				.findViewById(R.id.download_progress_progress);
		progresstext = (TextView) downloadview
				.findViewById(R.id.download_progress_textview);
		// 长按标题手动检查更新
		title_update = (TextView) minepage
				.findViewById(R.id.ware_list_item_name);
		// Long-pressing the title starts a version check; returning false does not consume the
		// event.
		title_update.setOnLongClickListener(new View.OnLongClickListener() {
			@Override
			public boolean onLongClick(View v) {
				MyToast.showMsg("手动检查更新");
				getNewsWebVersion();
				return false;
			}
		});

		mine_setting = (ImageView) minepage.findViewById(R.id.mine_page_setting);
		// Looked up in the host activity, not in this fragment, so onActivityResult can switch the
		// bottom tab back to home.
		radiobutton_homepage = (RadioButton) getActivity().findViewById(R.id.main_radio0);
		mine_msg = (ImageView) minepage.findViewById(R.id.mine_page_msg);
		user_layout = minepage.findViewById(R.id.minepage_userinfolayout);
		user_image = (ImageCircleView) minepage
				.findViewById(R.id.minepage_circleimageview);
		user_name = (TextView) minepage.findViewById(R.id.minepage_username);
		mAllOrder = (TextView) minepage.findViewById(R.id.mine_allorder);
		mNoPay = minepage.findViewById(R.id.mine_order_nopay);
		mNoSend = minepage.findViewById(R.id.mine_order_nosend);
		mNoOk = minepage.findViewById(R.id.mine_order_nook);
		mNoPing = minepage.findViewById(R.id.mine_order_noping);
		mMyYue = minepage.findViewById(R.id.mine_my_yue);
		mMyJinfen = minepage.findViewById(R.id.mine_my_jifen);
		mMyMonery = minepage.findViewById(R.id.mine_my_xianjin);
		mMyRedPacket = minepage.findViewById(R.id.mine_my_redpacket);
		mMyYongjin = minepage.findViewById(R.id.mine_my_yong);

		baseList = (ListView) minepage.findViewById(R.id.mine_base_list);

		// 其他信息
		mine_otherLayout = minepage.findViewById(R.id.minepage_otherlayout);
		mine_other_name = (TextView) minepage
				.findViewById(R.id.minepage_other_name);
		mine_other_list = (ListView) minepage
				.findViewById(R.id.minepage_other_list);

		// 定义一个fragment的管理者
		manager = getActivity().getSupportFragmentManager();

		// Same preferences file that AutoLogin reads the saved credentials from.
		sp = getActivity().getSharedPreferences("user",
				getActivity().MODE_PRIVATE);

		// The avatar click is wired in both login states; onClick ignores it when the user is not
		// logged in.
		user_image.setOnClickListener(this);

		// When logged out, the settings, message, order and wallet listeners are never attached,
		// so those views do nothing.
		if (!UserRelated.user_login) {// 未登录
			user_layout.setVisibility(View.GONE);
		} else {
			// 已经登录
			user_name.setText("Hi,  " + UserRelated.name);
			user_layout.setVisibility(View.VISIBLE);
			// 显示头部图像

			if (UserRelated.image.contains(".9")) {
				// Removes every ".9" from the avatar address before loading, e.g. "a.9.png"
				// becomes "a.png".
				UserRelated.image = UserRelated.image.replace(".9", "").trim();
			}
			if (UserRelated.image != null && !UserRelated.image.equals("")) {
				ImageLoader.getInstance().displayImage(UserRelated.image,
						user_image, Utils.getOptions()); // 加载图片
			} else {
				user_image.setImageResource(R.drawable.ic_launcher);
			}

			// 处理list
			baseListAdapter = new MineBaseListAdapter(getActivity());
			baseList.setAdapter(baseListAdapter);
			// Recomputes the list height from its rows, so it must follow setAdapter.
			Utils.setListViewHeightBasedOnChildren(baseList);

			// user_type chooses which parallel name and url arrays fill the extra list, and which
			// classNames entry titles it: 3 uses index 0, 4 uses 1, 5 uses 3, 6 uses 2. Each row
			// map holds "tv" for the label and "url" for the target. Other types leave that
			// section as the layout defines it.
			if (UserRelated.user_type.equals("3")) {
				// 区域经理
				List<Map<String, String>> lists = new ArrayList<Map<String, String>>();
				// cityUrls is read at each cityNames index, so it must be at least as long.
				for (int i = 0; i < UserRelated.cityNames.length; i++) {
					Map<String, String> maps = new HashMap<String, String>();
					maps.put("tv", UserRelated.cityNames[i]);
					maps.put("url", UserRelated.cityUrls[i]);
					lists.add(maps);
				}
				mine_other_name.setText(UserRelated.classNames[0]);
				otherAdapter = new MineOtherListAdapter(getActivity(), lists);
				mine_other_list.setAdapter(otherAdapter);
				Utils.setListViewHeightBasedOnChildren(mine_other_list);
				mine_otherLayout.setVisibility(View.VISIBLE);
			} else if (UserRelated.user_type.equals("4")) {
				// 省级经理
				List<Map<String, String>> lists = new ArrayList<Map<String, String>>();
				for (int i = 0; i < UserRelated.provinceNames.length; i++) {
					Map<String, String> maps = new HashMap<String, String>();
					maps.put("tv", UserRelated.provinceNames[i]);
					maps.put("url", UserRelated.provinceUrls[i]);
					lists.add(maps);
				}
				mine_other_name.setText(UserRelated.classNames[1]);
				otherAdapter = new MineOtherListAdapter(getActivity(), lists);
				mine_other_list.setAdapter(otherAdapter);
				Utils.setListViewHeightBasedOnChildren(mine_other_list);
				mine_otherLayout.setVisibility(View.VISIBLE);
			} else if (UserRelated.user_type.equals("5")) {
				// 店主
				List<Map<String, String>> lists = new ArrayList<Map<String, String>>();
				for (int i = 0; i < UserRelated.storeNames.length; i++) {
					Map<String, String> maps = new HashMap<String, String>();
					maps.put("tv", UserRelated.storeNames[i]);
					maps.put("url", UserRelated.storeUrls[i]);
					lists.add(maps);
				}
				mine_other_name.setText(UserRelated.classNames[3]);
				otherAdapter = new MineOtherListAdapter(getActivity(), lists);
				mine_other_list.setAdapter(otherAdapter);
				Utils.setListViewHeightBasedOnChildren(mine_other_list);
				mine_otherLayout.setVisibility(View.VISIBLE);
			} else if (UserRelated.user_type.equals("6")) {
				// 体验者
				List<Map<String, String>> lists = new ArrayList<Map<String, String>>();
				for (int i = 0; i < UserRelated.experNames.length; i++) {
					Map<String, String> maps = new HashMap<String, String>();
					maps.put("tv", UserRelated.experNames[i]);
					maps.put("url", UserRelated.experUrls[i]);
					lists.add(maps);
				}
				mine_other_name.setText(UserRelated.classNames[2]);
				otherAdapter = new MineOtherListAdapter(getActivity(), lists);
				mine_other_list.setAdapter(otherAdapter);
				Utils.setListViewHeightBasedOnChildren(mine_other_list);
				mine_otherLayout.setVisibility(View.VISIBLE);
			}

			mine_setting.setOnClickListener(this);
			mine_msg.setOnClickListener(this);

			mAllOrder.setOnClickListener(this);
			mNoPay.setOnClickListener(this);
			mNoSend.setOnClickListener(this);
			mNoOk.setOnClickListener(this);
			mNoPing.setOnClickListener(this);

			mMyYue.setOnClickListener(this);
			mMyJinfen.setOnClickListener(this);
			mMyMonery.setOnClickListener(this);
			mMyRedPacket.setOnClickListener(this);
			mMyYongjin.setOnClickListener(this);

			user_layout.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.mine_page_msg:
			// Resets the message icon to its plain drawable before the message list opens.
			mine_msg.setImageResource(R.drawable.mine_msg);

			Intent in = new Intent(getActivity(), UserMsgActivity.class);
			startActivity(in);
			break;
		case R.id.mine_page_setting:
			// 设置
			Intent set = new Intent(getActivity(), AppSettingActivity.class);
			// Request code 0 is matched in onActivityResult to return to the home tab.
			startActivityForResult(set, 0);
			break;
		case R.id.minepage_circleimageview:
			// 用户头像
			if (UserRelated.user_login) {
				getActivity().startActivity(new Intent().setClass(getActivity(), UserInfo.class));
			}
			break;
		case R.id.mine_allorder:
			// 所有订单
			Intent intent = new Intent(getActivity(), UserOrderInfo.class);
			// The "state" extra picks the UserOrderInfo view: 0 for all orders and for unpaid, 1
			// awaiting shipment, 2 awaiting receipt, 3 awaiting review.
			intent.putExtra("state", String.valueOf(0));
			getActivity().startActivity(intent);
			break;
		case R.id.mine_order_nopay:
			// 未付款
			intent = new Intent(getActivity(), UserOrderInfo.class);
			intent.putExtra("state", String.valueOf(0));
			getActivity().startActivity(intent);
			break;
		case R.id.mine_order_nosend:
			// 等待卖家发货
			intent = new Intent(getActivity(), UserOrderInfo.class);
			intent.putExtra("state", String.valueOf(1));
			getActivity().startActivity(intent);
			break;
		case R.id.mine_order_nook:
			// 等待收货
			intent = new Intent(getActivity(), UserOrderInfo.class);
			intent.putExtra("state", String.valueOf(2));
			getActivity().startActivity(intent);
			break;
		case R.id.mine_order_noping:
			// 尚未评价
			intent = new Intent(getActivity(), UserOrderInfo.class);
			intent.putExtra("state", String.valueOf(3));
			getActivity().startActivity(intent);
			break;
		case R.id.mine_my_yue:
			// 我的余额
			intent = new Intent(getActivity(), MyConsume.class);
			// The "fromType" extra picks the account MyConsume shows: 1 balance, 2 points, 3 cash
			// wallet, 4 vouchers, 5 commission.
			intent.putExtra("fromType", "1");
			getActivity().startActivity(intent);
			break;
		case R.id.mine_my_jifen:
			// 我的积分
			intent = new Intent(getActivity(), MyConsume.class);
			intent.putExtra("fromType", "2");
			getActivity().startActivity(intent);
			break;
		case R.id.mine_my_xianjin:
			// 我的现金钱包
			intent = new Intent(getActivity(), MyConsume.class);
			intent.putExtra("fromType", "3");
			getActivity().startActivity(intent);
			break;
		case R.id.mine_my_redpacket:
			// 我的代金券
			intent = new Intent(getActivity(), MyConsume.class);
			intent.putExtra("fromType", "4");
			getActivity().startActivity(intent);
			break;
		case R.id.mine_my_yong:
			// 我的佣金
			intent = new Intent(getActivity(), MyConsume.class);
			intent.putExtra("fromType", "5");
			getActivity().startActivity(intent);
			break;
		default:
			break;
		}
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	// If the saved username or password is empty, no request is made and no INIT_VIEW message is
	// posted.
	private void AutoLogin() {
		// 快捷登陆
		SharedPreferences sp = getActivity().getSharedPreferences("user", getActivity().MODE_PRIVATE);
		final String username = sp.getString("username", "");
		final String password = sp.getString("password", "");

		if (!username.equals("") && !password.equals("")) {
			new Thread(new Runnable() {
				@Override
				public void run() {
					// Runs on a worker thread because it makes a network call.
					DataLogin postDataLogin = new NetWorkUtils().postDataLogin(username, password);
					// Status 0 means success: the returned profile is copied into UserRelated,
					// only one refresh flag is cleared (isEditInfo first), then INIT_VIEW is
					// posted so the views are built on the main thread. Any other status posts
					// nothing.
					if (postDataLogin.getStatus() == 0) {
						UserRelated.user_login = true;
						UserRelated.id = postDataLogin.getId();
						UserRelated.name = postDataLogin.getName();
						UserRelated.sid = postDataLogin.getSid();
						UserRelated.image = postDataLogin.getPortrait();
						UserRelated.user_price = postDataLogin.getIntegeral();
						UserRelated.user_voucher = postDataLogin
								.getRedpacket();
						UserRelated.user_one = postDataLogin.getPrice();
						UserRelated.user_comm = postDataLogin
								.getGreens_money_rebate();
						UserRelated.user_greens_money = postDataLogin.getGreens_money();
						UserRelated.user_isSignIn = postDataLogin.isSignIn();
						if (UserRelated.isEditInfo) {
							UserRelated.isEditInfo = false;
						} else if(UserRelated.isPayOk){
							UserRelated.isPayOk = false;
						}

						Message msg = handler.obtainMessage();
						msg.what = INIT_VIEW;
						handler.sendMessage(msg);
					}

				}
			}).start();
		}
	}

	// 获得网络版本
	public void getNewsWebVersion() {
		// 获得网络状态
		if (Utils.getNetState(getActivity())) {
			new Thread(new Runnable() {
				@Override
				public void run() {
					// Fetched off the main thread; the UPDATE message then has updateAPK compare
					// it on the main thread.
					webVersion = new NetWorkUtils().getWebVersion();
					Message message = handler.obtainMessage();
					message.what = UPDATE;
					handler.sendMessage(message);
				}
			}).start();
		} else {
			MyToast.showMsg(getResources().getString(R.string.network_error_msg));
		}
	}

	protected void updateAPK() {
		// An update is offered only when the versions differ and isDown is still true. The button
		// that sets isDown to false stops further prompts while it stays false.
		if (!UserRelated.localversion.equals(webVersion)&& UserRelated.isDown) {
			downDialog = new AlertDialog.Builder(getActivity())
					.setMessage("当前已有最新版本是否更新")
					.setPositiveButton("取消", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							UserRelated.isDown = false;
						}
					})
					.setNegativeButton("确定", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							// Shows the progress layout inflated in initView, then downloads on a
							// background thread; progress arrives as DOWN messages.
							new Utils().showDownLoadDialog(getActivity(),
									downloadview);

							new Thread(new Runnable() {
								@Override
								public void run() {
									DownLoadFile(downLoadPath, apkName);
								}
							}).start();
						}
					}).create();
			downDialog.show();
		} else {
			MyToast.showMsg("已经是最新版本");
		}
	}

	// Creates the update folder on external storage, then streams the URL into the file on another
	// thread and returns the File at once, before its content is written.
	protected File DownLoadFile(final String httpUrl, final String fileName) {
		File tmpFile = new File(Environment.getExternalStorageDirectory()
				+ "/MiviTra/Update");
		if (!tmpFile.exists())
			tmpFile.mkdirs();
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
					// Copies in 1 KB chunks and posts the running total and the content length
					// after each chunk; a read of 0 or less ends the loop.
					byte[] buf = new byte[1024];
					int numRead;
					int pro = 0;
					int len = conn.getContentLength();
					double count = 0.00;
					conn.connect();
					// Response codes of 400 and above skip the copy, so no progress message is
					// posted.
					if (conn.getResponseCode() < 400) {
						while (count <= 100 && is != null) {
							numRead = is.read(buf);
							if (numRead <= 0) {
								break;
							} else {
								fos.write(buf, 0, numRead);
								pro += numRead;
								Message message = handler.obtainMessage();
								message.what = DOWN;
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
					// I/O errors are printed and the thread ends without posting further progress.
					e.printStackTrace();
				}
			}
		}).start();
		return file;
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only a RESULT_OK return from settings (request 0) switches the bottom tab to home.
		if (resultCode == Activity.RESULT_OK) {
			switch (requestCode) {
			case 0:
				// 更换主页跳转item
				radiobutton_homepage.setChecked(true);
				break;
			default:
				break;
			}
		}
	}
}
