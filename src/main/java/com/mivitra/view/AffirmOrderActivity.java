/*
 * Loads the priced order for the cart ids passed in the "result" extra, shows address, goods and
 * totals, and lets the user pay from the balance or by one of three external payment flows.
 * Network work runs on plain threads, which post Message codes to mHandler; the handler switches
 * between the loading, data and no-data layouts and sends payment outcomes to OrderOkActivity.
 * getData must finish first, because every submit path reads mResult, storeIds, shippingIds and
 * orderAllPrice. The static fields shippingIds, allShippingPrices, addr, ALIPAY_STATE and the
 * myUse amounts are shared by all instances.
 */
package com.mivitra.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.mivitra.adapter.AdapterAffirmOrderMyMonery;
import com.mivitra.adapter.AffirmOrderListAdapter;
import com.mivitra.adapter.PayMethsAdapter;
import com.mivitra.data.AffirmAllOrderData;
import com.mivitra.data.AffirmOrderAddressData;
import com.mivitra.data.AffirmOrderData;
import com.mivitra.data.AffirmShippingData;
import com.mivitra.data.AffirmStoreListData;
import com.mivitra.data.PayResultBean;
import com.mivitra.data.ShoppingListWareData;
import com.mivitra.data.UserRelated;
import com.mivitra.pay.alipay.AliPayPage;
import com.mivitra.pay.unionpay.UnionPay;
import com.mivitra.pay.weixinpay.WeiXinPayNew;
import com.mivitra.shop.R;
import com.mivitra.shop.ShippingAddress;
import com.mivitra.shop.UserOrderInfo;
import com.mivitra.utils.MyToast;
import com.mivitra.utils.NetWorkUtils;
import com.mivitra.utils.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public class AffirmOrderActivity extends Activity {
	/**
	 * SHOW_DATA and NO_HAVAE_DATA come from getData, and the PAY codes come from the submit and
	 * status-update threads; each code must stay distinct, since mHandler routes on msg.what
	 * alone.
	 */
	private static final int NO_HAVAE_DATA = 1;
	private static final int SHOW_DATA = 0;
	private static final int PAY_RESULT_OK = 11;
	private static final int PAY_RESULT_FAIL = 12;
	/**
	 * The _Y pair is posted by the balance branch of submitPayOrder, while PAY_RESULT_OK and
	 * PAY_RESULT_FAIL come from updateOrderStatusOfAli or from a null submit result.
	 */
	private static final int PAY_RESULT_OK_Y= 55;
	private static final int PAY_RESULT_FAIL_Y = 56;
	private View mNohaveDataLayout;
	private AlertDialog mDialog;
	private View mDataLayout;
	private ImageView mBack;
	private ProgressBar mLoading;
	private TextView mAffirmText;
	private View mShoppingAddress;
	private TextView mConsignee;
	private TextView mConsigneePhone;
	private TextView mConsigneeAddress;
	private ListView mGoodsList;
	private ListView mMyMoneryList;
	private TextView mAllGoodsNum;
	private TextView mAllGoodsPrices;
	private Button mSubmit;
	private AffirmOrderData mResult;
	private String cartIds;
	private String storeIds = "";
	/**
	 * Filled by diyStoreID as storeId_shippingId pairs joined by "|"; while it is empty, every
	 * submit path stops with a toast.
	 */
	public static String shippingIds = "";
	private String orderAllPrice = "";
	/**
	 * Deduction amounts sent only by the balance submit; they stay "0" unless the editYue dialog
	 * overwrites them, and being static they keep their values across instances.
	 */
	public static String myUseIntegral = "0";
	public static String myUseRedPacket = "0";
	public static String myUseGreensMoney = "0";
	public static String myUseYue = "0";
	/**
	 * Written by submitOrder and then read by the password dialog in checkYuePayPass, which
	 * submits with it.
	 */
	private static String addr ="";
	private ProgressDialog dialog;
	/**
	 * PAY_TYPE_ALIPAY is reused as a message code: aliPayOrder posts it once the AliPayPage call
	 * returns.
	 */
	private static final int PAY_TYPE_ALIPAY = 66;
	private static final int PAY_TYPE_WEIXINGPAY = 67;
	private static final int PAY_TYPE_UNIONPAY = 68;
	private PayResultBean unionReuslt;
	private static final int PAY_OPEN_ALI_OK = 33;
	private static final int PAY_OPEN_ALI_FAIL = 34;
	
	/**
	 * Sum of the first shipping option's price for each store, reset on every diyStoreID run and
	 * sent as a string with each order.
	 */
	public static double allShippingPrices = 0;
	
	private NetWorkUtils netWorkUtils = null;
	/**
	 * Item count shown in the totals; it stays "1" when the cart id string has no comma.
	 */
	private String wareNum="1";
	/**
	 * Runs on the main thread. It cancels the progress dialog before handling any code, so the
	 * spinner opened by submitPayOrder closes whatever the outcome.
	 */
	private Handler mHandler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			if(dialog!=null&&dialog.isShowing()){
				dialog.cancel();
			}
			switch (msg.what) {
			case NO_HAVAE_DATA:
				// An affirm_status of "0" keeps the layout's default error text; any other status
				// shows the server message kept in UserRelated.
				if(!UserRelated.affirm_status.equals("0")){
					mAffirmText.setText(UserRelated.affirm_msg);
				}
				mLoading.setVisibility(View.GONE);
				mDataLayout.setVisibility(View.GONE);
				mNohaveDataLayout.setVisibility(View.VISIBLE);
				break;
			case SHOW_DATA:
				mLoading.setVisibility(View.GONE);
				mDataLayout.setVisibility(View.VISIBLE);
				mNohaveDataLayout.setVisibility(View.GONE);
				setViewData();
				break;
			// Success opens OrderOkActivity with pay_status "0"; setResult(-1) passes the value of
			// RESULT_OK back to the caller before this screen finishes.
			case PAY_RESULT_OK:
				MyToast.showMsg("支付成功");
				PayResultBean payResult = (PayResultBean) msg.obj;
				Intent intent = new Intent(AffirmOrderActivity.this, OrderOkActivity.class);
				Bundle b = new Bundle();
				b.putString("pay_status", "0");
				b.putString("pay_msg", payResult.getMsg());
				b.putString("pay_price", payResult.getPayPrice());
				b.putString("order_id", payResult.getOrderId());
				intent.putExtras(b);
				startActivity(intent);
				setResult(-1);
				finish();
				break;
			case PAY_RESULT_FAIL:
				PayResultBean payResult1 = (PayResultBean) msg.obj;
				// The bean is null when submitPayOrder got no response, because that branch posts
				// no obj; only a toast is shown then.
				if (payResult1!=null) {
					Intent intent1 = new Intent(AffirmOrderActivity.this, OrderOkActivity.class);
					Bundle b1 = new Bundle();
					b1.putString("pay_status", "1");
					b1.putString("pay_msg", payResult1.getMsg());
					b1.putString("pay_price", payResult1.getPayPrice());
					b1.putString("order_id", payResult1.getOrderId());
					intent1.putExtras(b1);
					startActivity(intent1);
					setResult(-1);
					finish();
				} else {
					MyToast.showMsg("支付失败,请稍后重试");
					setResult(-1);
					finish();
				}
				break;
			case PAY_RESULT_OK_Y:
				MyToast.showMsg("支付成功");
				PayResultBean payResult2 = (PayResultBean) msg.obj;
				Intent intent2 = new Intent(AffirmOrderActivity.this, OrderOkActivity.class);
				Bundle b2 = new Bundle();
				b2.putString("pay_status", "0");
				b2.putString("pay_msg", payResult2.getMsg());
				b2.putString("pay_price", payResult2.getPayPrice());
				b2.putString("order_id", payResult2.getOrderId());
				intent2.putExtras(b2);
				startActivity(intent2);
				setResult(-1);
				finish();
				break;
			// A failed balance payment leaves this screen open with the server message, so the
			// user can try again.
			case PAY_RESULT_FAIL_Y:
				PayResultBean payResult3 = (PayResultBean) msg.obj;
				MyToast.showMsg(payResult3.getMsg());
				break;
			// aliPayOrder sets ALIPAY_STATE before posting. States 0 and 1 both go on to the
			// server status update, and any other state goes straight to the failure screen.
			case PAY_TYPE_ALIPAY:
				PayResultBean payResult4 = (PayResultBean) msg.obj;
				if (ALIPAY_STATE ==0 || ALIPAY_STATE == 1) {
					updateOrderStatusOfAli();
				} else {
					MyToast.showMsg("支付失败,请稍后到我的订单中进行支付");
					Intent intent3 = new Intent(AffirmOrderActivity.this, OrderOkActivity.class);
					Bundle b3 = new Bundle();
					b3.putString("pay_status", "1");
					b3.putString("pay_msg", payResult4.getMsg());
					b3.putString("pay_price", payResult4.getPayPrice());
					b3.putString("order_id", payResult4.getOrderId());
					intent3.putExtras(b3);
					startActivity(intent3);
					setResult(-1);
					finish();
				}
				break;
			// Either branch ends with setResult and finish; the failure screen opens only when a
			// bean came with the message.
			case PAY_OPEN_ALI_FAIL:
				PayResultBean payResult6 = (PayResultBean) msg.obj;
				if (payResult6!=null) {
					Intent intent5 = new Intent(AffirmOrderActivity.this, OrderOkActivity.class);
					Bundle b5 = new Bundle();
					b5.putString("pay_status", "1");
					b5.putString("pay_msg", payResult6.getMsg());
					b5.putString("pay_price", payResult6.getPayPrice());
					b5.putString("order_id", payResult6.getOrderId());
					intent5.putExtras(b5);
					startActivity(intent5);
				} else {
					MyToast.showMsg("支付失败,请稍后重试");
				}
				setResult(-1);
				finish();
				break;
			default:
				break;
			}
		};
	};
	AlertDialog alertDialog = null;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_affirm_order);
		// A comma-separated id list, e.g. "12,15,20" gives wareNum "3".
		this.cartIds = getIntent().getStringExtra("result");
		this.netWorkUtils = new NetWorkUtils();
		if (cartIds.contains(",")) {
			String [] ids = cartIds.split(",");
			this.wareNum = String.valueOf(ids.length);
		}
		initView();
		getData();
	}
	/**
	 * Fetches the computed order off the main thread and posts SHOW_DATA or NO_HAVAE_DATA. It runs
	 * again from onActivityResult after the address picker returns OK.
	 */
	private void getData() {
		new Thread(){
			@Override
			public void run() {
				Message msg = mHandler.obtainMessage();
				try {
					// diyStoreID runs before the null check, so a null result throws there and the
					// catch posts NO_HAVAE_DATA; parse or index errors inside diyStoreID end the
					// same way.
					mResult = netWorkUtils.ShoppingComputeGoods(cartIds, UserRelated.sid, UserRelated.id);
					diyStoreID();
					if (mResult!=null) {
						msg.what = SHOW_DATA;
					} else {
						msg.what = NO_HAVAE_DATA;
					}
				} catch (Exception e) {
					msg.what = NO_HAVAE_DATA;
				}
				mHandler.sendMessage(msg);
			}
		}.start();
	}
	/**
	 * Derives the submit parameters from mResult. Example: stores 7 and 9 whose first shipping
	 * options have ids 3 and 5 and prices "6.0" and "0" give storeIds "7,9", shippingIds "7_3|9_5"
	 * and allShippingPrices 6.0. A store with an empty shipping list, or a price that is not a
	 * number, throws.
	 */
	protected void diyStoreID() {
		List<AffirmStoreListData> storeResult = mResult.getStoreList();
		String storeStrs = "";
		String shippingStr = "";
		allShippingPrices = 0;
		for (int i = 0; i < storeResult.size(); i++) {
			AffirmStoreListData item = storeResult.get(i);
			String storeID = item.getStoreList().getStore_id();
			if (storeStrs.length()==0) {
				storeStrs = storeID;
			} else if (storeStrs.length() > 0) {
				storeStrs +=","+storeID;
			}
			
			// Only the first shipping option of each store is used; no choice between several
			// options is made here.
			AffirmShippingData itemTwo = item.getShipping().get(0);
			String shippingID = itemTwo.getShipping_id();
			String shippingPrice = itemTwo.getShipping_price();
			String storeid = itemTwo.getStore_id();
			// The pair takes its store id from the shipping record, not from the store list entry
			// read above.
			String ii = storeid+"_"+shippingID;
			if (shippingStr.length()==0) {
				shippingStr = ii;
			} else if (shippingStr.length() > 0) {
				shippingStr +="|"+ii;
			}
			allShippingPrices += Double.parseDouble(shippingPrice);
		}
		this.storeIds = storeStrs;
		this.shippingIds = shippingStr;
		// This price is what the payment chooser shows and what updateOrderStatusOfAli reports.
		this.orderAllPrice = mResult.getAllOrderData().getStorePrice();
	}
	private void initView() {
		dialog = new ProgressDialog(this);
		mBack = (ImageView) findViewById(R.id.affirm_back);
		mDataLayout = findViewById(R.id.affirm_data_lay);
		mNohaveDataLayout = findViewById(R.id.affirm_no_data);
		mAffirmText = (TextView) findViewById(R.id.affirm_error_text);
		mLoading = (ProgressBar) findViewById(R.id.affirm_loading);
		
		mShoppingAddress = findViewById(R.id.affirm_order_address);
		mConsignee = (TextView) findViewById(R.id.affirm_order_address_name);
		mConsigneePhone = (TextView) findViewById(R.id.affirm_order_address_phone);
		mConsigneeAddress = (TextView) findViewById(R.id.affirm_order_address_myaddress);
		mGoodsList = (ListView) findViewById(R.id.affirm_order_goods_list);
		mMyMoneryList = (ListView) findViewById(R.id.affirm_order_my_monery);
		mAllGoodsNum = (TextView) findViewById(R.id.affirm_order_goods_num);
		mAllGoodsPrices = (TextView) findViewById(R.id.affirm_order_goods_prices);
		mSubmit = (Button) findViewById(R.id.affirm_order_submit);
		mSubmit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// If pressed before the data loads, orderAllPrice is still "" and mResult is
				// unset.
				switchPayMeths(orderAllPrice);
			}
		});
		mBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
	
	/**
	 * Builds the four payment entries with a name and an img key for PayMethsAdapter, then shows
	 * them in a dialog. A tap dispatches by the entry's name and closes the dialog.
	 */
	protected void switchPayMeths(String payPrice) {
		View view = getLayoutInflater().inflate(R.layout.pay_meths, null);
		TextView pay_price = (TextView) view.findViewById(R.id.pay_meths_prices);
		pay_price.setText(payPrice+"元");
		
		ListView payLv = (ListView) view.findViewById(R.id.pay_meths_lv);
		
		List<Map<String,String>> lists = new ArrayList<Map<String,String>>();
		Map<String,String> maps = new HashMap<String, String>();
		maps.put("name", "余额支付");
		maps.put("img", "1");
		lists.add(maps);
		
		Map<String,String> maps1 = new HashMap<String, String>();
		maps1.put("name", "微信支付");
		maps1.put("img", "2");
		lists.add(maps1);
		
		Map<String,String> maps2 = new HashMap<String, String>();
		maps2.put("name", "支付宝支付");
		maps2.put("img", "3");
		lists.add(maps2);
		
		Map<String,String> maps3 = new HashMap<String, String>();
		maps3.put("name", "银联在线支付");
		maps3.put("img", "4");
		lists.add(maps3);
		
		final PayMethsAdapter methsAdapter = new PayMethsAdapter(this, lists);
		payLv.setAdapter(methsAdapter);
		Utils.setListViewHeightBasedOnChildren(payLv);
		payLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// Dispatch compares the display label, so a label renamed in the list above must
				// be renamed in these checks too.
				String name = (String) ((Map)(methsAdapter.getItem(position))).get("name");
				if (name.equals("余额支付")) {
					submitOrder();
				} else if (name.equals("微信支付")) {
					submitOrderOfWeiXin();
				} else if (name.equals("支付宝支付")) {
					submitOrderOfAlipay();
				} else if (name.equals("银联在线支付")) {
					openUnionPayOrder();
				}
				// alertDialog is assigned below, before show(), so it is set by the time any item
				// can be tapped.
				if (alertDialog.isShowing()) {
					alertDialog.dismiss();
				}
			}
		});
		alertDialog = new AlertDialog.Builder(AffirmOrderActivity.this).setView(view).create();
		alertDialog.show();
	}
	/**
	 * Balance path: requires a non-empty address id and at least one shipping pair, then asks for
	 * the payment password. The id goes into the static addr, because the password dialog reads it
	 * later.
	 */
	protected void submitOrder() {
		AffirmOrderAddressData addressObject = mResult.getConsigneeAddress();
		if (addressObject!=null) {
			addr = addressObject.getAddr_id();
			if (addr!=null && !addr.equals("")) {
				if(!shippingIds.equals("")){
					checkYuePayPass();
				}else{
					
					MyToast.showMsg("该店铺没有配送方式,请重新选择店铺,或与店主联系");
				}
			} else {
				MyToast.showMsg("请先设置默认收货地址");
			}
		} else {
			MyToast.showMsg("请先设置默认收货地址");
		}
	}
	/**
	 * Shows the user's account totals beside the order's usable amounts and reads four amounts
	 * into the static myUse fields. It submits as payType "2" with an empty password; the addr
	 * parameter hides the static field.
	 */
	private void editYue(final String addr) {
		View view = getLayoutInflater().inflate(R.layout.my_pay_yue_layout, null);
		TextView mJifenTV = (TextView) view.findViewById(R.id.textView2);
		TextView mMoneryTV = (TextView) view.findViewById(R.id.textView21);
		TextView mRedpacketTV = (TextView) view.findViewById(R.id.textView31);
		TextView mYueTV = (TextView) view.findViewById(R.id.textView41);
		mJifenTV.setText(UserRelated.user_price);
		mMoneryTV.setText(UserRelated.user_greens_money);
		mRedpacketTV.setText(UserRelated.user_voucher);
		mYueTV.setText(UserRelated.user_one);
		TextView nJifenTV = (TextView) view.findViewById(R.id.tv_1);
		TextView nMoneryTV = (TextView) view.findViewById(R.id.tv_2);
		TextView nRedpacketTV = (TextView) view.findViewById(R.id.tv_3);
		TextView nYueTV = (TextView) view.findViewById(R.id.tv_4);
		nJifenTV.setText(mResult.getAllOrderData().getStoreUsableIntegral());
		nMoneryTV.setText(mResult.getAllOrderData().getStoreUseGreens_Money());
		nRedpacketTV.setText(mResult.getAllOrderData().getStoreUsableRedPacket());
		nYueTV.setText(mResult.getAllOrderData().getStorePrice());
		final EditText mJifenET = (EditText) view.findViewById(R.id.edit_1);
		final EditText mMoneryET = (EditText) view.findViewById(R.id.edit_2);
		final EditText mRedpacketET = (EditText) view.findViewById(R.id.edit_3);
		final EditText mYueET = (EditText) view.findViewById(R.id.edit_4);
		mDialog = new AlertDialog.Builder(this).setTitle("选择").setView(view).setNegativeButton("取消", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				if(mDialog.isShowing()){
					mDialog.dismiss();
				}
			}
		}).setPositiveButton("确定", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				myUseIntegral = mJifenET.getText().toString().trim();
				myUseGreensMoney = mMoneryET.getText().toString().trim();
				myUseRedPacket = mRedpacketET.getText().toString().trim();
				myUseYue = mYueET.getText().toString().trim();
				// Only the balance amount is required; the other three fields can be sent as empty
				// strings.
				if (myUseYue.equals("")) {
					MyToast.showMsg("请输入要使用的金额");
				} else {
					submitPayOrder(addr,"2","");
				}
			}
		}).create();
		mDialog.show();
	}
	/**
	 * Numeric password prompt. An empty entry shows a toast and the dialog closes, because
	 * AlertDialog buttons dismiss it; a non-empty entry submits as payType "2".
	 */
	private void checkYuePayPass() {
		final EditText pass = new EditText(this);
		pass.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
		pass.setPadding(5, 0, 5, 0);
		AlertDialog checkPass = new AlertDialog.Builder(this).setTitle("请输入支付密码").setView(pass).setNegativeButton("取消", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				
			}
		}).setPositiveButton("确定", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				payPass = pass.getText().toString().trim();
				if(payPass.equals("")){
					MyToast.showMsg("请输入支付密码");
				}else{
					submitPayOrder(addr,"2",payPass);
				}
			}
		}).create();
		checkPass.show();
	}
	private String payPass = "";
	/**
	 * Shows the spinner, then on a worker thread picks the endpoint by payType. "4", "1" and "3"
	 * send "0" for all four deductions, while any other type (the balance "2") sends the myUse
	 * values and the password. The shipping total is sent as String.valueOf, e.g. 6.0 becomes
	 * "6.0".
	 */
	private void submitPayOrder(final String addr,final String payType,final String pass) {
		if(dialog!=null&&!dialog.isShowing()){
			dialog.show();
		}
		new Thread(){
			public void run() {
				String pp = String.valueOf(allShippingPrices);
				PayResultBean payReuslt ;
				if (payType.equals("4")) {
					payReuslt = netWorkUtils.submitShoppingOrderOfWeiXin(UserRelated.sid, UserRelated.id, addr, cartIds, storeIds, shippingIds, pp, "0", "0", "0", "0", payType,"0",""); //weixin
				} else if (payType.equals("1")) {
					payReuslt = netWorkUtils.submitShoppingOrderOfUnion(UserRelated.sid, UserRelated.id, addr, cartIds, storeIds, shippingIds, pp, "0", "0", "0", "0", payType,"0",""); //union
				} else if (payType.equals("3")) {
					payReuslt = netWorkUtils.submitShoppingOrder(UserRelated.sid, UserRelated.id, addr, cartIds, storeIds, shippingIds, pp, "0", "0", "0", "0", payType,"0",""); // ali
				} else {
					payReuslt = netWorkUtils.submitShoppingOrder(UserRelated.sid, UserRelated.id, addr, cartIds, storeIds, shippingIds, pp, myUseIntegral, myUseRedPacket, myUseYue, myUseGreensMoney, payType,"0",pass);
				}
				// The follow-up methods for types 4, 3 and 1 are called on this worker thread,
				// which is why they move UI work onto the main thread with runOnUiThread or
				// mHandler.
				if(payReuslt!=null){
					if(payType.equals("4")){
						weiXinPayOrder(addr,payReuslt);
					}else if(payType.equals("3")){
						aliPayOrder(addr,payReuslt);
					}else if(payType.equals("1")){
						unionPayOrderofWeb(addr, payReuslt);
					}else{
						Message msg = mHandler.obtainMessage();
						if(payReuslt.getStatus().equals("0")){
							msg.obj = payReuslt;
							msg.what = PAY_RESULT_OK_Y;
						}else{
							msg.obj = payReuslt;
							msg.what = PAY_RESULT_FAIL_Y;
						}
						mHandler.sendMessage(msg);
					}
				}else{
					Message msg = mHandler.obtainMessage();
					msg.what = PAY_RESULT_FAIL;
					mHandler.sendMessage(msg);
				}
			};
		}.start();
	}
	/**
	 * Opens UnionPayOfWeb with the response message as its "url" extra, then shows a dialog that
	 * cannot be cancelled and asks the user for the outcome. Both buttons open UserOrderInfo, with
	 * state "0" or "1", and finish with RESULT_OK.
	 */
	protected void unionPayOrderofWeb(String addr,PayResultBean payReuslt) {
		final String json = payReuslt.getMsg();
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				Intent intent = new Intent(AffirmOrderActivity.this, UnionPayOfWeb.class);
				intent.putExtra("url", json);
				startActivity(intent);
				AlertDialog checkPass = new AlertDialog.Builder(AffirmOrderActivity.this)
				.setTitle("支付结果")
				.setNegativeButton("支付遇到问题", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						Intent intent = new Intent(AffirmOrderActivity.this, UserOrderInfo.class);
						intent.putExtra("state", "0");
						startActivity(intent);
						setResult(RESULT_OK);
						finish();
					}
				}).setPositiveButton("支付完成", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						Intent intent = new Intent(AffirmOrderActivity.this, UserOrderInfo.class);
						intent.putExtra("state", "1");
						startActivity(intent);
						setResult(RESULT_OK);
						finish();
					}
				}).create();
				checkPass.setCancelable(false);
				checkPass.show();
			}
			
		});
	}
	/**
	 * Fills the screen from mResult. The address row starts ShippingAddress with type 1 under
	 * request code 0, and an OK result reloads the order through onActivityResult.
	 */
	protected void setViewData() {
		AffirmOrderAddressData consigneeAddress = mResult.getConsigneeAddress();
		if(consigneeAddress!=null){
			mConsignee.setText(consigneeAddress.getConsignee());
			mConsigneePhone.setText(consigneeAddress.getPhone_tel());
			mConsigneeAddress.setText(consigneeAddress.getAddress());
		}else{
			mConsignee.setText("请先到“个人中心”设置默认收货地址");
			mConsigneePhone.setText("");
			mConsigneeAddress.setText("");
		}
		mShoppingAddress.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(AffirmOrderActivity.this,ShippingAddress.class);
				intent.putExtra("type", 1);
				startActivityForResult(intent, 0);
			}
		});
		
		List<AffirmStoreListData> storeListData = mResult.getStoreList();
		AffirmOrderListAdapter adapter = new AffirmOrderListAdapter(this, storeListData);
		mGoodsList.setAdapter(adapter);
		Utils.setListViewHeightBasedOnChildren(mGoodsList);
		
		AffirmAllOrderData orderInfo = mResult.getAllOrderData();
		
		mAllGoodsNum.setText(wareNum);
		// The price goes through a double parse, so "12.50" shows as "¥12.5" and a value that is
		// not a number throws on the main thread.
		mAllGoodsPrices.setText("¥"+Double.parseDouble(orderInfo.getStorePrice()));
		
		AdapterAffirmOrderMyMonery myAdapter = new AdapterAffirmOrderMyMonery(this, orderInfo);
		mMyMoneryList.setAdapter(myAdapter);
		Utils.setListViewHeightBasedOnChildrenOfAffirm(mMyMoneryList);
	}
	/**
	 * Request code 0 with RESULT_OK reloads the order. A separate "pay_result" extra, compared
	 * without regard to case, either starts the server status update on "success" or shows the
	 * failure screen built from unionReuslt on "fail" or "cancel".
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if(resultCode== RESULT_OK){
			switch (requestCode) {
			case 0:
				getData();
				break;
			}
		}
		if(data != null && data.getStringExtra("pay_result") != null){
			String str = data.getExtras().getString("pay_result");  
			if(str.equalsIgnoreCase("success")){  
				updateOrderStatusOfAli();
			}else if(str.equalsIgnoreCase("fail")){
				MyToast.showMsg("支付失败,请稍后到我的订单中进行支付");
				Intent intent = new Intent(this, OrderOkActivity.class);
				Bundle b = new Bundle();
				b.putString("pay_status", "1");
				// unionReuslt is assigned only in unionPayOrder, so these branches rely on that
				// method having run before.
				b.putString("pay_msg", unionReuslt.getMsg());
				b.putString("pay_price", unionReuslt.getPayPrice());
				b.putString("order_id", unionReuslt.getOrderId());
				intent.putExtras(b);
				startActivity(intent);
				setResult(RESULT_OK);
				finish();
			}else if(str.equalsIgnoreCase("cancel")){
				MyToast.showMsg("支付失败,请稍后到我的订单中进行支付");
				Intent intent = new Intent(this, OrderOkActivity.class);
				Bundle b = new Bundle();
				b.putString("pay_status", "1");
				b.putString("pay_msg", unionReuslt.getMsg());
				b.putString("pay_price", unionReuslt.getPayPrice());
				b.putString("order_id", unionReuslt.getOrderId());
				intent.putExtras(b);
				startActivity(intent);
				setResult(RESULT_OK);
				finish();
			}
			super.onActivityResult(requestCode, resultCode, data);
		}
	}
	/**
	 * Same checks as the other external flows, submitting payType "1"; it uses a local address id,
	 * not the static addr.
	 */
	private void openUnionPayOrder() {
		AffirmOrderAddressData addressObject = mResult.getConsigneeAddress();
		if(addressObject!=null){
			String addr = addressObject.getAddr_id();
			if(addr==null||addr.equals("")){
				MyToast.showMsg("请先设置默认收货地址");
			}else{
				if(!shippingIds.equals("")){
					submitPayOrder(addr, "1","");
				}else{
					MyToast.showMsg("该店铺没有配送方式,请重新选择店铺,或与店主联系");
				}
			}
		}else{
			MyToast.showMsg("请先设置默认收货地址");
		}
	}
	/**
	 * Gets the transaction number with getUnionTN on the calling thread, then starts UnionPay on
	 * the UI thread. It keeps the bean in unionReuslt for the fail and cancel branches of
	 * onActivityResult.
	 */
	public void unionPayOrder(String addr, PayResultBean payReuslt) {
		final String tn = netWorkUtils.getUnionTN(payReuslt.getUnion());
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				UnionPay unionPay = new UnionPay(AffirmOrderActivity.this, AffirmOrderActivity.this);
				unionPay.startPay(tn);
			}
		});
		unionReuslt = payReuslt;
	}
	private void submitOrderOfWeiXin() {
		AffirmOrderAddressData addressObject = mResult.getConsigneeAddress();
		if(addressObject!=null){
			String addr = addressObject.getAddr_id();
			if(addr==null||addr.equals("")){
				MyToast.showMsg("请先设置默认收货地址");
			}else{
				if(!shippingIds.equals("")){
					submitPayOrder(addr,"4","");
				}else{
					MyToast.showMsg("该店铺没有配送方式,请重新选择店铺,或与店主联系");
				}
			}
		}else{
			MyToast.showMsg("请先设置默认收货地址");
		}
	}
	/**
	 * Sets UserRelated.weixinType to 0 before building the request. When genPayReq returns true, a
	 * Timer finishes the screen with RESULT_OK after 1000 ms, from the timer's own thread; when it
	 * returns false the screen stays open.
	 */
	private void weiXinPayOrder(String addr, final PayResultBean payResult) {
		System.out.println("-=-weixin="+payResult);
		//微信支付
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				WeiXinPayNew xinPayNew = new WeiXinPayNew(AffirmOrderActivity.this);
				UserRelated.weixinType = 0;
				boolean is = xinPayNew.genPayReq(payResult.getWeixin());
				if (is) {
					Timer timer = new Timer();
					TimerTask timerTask = new TimerTask() {
						
						@Override
						public void run() {
							setResult(RESULT_OK);
							finish();
						}
					};
					timer.schedule(timerTask, 1000);
				}
			}
		});
	}
	/**
	 * Same address and shipping checks as the balance path, submitting payType "3" with an empty
	 * password.
	 */
	private void submitOrderOfAlipay() {
		AffirmOrderAddressData addressObject = mResult.getConsigneeAddress();
		if(addressObject!=null){
			String addr = addressObject.getAddr_id();
			if(addr==null||addr.equals("")){
				MyToast.showMsg("请先设置默认收货地址");
			}else{
				if(!shippingIds.equals("")){
					submitPayOrder(addr,"3","");
				}else{
					MyToast.showMsg("该店铺没有配送方式,请重新选择店铺,或与店主联系");
				}
			}
		}else{
			MyToast.showMsg("请先设置默认收货地址");
		}
	}
	/**
	 * Uses the first store's name as the title and its first ware's goods name as the content, so
	 * each list must hold at least one entry. pay.aliPay blocks this worker thread. A result of
	 * "9000" gives state 0, "8000" gives 1 and anything else gives 2, set before the message is
	 * posted so the handler reads the new state.
	 */
	private void aliPayOrder(String addr, PayResultBean payResult) {
		String title = mResult.getStoreList().get(0).getStoreList().getStore_name();
		String content = mResult.getStoreList().get(0).getStoreList().getWareList().get(0).getGoods_name();
		//支付宝支付
    	String result = pay.aliPay(title, content, payResult.getPayPrice(), "");
    	if (TextUtils.equals(result, "9000")) {
    		ALIPAY_STATE = 0;
		} else if(TextUtils.equals(result, "8000")){
			ALIPAY_STATE = 1;
		} else{
			ALIPAY_STATE = 2;
		}
    	Message msg = mHandler.obtainMessage();
    	msg.what = PAY_TYPE_ALIPAY;
    	msg.obj = payResult;
    	mHandler.sendMessage(msg);
	}
	/**
	 * Reports UserRelated.orderNumber with the order price on a worker thread; a status of "0"
	 * posts PAY_RESULT_OK, and any other status posts PAY_RESULT_FAIL, both with the bean.
	 */
	protected void updateOrderStatusOfAli() {
		new Thread(){
			@Override
			public void run() {
				PayResultBean payReuslt = netWorkUtils.updateOrderStatusOfAli(UserRelated.orderNumber,mResult.getAllOrderData().getStorePrice());
				boolean is = false; 
				if(payReuslt.getStatus().equals("0")){
					is = true;
				}
				Message msg = mHandler.obtainMessage();
				if(is){
					msg.obj = payReuslt;
					msg.what = PAY_RESULT_OK;
				}else{
					msg.obj = payReuslt;
					msg.what = PAY_RESULT_FAIL;
				}
				mHandler.sendMessage(msg);
			}
		}.start();
	}
	
	/**
	 * Static, so an earlier payment's state carries over until aliPayOrder sets it again.
	 */
	private static int ALIPAY_STATE=0; 
	/**
	 * Built during field setup with this activity as its argument, before onCreate runs.
	 */
	private final AliPayPage pay = new AliPayPage(this);
	/**
	 * Recreates the dialog if onDestroy cleared it, and dismisses a spinner still shown on return
	 * from an external payment screen.
	 */
	@Override
	protected void onRestart() {
		if(dialog==null){
			dialog = new ProgressDialog(this);
		}else if(dialog.isShowing()){
			dialog.dismiss();
		}
		super.onRestart();
	}
	@Override
	public void onBackPressed() {
		finish();
		super.onBackPressed();
	}
	@Override
	protected void onResume() {
		if(dialog==null){
			dialog = new ProgressDialog(this);
		}else if(dialog.isShowing()){
			dialog.dismiss();
		}
		super.onResume();
	}
	/**
	 * Dismisses the progress dialog while the window still exists, then clears the dialog and
	 * network helper references.
	 */
	@Override
	protected void onDestroy() {
		if(dialog!=null){
			if(dialog.isShowing()){
				dialog.dismiss();
			}
			dialog = null;
		}
		netWorkUtils = null;
		super.onDestroy();
	}
}
