/*
 * Shows the user's bank card screen. With no stored card it shows the add button and an error
 * message; otherwise it shows a one-row list built from the stored card. Adding goes through
 * MyBankAddActivity for a result, and a RESULT_OK return rebuilds the screen from
 * UserRelated.user_bank.
 */
package com.mivitra.shop;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.mivitra.adapter.MyBankListAdapter;
import com.mivitra.data.BankData;
import com.mivitra.data.UserRelated;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的银行卡
 */
public class MyBankActivity extends Activity implements OnClickListener {

	private ImageView bank_back;
	private ListView lv;
	private TextView error;
	private TextView bank_add;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before setContentView, because window features cannot be requested once
		// content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_mybank);
		// initView must run first, because setData uses the views it looks up.
		initView();
		setData();
	}

	private void setData() {
		// An empty stored value means no card; otherwise the list holds just the one BankData
		// built from that value.
		if (UserRelated.user_bank.equals("")) {
			bank_add.setVisibility(View.VISIBLE);
			lv.setVisibility(View.GONE);
			error.setVisibility(View.VISIBLE);
		} else {
			bank_add.setVisibility(View.GONE);
			lv.setVisibility(View.VISIBLE);
			error.setVisibility(View.GONE);
			List<BankData> list = new ArrayList<BankData>();
			list.add(new BankData(UserRelated.user_bank));
			MyBankListAdapter adapter = new MyBankListAdapter(list, this);
			lv.setAdapter(adapter);
		}

	}

	private void initView() {
		bank_back = (ImageView) findViewById(R.id.mybank_back);
		bank_back.setOnClickListener(this);
		bank_add = (TextView) findViewById(R.id.mybank_add);
		bank_add.setOnClickListener(this);
		lv = (ListView) findViewById(R.id.mybank_lv);
		error = (TextView) findViewById(R.id.mybank_error);
		// Hidden until setData decides which state to show.
		error.setVisibility(View.GONE);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.mybank_back:
			finish();
			break;
		case R.id.mybank_add:
			// 添加银行卡，返回后刷新列表
			Intent intent = new Intent(this, MyBankAddActivity.class);
			intent.putExtra("intentType", "add");
			// onActivityResult ignores this request code and refreshes on any RESULT_OK.
			startActivityForResult(intent, 0);
			break;
		default:
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == Activity.RESULT_OK)
			setData();
	}

}
