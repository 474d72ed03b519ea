/*
 * Runs a four-step transfer of cash coupons, points coupons, red packets or balance to another
 * member, showing each step as a layout on one screen and hiding the one before it. The typed
 * account is posted to Api.TRANSFER_FIRST_URL, and HandlerNextResult reads the recipient and the
 * matching holding from the reply to open the second step. That step only requires an amount
 * before opening the third, where a six-character payment password posts everything to
 * Api.TRANSFER_SECOND_URL, and HandlerSubmitResult shows the outcome on the fourth. The fields
 * nName, nMonery, nText and nPass carry entries between steps, and Type chooses the branch in
 * every switch.
 */
package com.mivitra.viewnew;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.mivitra.api.Api;
import com.mivitra.data.UserRelated;
import com.mivitra.netutil.OkHttpClientManager;
import com.mivitra.shop.R;
import com.mivitra.utils.KeyBoardUtils;
import com.mivitra.utils.LoadingDialog;
import com.mivitra.utils.MyToast;
import com.mivitra.utils.NetWorkUtils;
import com.squareup.okhttp.Request;
import com.tarena.utils.ImageCircleView;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class CouponTransferActivity extends Activity implements View.OnClickListener {
	/**
	 * 
	 * 转账类型 type
	 * 0现金券 1积分券 2红包 3余额
	 * 
	 * */
	private int Type = 0;
	
	private TextView mTitle;
	private View mLayoutFirst;
	private View mLayoutSecond;
	private View mLayoutThird;
	private View mlayoutFour;
	
	private ImageView mBack;
	private Button mNext;
	private Button mSubmitSecond;
	private EditText mTransferNameE;
	private ImageCircleView mTransferImageSecond;
	private TextView mTransferNameSecond;
	private TextView mTransferTypeNameSecond;
	private TextView mTransferMonerySecond;
	private TextView mTransferNumberNameSecond;
	private EditText mTransferNumerSecond;
	private EditText mTransferTextSecond;
	private ImageCircleView mTransferImageThird;
	private TextView mTransferNameThird;
	private EditText mTransferPassThird1;
	/**
	 * Shown while each request runs and dismissed by its callbacks; cancelling it closes the whole
	 * screen, as set up in initView.
	 */
	private LoadingDialog mLoading;
	private TextView mResultStatus;
	private TextView mResultMsg;
	/**
	 * Set only in initFourView, where it is the view with id coupon_transfer_layout_third_t that
	 * is hidden when the result layout appears.
	 */
	private View mFourLayout;
	
	private NetWorkUtils netWorkUtils;
	private String baseName = "转账";
	/**
	 * Set to the typed account in handleFirst, then replaced in initSecondView by the tomember
	 * value from the server; that replaced value is what the third step shows and the final
	 * request sends.
	 */
	private String nName;// 用户名
	/**
	 * Placeholder until initSecondView overwrites it with the holding from the first reply; it is
	 * used only for display.
	 */
	private String nBalance = "999"; // 余额 默认
	private String nMonery; // 转账金额
	private String nText; // 转账描述
	private String nPass; // 支付密码
	/**
	 * Set true by the password watcher just before the final request, and set back to false only
	 * by that request's onFailure callbacks.
	 */
	private boolean mPassSubmitted = false;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_coupon_transfer);
		
		// The type extra must be a decimal string, since Integer.parseInt throws
		// NumberFormatException for a missing or non-numeric extra. A value outside 0 to 3 matches
		// no case in any switch, so for example "4" leaves the title unset and Next does nothing
		// after the account check.
		Type = Integer.parseInt(getIntent().getStringExtra("type"));
		
		netWorkUtils = new NetWorkUtils();
		initView();
		// Binds only the first step; later steps look up their views when they open, and
		// initSecondView relies on mLayoutFirst having been bound here.
		initFirstView();
	}
	protected void initView() {
		mLoading = new LoadingDialog(CouponTransferActivity.this);
		mTitle = (TextView) findViewById(R.id.coupon_transfer_title);
		mLoading.setOnCancelListener(new DialogInterface.OnCancelListener()
		{
		    @Override
		    public void onCancel(DialogInterface dialog)
		    {
		        finish();
		    }
		});
		mBack = (ImageView) findViewById(R.id.coupon_transfer_back);
		mBack.setOnClickListener(this);
		// The title is the kind name followed by baseName; with no default case, any other Type
		// keeps the title text from the layout.
		switch (Type) {
		/**
		 * 
		 * 转账类型 type
		 * 0现金券 1积分券 2红包 3余额
		 * 
		 * */
		// 现金券
		case 0 : 
			mTitle.setText("现金券" + baseName);
			break;
		// 积分券
		case 1 :
			mTitle.setText("积分券" + baseName);
			break;
		// 红包
		case 2 : 
			mTitle.setText("红包" + baseName);
			break;
		// 余额
		case 3 :
			mTitle.setText("余额" + baseName);
			break;
		}
		
	}
	protected void initFirstView() {
		mLayoutFirst = findViewById(R.id.coupon_transfer_layout_first);
		mTransferNameE = (EditText) findViewById(R.id.coupon_transfer_layout_first_edit);
		mNext = (Button) findViewById(R.id.coupon_transfer_layout_first_next);
		mNext.setOnClickListener(this);
	}
	/**
	 * Called from HandlerNextResult with tomember, portrait and monery filled on its success path;
	 * switches the first layout off and the second on, labels the amount field by Type, and shows
	 * the recipient and holding.
	 */
	protected void initSecondView(Map<String, String> result) {
		mLayoutSecond = findViewById(R.id.coupon_transfer_layout_second);
		mTransferImageSecond = (ImageCircleView) findViewById(R.id.coupon_transfer_layout_second_img);
		mTransferNameSecond = (TextView) findViewById(R.id.coupon_transfer_layout_second_name);
		mTransferTypeNameSecond = (TextView) findViewById(R.id.coupon_transfer_layout_second_type_name);
		mTransferMonerySecond = (TextView) findViewById(R.id.coupon_transfer_layout_second_monery);
		mTransferNumberNameSecond = (TextView) findViewById(R.id.coupon_transfer_layout_second_number_name);
		mTransferNumerSecond = (EditText) findViewById(R.id.coupon_transfer_layout_second_number);
		mTransferTextSecond = (EditText) findViewById(R.id.coupon_transfer_layout_second_text);
		mSubmitSecond = (Button) findViewById(R.id.coupon_transfer_layout_second_submit);
		mLayoutFirst.setVisibility(View.GONE);
		mLayoutSecond.setVisibility(View.VISIBLE);
		
		switch (Type) {
		/**
		 * 
		 * 转账类型 type
		 * 0现金券 1积分券 2红包 3余额
		 * 
		 * */
		// 现金券
		case 0 : 
			mTransferTypeNameSecond.setText("现金券:");
			mTransferNumerSecond.setHint("请输入现金券数量");
			mTransferNumberNameSecond.setText("现金券");
			break;
		// 积分券
		case 1 :
			mTransferTypeNameSecond.setText("积分券:");
			mTransferNumerSecond.setHint("请输入积分券数量");
			mTransferNumberNameSecond.setText("积分券");
			break;
		// 红包
		case 2 : 
			mTransferTypeNameSecond.setText("红包:");
			mTransferNumerSecond.setHint("请输入红包数量");
			mTransferNumberNameSecond.setText("红包    ");
			break;
		// 余额
		case 3 :
			mTransferTypeNameSecond.setText("余额:");
			mTransferNumerSecond.setHint("请输入余额数量");
			mTransferNumberNameSecond.setText("余额    ");
			break;
		}
		
		// monery is the holding read under the Type-specific key, with a JSON null already turned
		// into "0".
		nBalance = result.get("monery");
		nName = result.get("tomember");
		// 头像
		if(!result.get("portrait").equals("") && !result.get("portrait").equals("null"))
		{
			ImageLoader.getInstance().displayImage(result.get("portrait"), mTransferImageSecond);
		}else
		{
			mTransferImageSecond.setImageResource(R.drawable.ic_launcher);
		}
		
		mTransferNameSecond.setText(nName);
		mTransferMonerySecond.setText(nBalance);
		
		// The submit listener is attached only once this step has data, so handleSecond cannot run
		// before nName and the second-step views exist.
		mSubmitSecond.setOnClickListener(this);
	}
	protected void initThirdView() {
		// Uses fields bound in initSecondView, so this step must follow it; both second-step
		// fields lose the keyboard before the layouts swap.
		KeyBoardUtils.closeKeybord(mTransferNumerSecond, CouponTransferActivity.this);
		KeyBoardUtils.closeKeybord(mTransferTextSecond, CouponTransferActivity.this);
		
		mLayoutThird = findViewById(R.id.coupon_transfer_layout_third);
		mTransferImageThird = (ImageCircleView) findViewById(R.id.coupon_transfer_layout_third_img);
		mTransferNameThird = (TextView) findViewById(R.id.coupon_transfer_layout_third_name);
		mTransferPassThird1 = (EditText) findViewById(R.id.coupon_transfer_layout_third_pass_1);
		mLayoutSecond.setVisibility(View.GONE);
		mLayoutThird.setVisibility(View.VISIBLE);
		// The third step always shows the launcher icon, not the recipient's portrait.
		mTransferImageThird.setImageResource(R.drawable.ic_launcher);
		mTransferNameThird.setText(nName);
		
		
		// A new watcher is added each time this step opens. Reaching this step twice would add
		// another watcher.
		mTransferPassThird1.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}
			
			// The request fires the first time the field reaches exactly six characters. Later
			// edits send no further transfer request, unless that request failed on the network.
			@Override
			public void afterTextChanged(Editable s) {
				// 6位支付密码输入完成后提交
				if(s.length() == 6 && !mPassSubmitted)
				{
					mPassSubmitted = true;
					// The password is kept in nPass for the final request; Type then picks the
					// variant, and the four variants differ only in the paycate they send.
					nPass = s.toString();
					switch (Type) {
					/**
					 * 
					 * 转账类型 type
					 * 0现金券 1积分券 2红包 3余额
					 * 
					 * */
					// 现金券
					case 0 : 
						submitThirdResultOf0();
						break;
					// 积分券
					case 1 :
						submitThirdResultOf1();
						break;
					// 红包
					case 2 : 
						submitThirdResultOf2();
						break;
					// 余额
					case 3 :
						submitThirdResultOf3();
						break;
					}
				}
			}
		});
	}
	
	/**
	 * On success the message line shows msg_success from the reply; on failure it is cleared, and
	 * the server's msg has already appeared as a toast from HandlerSubmitResult.
	 */
	protected void initFourView(boolean is, Map<String, String> map)
	{
		mFourLayout = findViewById(R.id.coupon_transfer_layout_third_t);
		mlayoutFour = findViewById(R.id.coupon_transfer_layout_fourth);
		mResultStatus = (TextView) findViewById(R.id.coupon_transfer_layout_fourth_status);
		mResultMsg = (TextView) findViewById(R.id.coupon_transfer_layout_fourth_msg);
		mFourLayout.setVisibility(View.GONE);
		mlayoutFour.setVisibility(View.VISIBLE);
		if(is)
		{
			mResultStatus.setText("转账成功");
			mResultMsg.setText(map.get("msg_success"));
		}else
		{
			mResultStatus.setText("转账失败");
			mResultMsg.setText("");
		}
	}
	
	@Override
	public void onClick(View v) {
		// mNext and mSubmitSecond get this listener only once their step is set up, so each case
		// can assume its step's views are bound.
		switch (v.getId()) {
			case R.id.coupon_transfer_back:
				finish();
				break;
			case R.id.coupon_transfer_layout_first_next:
				handleFirst();
				break;
			case R.id.coupon_transfer_layout_second_submit:
				handleSecond();
				break;
		}
	}
	
	/**
	 * 
	 * first
	 * 
	 * */
	private void handleFirst() {
		// Trimmed, so an entry of only spaces counts as empty and stops here with a prompt.
		String mSearch = mTransferNameE.getText().toString().trim();
		if(TextUtils.isEmpty(mSearch))
		{
			MyToast.showMsg("请输入对方账户");
			return;
		}
		
		nName = mSearch;
		
		// 按类型判断
		switch (Type) {
			/**
			 * 
			 * 转账类型 type
			 * 0现金券 1积分券 2红包 3余额
			 * 
			 * */
			// 现金券
			case 0 : 
				submitFirstResultOf0();
				break;
			// 积分券
			case 1 :
				submitFirstResultOf1();
				break;
			// 红包
			case 2 : 
				submitFirstResultOf2();
				break;
			// 余额
			case 3 :
				submitFirstResultOf3();
				break;
		}
	}
	/**
	 * 
	 * 现金券first请求
	 * 
	 * */
	private void submitFirstResultOf0() {
		// Shows the dialog only if it is not already up.
		if (mLoading != null && !mLoading.isShowing()) {
			mLoading.show();
		}
		// Posts SID and MID from UserRelated plus the typed account; the three sibling methods
		// send the same request and differ only in the type number handed to HandlerNextResult,
		// which picks the holding field.
		OkHttpClientManager.postAsyn(Api.TRANSFER_FIRST_URL,
				new OkHttpClientManager.StringCallback() {
					@Override
					public void onResponse(String response) {
						HandlerNextResult(response, 0);
					}

					@Override
					public void onFailure(Request request, IOException e) {
						// On a network failure the first step stays visible, so the user can press
						// Next again.
						if (mLoading != null && mLoading.isShowing()) {
							mLoading.dismiss();
						}
						MyToast.showMsg(getResources().getString(R.string.network_error));
					}

				}, new OkHttpClientManager.Param("SID", UserRelated.sid),
				new OkHttpClientManager.Param("MID", UserRelated.id),
				new OkHttpClientManager.Param("tomember", nName));
	}
	
	/**
	 * Parses the lookup reply: status "0" means success, and data carries tomember, portrait and a
	 * holding under a key chosen by type, for example type 1 reads integral and type 3 reads
	 * money. Any other status shows msg as a toast and leaves the first step up.
	 */
	protected void HandlerNextResult(String response, int type) {
		if (mLoading != null && mLoading.isShowing()) {
			mLoading.dismiss();
		}
		
		// The dialog is already dismissed above, so a malformed reply or a missing field ends in
		// the catch with no message and the first step still showing.
		try {
			JSONObject obj = new JSONObject(response);
			// String.valueOf accepts status as a number or a string, so both 0 and "0" pass the
			// check below; obj.get throws JSONException if status or msg is absent.
			String status = String.valueOf(obj.get("status"));
			String msg = String.valueOf(obj.get("msg"));
			Map<String, String> map = new HashMap<String, String>();
			map.put("msg", msg);
			// 成功
			if(status.equals("0"))
			{
				JSONObject data = obj.getJSONObject("data");
				String tomember = String.valueOf(data.get("tomember"));
				String portrait = String.valueOf(data.get("portrait"));
				String monery = "";
				// 现金券
				if(type == 0)
				{monery = String.valueOf(data.get("greens_money"));}
				// 积分券
				else if(type == 1)
				{monery = String.valueOf(data.get("integral"));}
				// 红包
				else if(type == 2)
				{monery = String.valueOf(data.get("redpacket"));}
				// 余额
				else if(type == 3)
				{monery = String.valueOf(data.get("money"));}
				
				// A JSON null becomes the text "null" through String.valueOf and is shown as "0";
				// a type outside 0 to 3 would leave monery empty.
				if(monery.equals("null"))
				{
					monery = "0";
				}
				
				map.put("tomember", tomember);
				map.put("portrait", portrait);
				map.put("monery", monery);
				
				map.put("status", "0");
				initSecondView(map);
			}else
			{
				map.put("status", "1");
				MyToast.showMsg(map.get("msg"));
			}
			
		} catch (JSONException e) {
		}
	}
	
	/**
	 * 
	 * 积分券first请求
	 * 
	 * */
	private void submitFirstResultOf1() {
		if (mLoading != null && !mLoading.isShowing()) {
			mLoading.show();
		}
		OkHttpClientManager.postAsyn(Api.TRANSFER_FIRST_URL,
				new OkHttpClientManager.StringCallback() {
					@Override
					public void onResponse(String response) {
						HandlerNextResult(response, 1);
					}

					@Override
					public void onFailure(Request request, IOException e) {
						if (mLoading != null && mLoading.isShowing()) {
							mLoading.dismiss();
						}
						MyToast.showMsg(getResources().getString(R.string.network_error));
					}

				}, new OkHttpClientManager.Param("SID", UserRelated.sid),
				new OkHttpClientManager.Param("MID", UserRelated.id),
				new OkHttpClientManager.Param("tomember", nName));
	}
	
	/**
	 * 
	 * 红包first请求
	 * 
	 * */
	private void submitFirstResultOf2() {
		if (mLoading != null && !mLoading.isShowing()) {
			mLoading.show();
		}
		OkHttpClientManager.postAsyn(Api.TRANSFER_FIRST_URL,
				new OkHttpClientManager.StringCallback() {
					@Override
					public void onResponse(String response) {
						HandlerNextResult(response, 2);
					}

					@Override
					public void onFailure(Request request, IOException e) {
						if (mLoading != null && mLoading.isShowing()) {
							mLoading.dismiss();
						}
						MyToast.showMsg(getResources().getString(R.string.network_error));
					}

				}, new OkHttpClientManager.Param("SID", UserRelated.sid),
				new OkHttpClientManager.Param("MID", UserRelated.id),
				new OkHttpClientManager.Param("tomember", nName));
	}
	
	/**
	 * 
	 * 余额first请求
	 * 
	 * */
	private void submitFirstResultOf3() {
		if (mLoading != null && !mLoading.isShowing()) {
			mLoading.show();
		}
		OkHttpClientManager.postAsyn(Api.TRANSFER_FIRST_URL,
				new OkHttpClientManager.StringCallback() {
					@Override
					public void onResponse(String response) {
						HandlerNextResult(response, 3);
					}

					@Override
					public void onFailure(Request request, IOException e) {
						if (mLoading != null && mLoading.isShowing()) {
							mLoading.dismiss();
						}
						MyToast.showMsg(getResources().getString(R.string.network_error));
					}

				}, new OkHttpClientManager.Param("SID", UserRelated.sid),
				new OkHttpClientManager.Param("MID", UserRelated.id),
				new OkHttpClientManager.Param("tomember", nName));
	}
	
	/**
	 * 
	 * second
	 * 
	 * */
	private void handleSecond() {
		// Only the amount is checked, and only for emptiness; the description may be empty and is
		// still sent as detail.
		String mSearch1 = mTransferNumerSecond.getText().toString().trim();
		String mSearch2 = mTransferTextSecond.getText().toString().trim();
		nText = mSearch2;
		if(TextUtils.isEmpty(mSearch1))
		{
			MyToast.showMsg("请输入转账金额");
			return;
		}
		nMonery = mSearch1;
		// 按类型判断
		switch (Type) {
			/**
			 * 
			 * 转账类型 type
			 * 0现金券 1积分券 2红包 3余额
			 * 
			 * */
			// 现金券
			case 0 : 
				submitSecondResultOf0();
				break;
			// 积分券
			case 1 :
				submitSecondResultOf1();
				break;
			// 红包
			case 2 : 
				submitSecondResultOf2();
				break;
			// 余额
			case 3 :
				submitSecondResultOf3();
				break;
		}
	}
	/**
	 * 
	 * 现金券second请求
	 * 
	 * */
	private void submitSecondResultOf0() {
		// No request at this step: all four variants just open the password step, and amount and
		// description travel later with the password.
		initThirdView();
	}
	/**
	 * 
	 * 积分券second请求
	 * 
	 * */
	private void submitSecondResultOf1() {
		initThirdView();
	}
	/**
	 * 
	 * 红包second请求
	 * 
	 * */
	private void submitSecondResultOf2() {
		initThirdView();
	}
	/**
	 * 
	 * 余额second请求
	 * 
	 * */
	private void submitSecondResultOf3() {
		initThirdView();
	}
	/**
	 * 
	 * 现金券third请求
	 * 
	 * */
	private void submitThirdResultOf0() {
		if (mLoading != null && !mLoading.isShowing()) {
			mLoading.show();
		}
		// Sends the whole transfer: recipient, amount, description, password and paycate, where
		// paycate is Type plus one, so Type 0 sends "1" and Type 3 sends "4".
		OkHttpClientManager.postAsyn(Api.TRANSFER_SECOND_URL,
				new OkHttpClientManager.StringCallback() {
					@Override
					public void onResponse(String response) {
						HandlerSubmitResult(response);
					}

					@Override
					public void onFailure(Request request, IOException e) {
						// Clearing the flag lets the watcher send again when an edit next leaves
						// six characters in the field.
						mPassSubmitted = false;
						if (mLoading != null && mLoading.isShowing()) {
							mLoading.dismiss();
						}
						MyToast.showMsg(getResources().getString(R.string.network_error));
					}

				}, new OkHttpClientManager.Param("SID", UserRelated.sid),
				new OkHttpClientManager.Param("MID", UserRelated.id),
				new OkHttpClientManager.Param("tomember", nName),
				new OkHttpClientManager.Param("money", nMonery),
				new OkHttpClientManager.Param("detail", nText),
				new OkHttpClientManager.Param("pwd", nPass),
				new OkHttpClientManager.Param("paycate", "1"));
		
	}
	
	/**
	 * Status "0" shows the success page with data.msg_success; any other status shows msg as a
	 * toast and then the failure page. If parsing throws, the loading dialog is dismissed and
	 * the network error message is shown.
	 */
	protected void HandlerSubmitResult(String response) {
		
		try {
			JSONObject obj = new JSONObject(response);
			String status = String.valueOf(obj.get("status"));
			Map<String, String> map = new HashMap<String, String>();
			String msg = String.valueOf(obj.get("msg"));
			// Dismissed only after status and msg parse; if either is missing, the catch below
			// dismisses it instead.
			if (mLoading != null && mLoading.isShowing()) {
				mLoading.dismiss();
			}
			// 成功
			if(status.equals("0"))
			{
				JSONObject data = obj.getJSONObject("data");
				// data.get throws if msg_success is missing, which lands in the catch and shows
				// the network error instead of a result page.
				String msg_success = String.valueOf(data.get("msg_success"));
				map.put("status", "0");
				map.put("msg", msg);
				map.put("msg_success", msg_success);
				initFourView(true, map);
			}else
			{
				map.put("status", "1");
				map.put("msg", msg);
				map.put("msg_success", "");
				MyToast.showMsg(map.get("msg"));
				initFourView(false, map);
			}
			
		} catch (JSONException e) {
			if (mLoading != null && mLoading.isShowing()) {
				mLoading.dismiss();
			}
			MyToast.showMsg(getResources().getString(R.string.network_error));
		}
	}
	
	/**
	 * 
	 * 积分券third请求
	 * 
	 * */
	private void submitThirdResultOf1() {
		if (mLoading != null && !mLoading.isShowing()) {
			mLoading.show();
		}
		// Same request as submitThirdResultOf0 except paycate "2", for points coupons.
		OkHttpClientManager.postAsyn(Api.TRANSFER_SECOND_URL,
				new OkHttpClientManager.StringCallback() {
					@Override
					public void onResponse(String response) {
						HandlerSubmitResult(response);
					}

					@Override
					public void onFailure(Request request, IOException e) {
						mPassSubmitted = false;
						if (mLoading != null && mLoading.isShowing()) {
							mLoading.dismiss();
						}
						MyToast.showMsg(getResources().getString(R.string.network_error));
					}

				}, new OkHttpClientManager.Param("SID", UserRelated.sid),
				new OkHttpClientManager.Param("MID", UserRelated.id),
				new OkHttpClientManager.Param("tomember", nName),
				new OkHttpClientManager.Param("money", nMonery),
				new OkHttpClientManager.Param("detail", nText),
				new OkHttpClientManager.Param("pwd", nPass),
				new OkHttpClientManager.Param("paycate", "2"));
	}
	/**
	 * 
	 * 红包third请求
	 * 
	 * */
	private void submitThirdResultOf2() {
		if (mLoading != null && !mLoading.isShowing()) {
			mLoading.show();
		}
		// Same request as submitThirdResultOf0 except paycate "3", for red packets.
		OkHttpClientManager.postAsyn(Api.TRANSFER_SECOND_URL,
				new OkHttpClientManager.StringCallback() {
					@Override
					public void onResponse(String response) {
						HandlerSubmitResult(response);
					}

					@Override
					public void onFailure(Request request, IOException e) {
						mPassSubmitted = false;
						if (mLoading != null && mLoading.isShowing()) {
							mLoading.dismiss();
						}
						MyToast.showMsg(getResources().getString(R.string.network_error));
					}

				}, new OkHttpClientManager.Param("SID", UserRelated.sid),
				new OkHttpClientManager.Param("MID", UserRelated.id),
				new OkHttpClientManager.Param("tomember", nName),
				new OkHttpClientManager.Param("money", nMonery),
				new OkHttpClientManager.Param("detail", nText),
				new OkHttpClientManager.Param("pwd", nPass),
				new OkHttpClientManager.Param("paycate", "3"));
	}
	/**
	 * 
	 * 余额third请求
	 * 
	 * */
	private void submitThirdResultOf3() {
		if (mLoading != null && !mLoading.isShowing()) {
			mLoading.show();
		}
		// Same request as submitThirdResultOf0 except paycate "4", for balance.
		OkHttpClientManager.postAsyn(Api.TRANSFER_SECOND_URL,
				new OkHttpClientManager.StringCallback() {
					@Override
					public void onResponse(String response) {
						HandlerSubmitResult(response);
					}

					@Override
					public void onFailure(Request request, IOException e) {
						mPassSubmitted = false;
						if (mLoading != null && mLoading.isShowing()) {
							mLoading.dismiss();
						}
						MyToast.showMsg(getResources().getString(R.string.network_error));
					}

				}, new OkHttpClientManager.Param("SID", UserRelated.sid),
				new OkHttpClientManager.Param("MID", UserRelated.id),
				new OkHttpClientManager.Param("tomember", nName),
				new OkHttpClientManager.Param("money", nMonery),
				new OkHttpClientManager.Param("detail", nText),
				new OkHttpClientManager.Param("pwd", nPass),
				new OkHttpClientManager.Param("paycate", "4"));
		
	}
}
