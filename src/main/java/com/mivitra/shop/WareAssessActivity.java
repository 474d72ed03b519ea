/*
 * Lets the user rate a purchased product with one of three radio choices and a written comment. It
 * then submits the rating for the order, store and product ids passed in the intent. Submission
 * runs on a worker thread and reports to a main-thread handler. Success returns to the order
 * details screen for the same order; failure re-enables the submit button.
 */
package com.mivitra.shop;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.mivitra.data.UserRelated;
import com.mivitra.utils.MyToast;
import com.mivitra.utils.NetWorkUtils;
import com.mivitra.utils.Utils;

public class WareAssessActivity extends Activity implements View.OnClickListener {

	// 返回
	private ImageView back;
	// 按钮组
	private RadioGroup rp;
	// 按钮1
	private RadioButton one;
	// 按钮2
	private RadioButton two;
	// 按钮3
	private RadioButton three;
	// 编辑框
	private EditText edit;
	// 提交
	private Button submit;
	// 评价等级
	private int grade;
	
	//订单号
	private String orderID;
	private String goodsID;
	private String storeID;
	
	/**
	 * Created in onCreate and cleared in onDestroy; the worker thread reads it when it runs.
	 */
	private NetWorkUtils netWorkUtils=null;
	
	/**
	 * what 0 means the server accepted the review and 1 that it did not; both come from
	 * subMitAssessContent.
	 */
	private Handler handler=new Handler(){
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case 0:
				MyToast.showMsg("评价成功");
				Intent intent=new Intent(WareAssessActivity.this,OrderInfoActiviy.class);
				intent.putExtra("order_id", orderID);
				startActivity(intent);
				finish();
				break;

			case 1:
				MyToast.showMsg("评价未成功,请稍后重试");
				submit.setEnabled(true);
				break;
			}
		
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_ware_assess);
		
		netWorkUtils=new NetWorkUtils();
		initView();
	}

	private void initView() {
		back = (ImageView) findViewById(R.id.wareAssess_back);
		rp = (RadioGroup) findViewById(R.id.wareAssess_mothods);
		one = (RadioButton) findViewById(R.id.wareAssess_one);
		two = (RadioButton) findViewById(R.id.wareAssess_two);
		three = (RadioButton) findViewById(R.id.wareAssess_three);
		edit = (EditText) findViewById(R.id.wareAssess_edit);
		submit = (Button) findViewById(R.id.wareAssess_submit);
		back.setOnClickListener(this);
		submit.setOnClickListener(this);
		
		Intent intent=getIntent();
		 // Extras are read with these exact keys; the order id is later passed on under the
		 // different key "order_id".
		 orderID=intent.getStringExtra("orderID");
		 storeID=intent.getStringExtra("storeID");
		 goodsID=intent.getStringExtra("goodsID");
		rp.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {

			}
		});

	}

	@Override
	public void onClick(View v) {
		// The network check wraps every click, so without a connection even the back button only
		// shows the error message.
		if (new Utils().getNetState(WareAssessActivity.this)) {
			switch (v.getId()) {
			case R.id.wareAssess_back:
				Intent intent=new Intent(this,OrderInfoActiviy.class);
				intent.putExtra("order_id", orderID);
				startActivity(intent);
				finish();
				break;

			case R.id.wareAssess_submit:
				// The choices map to grades 1, 0 and -1. If none is checked, grade keeps its last
				// value, which starts at 0.
				int checkId = rp.getCheckedRadioButtonId();
				if (checkId == R.id.wareAssess_one) {
					grade = 1;
				} else if (checkId == R.id.wareAssess_two) {
					grade = 0;
				} else if (checkId == R.id.wareAssess_three) {
					grade = -1;
				}
				String content = edit.getText().toString().trim();
				// An empty comment sends nothing and shows no message. Disabling the button blocks
				// a second submission until the handler re-enables it on failure.
				if (!content.equals("")) {
					submit.setEnabled(false);
					subMitAssessContent(content,grade+"");
				}
				break;
			default:
				break;
			}
		} else {
			MyToast.showMsg(getResources().getString(R.string.network_error_msg));
		}
	}
	
	private void subMitAssessContent(final String content, final String state) {
		new Thread() {
			@Override
			public void run() {
				// Session values from UserRelated are read when the thread runs; the grade goes as
				// its decimal string, so -1 is sent as "-1".
				boolean isSuccess=netWorkUtils.SubmitWareAssess(UserRelated.sid, UserRelated.id, orderID, storeID, goodsID, state, content);
				Message msg=handler.obtainMessage();
				if (isSuccess) {
					msg.what=0;
				}else {
					msg.what=1;
				}
				handler.sendMessage(msg);
			}
		}.start();
	}
	
	@Override
	protected void onDestroy() {
		netWorkUtils=null;
		super.onDestroy();
	}
}
