/*
 * Shows a user's orders in four tabs (awaiting payment, awaiting shipment, awaiting receipt and
 * completed), each backed by a fragment in a swipeable pager. The first tab to open comes from a
 * numeric "state" string in the launching intent and is kept in the static INIT_STATE. Radio
 * buttons and pager stay in step both ways: checking a button moves the pager and paints that
 * tab's separator red, and swiping the pager checks the matching button. setViews must run before
 * setListener, so the first check is made before any listener is attached.
 */
package com.mivitra.shop;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.Window;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RadioButton;

import com.mivitra.adapter.MyViewPager;
import com.mivitra.adapter.UserOrderFragmentAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 订单详情页
 */
public class UserOrderInfo extends FragmentActivity implements View.OnClickListener,
		CompoundButton.OnCheckedChangeListener
{
	
	/**
	 * Pager pages in tab order. Each fragment's index in this list must equal its *_STATE
	 * constant, because the page handler and the checked-change handler both use those constants
	 * as page positions.
	 */
	private List<Fragment> fragments = new ArrayList<Fragment>();
	// 待付款Fragment
	private OrderPayFragment mPayFragment;
	// 待发货Fragment
	private OrderSendFragment mSendFragment;
	// 待收货Fragment
	private OrderReceiptFragment mReceiptFragment;
	// 已完成Fragment
	private OrderOKFragment mOKFragment;
	/**
	 * Serve both as pager positions and as intent state codes; PAY_STATE also acts as the request
	 * code handled in onActivityResult.
	 */
	public static final int PAY_STATE = 0;
	public static final int SEND_STATE = 1;
	public static final int RECEIPT_STATE = 2;
	public static final int OK_STATE = 3;
	
	/**
	 * Static and public, so every instance of this activity shares it and it holds the value read
	 * from the most recent intent.
	 */
	public static int INIT_STATE = 0;
	private MyViewPager vp;
	private UserOrderFragmentAdapter fragmentAdapter;
	// 返回
	private ImageView back;
	// 待付款
	private RadioButton order_pays;
	// 待发货
	private RadioButton order_sends;
	// 待收货
	private RadioButton order_receipts;
	// 已完成
	private RadioButton order_oks;
	// 待付款竖形虚线
	private View v1;
	// 待发货竖形虚线
	private View v2;
	// 待收货竖形虚线
	private View v3;
	// 已完成竖形虚线
	private View v4;
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_user_order_info);
		// 设置的是从哪里来
		INIT_STATE = Integer.parseInt(getIntent().getStringExtra("state"));
		setViews();
		setListener();
	}
	
	/**
	 * 设置视图
	 */
	private void setViews()
	{
		back = (ImageView) findViewById(R.id.user_order_info_back);
		order_pays = (RadioButton) findViewById(R.id.user_order_info_pays);
		v1 = findViewById(R.id.user_order_info_pays_l);
		order_sends = (RadioButton) findViewById(R.id.user_order_info_sends);
		v2 = findViewById(R.id.user_order_info_sends_l);
		order_receipts = (RadioButton) findViewById(R.id.user_order_info_receipts);
		v3 = findViewById(R.id.user_order_info_receipts_l);
		order_oks = (RadioButton) findViewById(R.id.user_order_info_oks);
		v4 = findViewById(R.id.user_order_info_oks_l);
		vp = (MyViewPager) findViewById(R.id.user_order_info_vp);
		// No listeners are attached yet, so setChecked here fires no onCheckedChanged. Each case
		// therefore colours all four separators itself, red for the chosen tab and white for the
		// rest. Any value outside 0 to 3 falls to default and highlights the payment tab.
		switch (INIT_STATE)
		{
			case PAY_STATE:
				order_pays.setChecked(true);
				v1.setBackgroundColor(Color.RED);
				v2.setBackgroundColor(Color.WHITE);
				v3.setBackgroundColor(Color.WHITE);
				v4.setBackgroundColor(Color.WHITE);
				break;
			
			case SEND_STATE:
				order_sends.setChecked(true);
				v2.setBackgroundColor(Color.RED);
				v1.setBackgroundColor(Color.WHITE);
				v3.setBackgroundColor(Color.WHITE);
				v4.setBackgroundColor(Color.WHITE);
				break;
			
			case RECEIPT_STATE:
				order_receipts.setChecked(true);
				v3.setBackgroundColor(Color.RED);
				v2.setBackgroundColor(Color.WHITE);
				v1.setBackgroundColor(Color.WHITE);
				v4.setBackgroundColor(Color.WHITE);
				break;
			
			case OK_STATE:
				order_oks.setChecked(true);
				v4.setBackgroundColor(Color.RED);
				v3.setBackgroundColor(Color.WHITE);
				v2.setBackgroundColor(Color.WHITE);
				v1.setBackgroundColor(Color.WHITE);
				break;
			default:
				order_pays.setChecked(true);
				v1.setBackgroundColor(Color.RED);
				v2.setBackgroundColor(Color.WHITE);
				v3.setBackgroundColor(Color.WHITE);
				v4.setBackgroundColor(Color.WHITE);
				break;
		}
	}
	
	/**
	 * 设置监听
	 */
	private void setListener()
	{
		back.setOnClickListener(this);
		order_pays.setOnCheckedChangeListener(this);
		order_sends.setOnCheckedChangeListener(this);
		order_receipts.setOnCheckedChangeListener(this);
		order_oks.setOnCheckedChangeListener(this);
		// Fragments are added in PAY_STATE to OK_STATE order, so each list index equals its tab
		// constant.
		mPayFragment = new OrderPayFragment();
		mSendFragment = new OrderSendFragment();
		mReceiptFragment = new OrderReceiptFragment();
		mOKFragment = new OrderOKFragment();
		fragments.add(mPayFragment);
		fragments.add(mSendFragment);
		fragments.add(mReceiptFragment);
		fragments.add(mOKFragment);
		fragmentAdapter = new UserOrderFragmentAdapter(
				getSupportFragmentManager(), fragments);
		vp.setAdapter(fragmentAdapter);
		// Needed because the first setChecked in setViews ran before the checked-change listener
		// existed and so never moved the pager.
		vp.setCurrentItem(INIT_STATE);
		vp.setOnPageChangeListener(new ViewPager.OnPageChangeListener()
		{
			
			@Override
			public void onPageSelected(int index)
			{
				// Swiping to page 2, for example, checks order_receipts, which calls
				// onCheckedChanged to recolour the separator; its setCurrentItem then asks for the
				// page already shown.
				switch (index)
				{
					case PAY_STATE:
						order_pays.setChecked(true);
						break;
					case SEND_STATE:
						order_sends.setChecked(true);
						break;
					case RECEIPT_STATE:
						order_receipts.setChecked(true);
						break;
					case OK_STATE:
						order_oks.setChecked(true);
						break;
					default:
						break;
				}
			}
			
			@Override
			public void onPageScrolled(int position, float offset,
					int offsetPixels)
			{
				
			}
			
			@Override
			public void onPageScrollStateChanged(int state)
			{
				
			}
		});
	}
	
	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
			case R.id.user_order_info_back:
				finish();
				break;
			
			default:
				break;
		}
	}
	
	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
	{
		// Each button drives only its own separator. Checked turns it red and moves the pager to
		// that tab's constant; the unchecked branch clears the red when a button loses its check.
		switch (buttonView.getId())
		{
			case R.id.user_order_info_pays:
				if (isChecked)
				{
					vp.setCurrentItem(PAY_STATE);
					v1.setBackgroundColor(Color.RED);
				}
				else
				{
					v1.setBackgroundColor(Color.WHITE);
				}
				break;
			
			case R.id.user_order_info_sends:
				if (isChecked)
				{
					vp.setCurrentItem(SEND_STATE);
					v2.setBackgroundColor(Color.RED);
				}
				else
				{
					v2.setBackgroundColor(Color.WHITE);
				}
				break;
			
			case R.id.user_order_info_receipts:
				if (isChecked)
				{
					vp.setCurrentItem(RECEIPT_STATE);
					v3.setBackgroundColor(Color.RED);
				}
				else
				{
					v3.setBackgroundColor(Color.WHITE);
				}
				break;
			
			case R.id.user_order_info_oks:
				if (isChecked)
				{
					vp.setCurrentItem(OK_STATE);
					v4.setBackgroundColor(Color.RED);
				}
				else
				{
					v4.setBackgroundColor(Color.WHITE);
				}
				break;
			
			default:
				break;
		}
	}
	
	@Override
	/**
	 * 判断从哪里来的
	 */
	protected void onActivityResult(int arg0, int arg1, Intent arg2)
	{
		// Only request code PAY_STATE (0) is handled: returning from a screen started with that
		// code makes the payment fragment reload through getData. The result code and data are
		// ignored.
		switch (arg0)
		{
			case PAY_STATE:
				mPayFragment.getData();
				break;
			
			default:
				break;
		}
	}
}
