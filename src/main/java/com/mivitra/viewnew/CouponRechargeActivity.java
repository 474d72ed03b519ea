/*
 * Runs a multi-step coupon recharge screen: the user names a target account, which handleNext
 * checks against the server, then enters an amount and a note, picks a payment method from a popup
 * and submits. Balance payments collect a six-character password and post it through handlePay.
 * Alipay runs on a worker thread and reports back through mHandler before posting that same
 * request. UnionPay posts first and opens the response in a web activity, while WeChat stores the
 * order in UserRelated statics and closes the screen. The n-prefixed fields carry the entered
 * values between these steps, and each path ends on the result layout or a toast.
 */
package com.mivitra.viewnew;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.DialogInterface.OnCancelListener;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.PopupWindow.OnDismissListener;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.mivitra.api.Api;
import com.mivitra.data.PayWeiXinResultBean;
import com.mivitra.data.UserRelated;
import com.mivitra.myview.PassEditTextView;
import com.mivitra.netutil.OkHttpClientManager;
import com.mivitra.netutil.OkHttpClientManager.Param;
import com.mivitra.pay.alipay.AliPayPage;
import com.mivitra.pay.weixinpay.WeiXinPayNew;
import com.mivitra.shop.R;
import com.mivitra.utils.KeyBoardUtils;
import com.mivitra.utils.LoadingDialog;
import com.mivitra.utils.MyToast;
import com.mivitra.utils.NetWorkUtils;
import com.mivitra.view.UnionPayOfWeb;
import com.squareup.okhttp.Request;
import com.tarena.utils.ImageCircleView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Pages are shown by toggling view visibility inside one content layout; only the UnionPay path
 * starts another activity.
 */
public class CouponRechargeActivity extends Activity implements
		OnClickListener {
	private static final int PAY_WEIXIN_OK = 8;
	private static final int PAY_WEIXIN_FAIL = 9;
	/**
	 * PAY_ALI and ERROR are the message codes mHandler acts on; worker threads in ali() and
	 * weixin() send them.
	 */
	private static final int PAY_ALI = 6;
	private static final int ERROR = 444;
	private ImageView mBack;
	private String baseName;
	private String weixinType;
	private View mLayoutFirst, mLayoutSecond;
	// 第一步
	private EditText mAccountName;
	private Button mNext;
	private LoadingDialog mLoading;
	// 第二部
	private ImageCircleView mAccountImage;
	private TextView mAccount;
	private EditText mPayNumber, mPayText;
	private Button mSubmit;
	private TextView mPayMethods, mSwitch;
	private PopupWindow mPopWindow;
	
	private View mTwoLayout;
	private View mThreeLayout;
	private Button mThreeSubmit;
	
	private View mFourLayout;
	private TextView mFourStatus,mFourMsg;
	
	/**
	 * Request values shared across steps: nName comes from the typed account and is then replaced
	 * by the server's tomember, nPayNumber, nPayText and nPayMethods are set in handleSecond, and
	 * nPass holds the typed password or an empty string for non-balance methods.
	 */
	private String nName,nPayNumber,nPayText,nPass,nPayMethods;
	private PassEditTextView mPassNew;
	private NetWorkUtils netWorkUtils;
	private int Type=0;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.setContentView(R.layout.activity_couponrecharge_first);
		
		// A weixin_type extra that is present and not the text "null" makes initView skip straight
		// to the result page.
		weixinType = getIntent().getStringExtra("weixin_type");
		
		// The "type" extra must be an integer string, because Integer.parseInt throws otherwise; 0
		// selects the cash coupon label and any other value the points coupon label, and baseName
		// later names the Alipay order.
		Type = Integer.parseInt(getIntent().getStringExtra("type"));
		if(Type == 0){
			baseName = "现金券";
		}else{
			baseName = "积分券";
		}
		netWorkUtils = new NetWorkUtils();
		initView();
	}
	
	/**
	 * A result status of "1" only shows the server message and leaves the current page visible;
	 * any other status hides the active input area and shows the result page, with is choosing the
	 * success or failure text.
	 */
	protected void openResultLayout(boolean is, Map<String, String> result) {
		if (result.get("status").equals("1")) {
			MyToast.showMsg(result.get("msg"));
		} else {
			// Balance payments ("2") reach this point from the password area, so that area is
			// hidden; every other method comes from the amount area.
			if(nPayMethods.equals("2")){
				if(mThreeLayout.getVisibility() == View.VISIBLE){
					mThreeLayout.setVisibility(View.GONE);
				}
				mFourLayout.setVisibility(View.VISIBLE);
				if (is) {
					mFourStatus.setText("充值成功");
					mFourMsg.setText(result.get("msg_success"));
				} else {
					mFourStatus.setText("充值失败");
					mFourMsg.setText("");
				}
			}else{
				if(mTwoLayout.getVisibility() == View.VISIBLE){
					mTwoLayout.setVisibility(View.GONE);
				}
				mFourLayout.setVisibility(View.VISIBLE);
				if (is) {
					mFourStatus.setText("充值成功");
					mFourMsg.setText(result.get("msg_success"));
				} else {
					mFourStatus.setText("充值失败");
					mFourMsg.setText("");
				}
			}

		}

	}

	private void initView() {
		mLoading = new LoadingDialog(this);
		// Cancelling the loading dialog closes the whole screen, not only the dialog.
		mLoading.setOnCancelListener(new OnCancelListener() {
			@Override
			public void onCancel(DialogInterface arg0) {
				CouponRechargeActivity.this.finish();
			}
		});
		mBack = (ImageView) findViewById(R.id.coupon_back);
		mLayoutFirst = findViewById(R.id.coupon_layout_first);
		mAccountName = (EditText) findViewById(R.id.coupon_layout_first_edit);
		mNext = (Button) findViewById(R.id.coupon_layout_first_next);

		mLayoutSecond = findViewById(R.id.coupon_layout_second);
		mAccountImage = (ImageCircleView) findViewById(R.id.coupon_layout_second_img);
		mAccount = (TextView) findViewById(R.id.coupon_layout_second_name);
		mPayNumber = (EditText) findViewById(R.id.coupon_layout_second_number);
		mPayText = (EditText) findViewById(R.id.coupon_layout_second_text);
		mSubmit = (Button) findViewById(R.id.coupon_layout_second_submit);
		mPayMethods = (TextView) findViewById(R.id.coupon_layout_second_paymethods);
		mSwitch = (TextView) findViewById(R.id.coupon_layout_second_switch);
		
		mTwoLayout = findViewById(R.id.coupon_layout_second_layout_1);
		mThreeLayout = findViewById(R.id.coupon_layout_second_layout_2);
		mThreeSubmit = (Button) findViewById(R.id.coupon_layout_second_layout_submit);
		
		mFourLayout = findViewById(R.id.coupon_layout_four_layout);
		mFourStatus = (TextView) findViewById(R.id.coupon_layout_four_layout_status);
		mFourMsg = (TextView) findViewById(R.id.coupon_layout_four_layout_msg);
		mPassNew = (PassEditTextView) findViewById(R.id.coupon_layout_second_layout_pass_1);
		

		mBack.setOnClickListener(this);
		mNext.setOnClickListener(this);
		
		// Example: weixin_type "1" shows the success text, while "0" or any other value shows
		// failure; the account header stays invisible because no account lookup ran.
		if(weixinType!=null && !weixinType.equals("null")){
			mLayoutFirst.setVisibility(View.GONE);
			mLayoutSecond.setVisibility(View.VISIBLE);
			mAccountImage.setVisibility(View.INVISIBLE);
			mAccount.setVisibility(View.INVISIBLE);
			mTwoLayout.setVisibility(View.GONE);
			mThreeLayout.setVisibility(View.GONE);
			mFourLayout.setVisibility(View.VISIBLE);
			if(weixinType.equals("1")){
				mFourStatus.setText("充值成功");
				mFourMsg.setText("");
			}else{
				mFourStatus.setText("充值失败");
				mFourMsg.setText("");
			}
		}
		
		mPassNew.addTextChangedListener(new TextWatcher() {

			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
			}

			public void beforeTextChanged(CharSequence s, int start,
					int count, int after) {
			}

			public void afterTextChanged(Editable s) {
				// Fires each time the text reaches exactly six characters, so deleting one
				// character and retyping it submits again.
				if (s.length() == 6) {
					nPass = s.toString();
					handlePay(); //支付！
				}
			}
		});

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.coupon_back:
			finish();
			break;
		case R.id.coupon_layout_first_next:
			// Input made only of spaces trims to empty and is rejected like blank input.
			String name = mAccountName.getText().toString().trim();
			if(TextUtils.isEmpty(name)){
				MyToast.showMsg("请输入要充值的示例网账户");
			}else{
				nName = name;
				handleNext();
			}
			break;
		case R.id.coupon_layout_second_submit:
			handleSecond();
			break;
		case R.id.coupon_layout_second_switch:
			KeyBoardUtils.closeKeybord(mPayNumber, this);
			KeyBoardUtils.closeKeybord(mPayText, this);
			switchPayMethods(v);
			break;
		}

	}

	/**
	 * Rebuilt on every switchPayMethods call; the popup's item listener reads it by the clicked
	 * position.
	 */
	List<String> list = null;

	private void switchPayMethods(View v) {
		View view = LayoutInflater.from(this).inflate(R.layout.item_listview,
				null);
		ListView lv = (ListView) view.findViewById(R.id.list);
		list = new ArrayList<String>();
		list.add("余额");
		list.add("支付宝");
		list.add("银联在线");
		list.add("微信");
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
				android.R.layout.simple_list_item_1, list);
		lv.setAdapter(adapter);

		lv.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				String item = list.get(arg2);
				// handleSecond later finds the method by substring search in this label, so the
				// method name must stay inside the text.
				mPayMethods.setText("使用"+item+"支付,");
				if (mPopWindow.isShowing()) {
					mPopWindow.dismiss();
				}
			}
		});

		// The popup is full width and focusable, and it is shown at the bottom of the window that
		// holds the clicked view.
		mPopWindow = new PopupWindow(view, LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT, true);
		mPopWindow.setOutsideTouchable(true);
		mPopWindow.setFocusable(true);
		mPopWindow.setBackgroundDrawable(getResources().getDrawable(
				R.color.white));
		mPopWindow.setOnDismissListener(new OnDismissListener() {

			@Override
			public void onDismiss() {
			}
		});
		mPopWindow.showAtLocation(v, Gravity.BOTTOM, 0, 0);

	}

	private void handleSecond() {//1，银联支付 2，余额支付  3，支付宝支付  4,微信支付
		nPayText = mPayText.getText().toString().trim();
		// Example: "使用支付宝支付," maps to "3". If the label matches none of the four names,
		// nPayMethods keeps its earlier value.
		String methods = mPayMethods.getText().toString().trim();
		if(methods.contains("余额")){
			nPayMethods = "2";
		}else if(methods.contains("支付宝")){
			nPayMethods = "3";
		}else if(methods.contains("银联在线")){
			nPayMethods = "1";
		}else if(methods.contains("微信")){
			nPayMethods = "4";
		}
		String num = mPayNumber.getText().toString().trim();
		if(TextUtils.isEmpty(num)){
			MyToast.showMsg("请输入金额");
		}else{
			int money;
			try {
				// Example: "150" passes, "99" gets the minimum-amount toast, and "12.5" fails to
				// parse and gets the same toast as an empty field.
				money = Integer.parseInt(num);
			} catch (NumberFormatException e) {
				MyToast.showMsg("请输入金额");
				return;
			}
			if(money < 100){
				MyToast.showMsg("请输入100以上的金额");
			}else{
				nPayNumber = num;
				// openPass branches on the nPayMethods value set above, so the method mapping must
				// run before it.
				openPass();
				KeyBoardUtils.closeKeybord(mPayNumber, this);
				KeyBoardUtils.closeKeybord(mPayText, this);
			}
		}
	}
	
	private void openPass(){
		// Only the balance method asks for the password here; the others start their payment flow
		// at once.
		if(nPayMethods.equals("2")){
			mTwoLayout.setVisibility(View.GONE);
			mThreeLayout.setVisibility(View.VISIBLE);
		}else{
			if(nPayMethods.equals("1")){
				union();
			}else
			if(nPayMethods.equals("3")){
				ali();
			}else
			if(nPayMethods.equals("4")){
				weixin();
			}
		}
	}

	private void handlePay(){
		if(mLoading!=null && !mLoading.isShowing()){
			mLoading.show();
		}
		// Alipay success also reaches this request, with an empty pwd and paytype "3"; paycate is
		// fixed at "1" here and in union().
		OkHttpClientManager.postAsyn(Api.RECHARGE_SUBMIT_URL,
				new OkHttpClientManager.StringCallback() {
				@Override
				public void onResponse(String response) {
					HandlerPay(response);
				}
				@Override
				public void onFailure(Request request, IOException e) {
					if(mLoading!=null && mLoading.isShowing()){
						mLoading.dismiss();
					}
					MyToast.showMsg(getResources().getString(R.string.network_error));
				}
			}, 
		     new Param("SID", UserRelated.sid),
			 new Param("MID", UserRelated.id),
			 new Param("tomember", nName), 
			 new Param("money", nPayNumber), 
		     new Param("detail", nPayText), 
		     new Param("pwd", nPass), 
				new Param("paytype", nPayMethods), 
				new Param("paycate", "1")
			    );
			
	}

	@SuppressWarnings("null")
	protected void HandlerPay(String response) {
		if(mLoading!=null && mLoading.isShowing()){
			mLoading.dismiss();
		}

		try {
			JSONObject obj = new JSONObject(response);
			String status = String.valueOf(obj.get("status"));
			Map<String, String> map = new HashMap<String, String>();
			String msg = String.valueOf(obj.get("msg"));
			if (status.equals("0")) {
				JSONObject data = obj.getJSONObject("data");
				String msg_success = "";
				if (data.has("msg_success")) {
					msg_success = String.valueOf(data.get("msg_success"));
				}

				map.put("status", "0");
				map.put("msg", msg);
				map.put("msg_success", msg_success);

				openResultLayout(true, map);
			} else {
				map.put("status", status);
				map.put("msg", msg);
				map.put("msg_success", "");

				MyToast.showMsg(map.get("msg"));
				openResultLayout(false, map);
			}

		} catch (JSONException e1) {

		}
	}

	/**
	 * The server's portrait arrives as text, so a JSON null becomes "null" and, like an empty
	 * string, falls back to the launcher icon.
	 */
	private void openSecondLayout(Map<String, String> result) {
		mLayoutFirst.setVisibility(View.GONE);
		mLayoutSecond.setVisibility(View.VISIBLE);

		// nName is replaced by the server's tomember, so every later request sends the account
		// name the server returned.
		nName = result.get("tomember");
		if (result.get("portrait").equals("")
				|| result.get("portrait").equals("null")) {
			mAccountImage.setImageResource(R.drawable.ic_launcher);
		} else {
			ImageLoader.getInstance().displayImage(result.get("portrait"),
					mAccountImage);
		}
		mAccount.setText(nName);
		// Submit and method switch get their listeners only here, so they do nothing until an
		// account lookup succeeds.
		mSubmit.setOnClickListener(this);
		mSwitch.setOnClickListener(this);
	}

	private void handleNext() {
		if(mLoading!=null && !mLoading.isShowing()){
			mLoading.show();
		}
		OkHttpClientManager.postAsyn(Api.TRANSFER_FIRST_URL,
				new OkHttpClientManager.StringCallback() {
			@Override
			public void onResponse(String response) {
				HandlerNextResult(response);
			}
			@Override
			public void onFailure(Request request, IOException e) {
				if(mLoading!=null && mLoading.isShowing()){
					mLoading.dismiss();
				}
				MyToast.showMsg(getResources().getString(R.string.network_error));
			}
		}, new Param(
				"SID", UserRelated.sid), 
			 new Param("MID",
				UserRelated.id), 
			 new Param("tomember",
					nName)
			);
	}

	@SuppressWarnings({ "null", "unused" })
	protected void HandlerNextResult(String response) {
		try {

			JSONObject obj = new JSONObject(response);
			String status = String.valueOf(obj.get("status"));
			String msg = String.valueOf(obj.get("msg"));
			Map<String, String> map = new HashMap<String, String>();
			String tomember, portrait, monery;
			if (status.equals("0")) {

				JSONObject data = obj.getJSONObject("data");
				tomember = String.valueOf(data.get("tomember"));
				portrait = String.valueOf(data.get("portrait"));
				monery = String.valueOf(data.get("greens_money"));
				if(monery.equals("null")){
					monery ="0";
				}
				map.put("tomember", tomember);
				map.put("portrait", portrait);
				map.put("monery", monery);
				map.put("status", "0");
			} else {
				map.put("status", "1");
			}
			map.put("msg", msg);
			if(mLoading!=null && mLoading.isShowing()){
				mLoading.dismiss();
			}
			if (status.equals("0")) {
				openSecondLayout(map);
			}else{
				MyToast.showMsg(map.get("msg"));
			}
		} catch (JSONException e1) {

		}
	}

	private AliPayPage pay = new AliPayPage(this);
	/**
	 * Created during field setup on the main thread, so handleMessage runs on the UI thread and
	 * may touch views. Every message first dismisses the loading dialog.
	 */
	private Handler mHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			if(mLoading!=null && mLoading.isShowing()){
				mLoading.dismiss();
			}
			switch (msg.what) {
			case PAY_ALI:
				// msg.obj is the Integer state from ali(). States 0 and 1 record the recharge
				// through handlePay with an empty password, and state 2 toasts failure.
				int result = Integer.parseInt(String.valueOf(msg.obj));				
				if (result == 0 || result == 1) {
					nPass = "";
					nPayMethods = "3";
					handlePay();
				} else {
					MyToast.showMsg("支付失败");
				}
				break;
			case ERROR:
				MyToast.showMsg(getResources().getString(R.string.network_error));
				break;
			}
		};
	};

	private void ali() {
		new Thread() {
			public void run() {
				Message msg = mHandler.obtainMessage();
				try {
					// Example: with Type 0 and amount "200" the subject is "现金券消费充值" and the body
					// is "现金券消费充值:200", and the amount is passed as the price.
					final String result = pay.aliPay(baseName+"消费充值", baseName+"消费充值:"
							+ nPayNumber, nPayNumber, "");
					// Result "9000" maps to state 0 and "8000" to state 1; any other result keeps
					// state 2.
					int ALIPAY_STATE = 2;// 默认支付宝支付失败
					if (TextUtils.equals(result, "9000")) {
						ALIPAY_STATE = 0;// "支付成功"
					} else if (TextUtils.equals(result, "8000")) {
						ALIPAY_STATE = 1;
					}
					msg.what = PAY_ALI;
					msg.obj = ALIPAY_STATE;
					mHandler.sendMessage(msg);
				} catch (Exception e) {
					e.printStackTrace();
					msg.what = ERROR;
					mHandler.sendMessage(msg);
				}
			};
		}.start();
	}

	private void weixin() {
		// Set before the thread starts because the worker reads these fields when it builds the
		// request.
		nPass = "";
		nPayMethods = "4";
		if(mLoading!=null && !mLoading.isShowing()){
			mLoading.show();
		}
		new Thread(){
			public void run() {
				Message msg = mHandler.obtainMessage();
				try {
					PayWeiXinResultBean result = netWorkUtils.getCouponRechargeResultOfWeiXin_test(nName, nPayNumber, nPayText, nPass, nPayMethods, "1");
					if(result!=null){
						WeiXinPayNew xinPayNew = new WeiXinPayNew(CouponRechargeActivity.this);
						// The order details go into UserRelated static fields because this
						// activity finishes two seconds after the payment request starts.
						UserRelated.weixinType = 1;
						UserRelated.transferName = nName;
						UserRelated.transferMonery = nPayNumber;
						UserRelated.detail = nPayText;
						UserRelated.prepayid = result.getPrepayId();
						boolean is = xinPayNew.genPayReq(result);
						if(is){
							// Only when genPayReq returns true does the screen close 2000 ms
							// later; that close runs on the Timer thread.
							Timer timer = new Timer();
							TimerTask timerTask = new TimerTask() {
								@Override
								public void run() {
									CouponRechargeActivity.this.finish();
								}
							};
							timer.schedule(timerTask,2000);
						}
					}else{
						
						msg.what = ERROR;
						mHandler.sendMessage(msg);
					}
				} catch (Exception e) {
					msg.what = ERROR;
					mHandler.sendMessage(msg);
				}
			};
		}.start();
	}	

	@SuppressWarnings("unused")
	private void union() {
		// Posts to the same endpoint as handlePay, with an empty pwd and paytype "1". Here the
		// response body is the payment page address rather than JSON.
		nPass = "";
		nPayMethods = "1";
		if(mLoading!=null && !mLoading.isShowing()){
			mLoading.show();
		}
		OkHttpClientManager.postAsyn(Api.RECHARGE_SUBMIT_URL,
				new OkHttpClientManager.StringCallback() {
				@Override
				public void onResponse(String response) {
					HandlerUnionPay(response);
				}
				@Override
				public void onFailure(Request request, IOException e) {
					if(mLoading!=null && mLoading.isShowing()){
						mLoading.dismiss();
					}
					MyToast.showMsg(getResources().getString(R.string.network_error));
				}
			}, 
		     new Param("SID", UserRelated.sid),
			 new Param("MID", UserRelated.id),
			 new Param("tomember", nName), 
			 new Param("money", nPayNumber), 
		     new Param("detail", nPayText), 
		     new Param("pwd", nPass), 
		     new Param("paytype", nPayMethods), 
		     new Param("paycate", "1")
			    );		
	}
	
	protected void HandlerUnionPay(String response) {
		if(mLoading!=null && mLoading.isShowing()){
			mLoading.dismiss();
		}
		if(response != null){
			Intent a = new Intent(CouponRechargeActivity.this,UnionPayOfWeb.class);
			// The whole response string is passed as the "url" extra, and request code 111 is
			// matched in onActivityResult.
			a.putExtra("url", response);
			startActivityForResult(a, 111);
		}else{
			MyToast.showMsg(getResources().getString(R.string.network_error));
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only RESULT_OK for request 111 shows the success page; any other result leaves the
		// amount page as it was.
		if(resultCode == RESULT_OK){
			switch(requestCode){
			case 111:
				//充值页面
				if(mTwoLayout.getVisibility() == View.VISIBLE){
					mTwoLayout.setVisibility(View.GONE);
				}
				mFourLayout.setVisibility(View.VISIBLE);
				mFourStatus.setText("充值成功");
				mFourMsg.setText("");
				break;
			}
		}
	}

}
