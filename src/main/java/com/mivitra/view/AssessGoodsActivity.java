/*
 * Lets the user review one goods item of an order. onCreate reads the order, store and goods IDs
 * and the goods data from the intent, then fills the goods header and wires the controls. The rank
 * radio group, two photo pickers and four rating bars feed the fields that setParams collects when
 * send is tapped. saveInfo submits them on a worker thread through NetWorkUtils and reports
 * SUCCESS or FAIL to mHandler, which either finishes the screen or re-enables the button. Picked
 * photos come back in onActivityResult, which previews them and stores their encoded strings in
 * photo1 and photo2.
 */
package com.mivitra.view;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RatingBar;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.mivitra.data.OrderGoodsInfoData;
import com.mivitra.data.UserRelated;
import com.mivitra.shop.R;
import com.mivitra.utils.ImageUtils;
import com.mivitra.utils.MyToast;
import com.mivitra.utils.NetWorkUtils;
import com.mivitra.utils.Utils;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

public class AssessGoodsActivity extends Activity implements View.OnClickListener {
	private ImageView mBack;

	// 商品ID
	private String goodsID = "";
	private String orderID = "";
	private String storeID = "";

	// 评论相关的内容
	private RadioGroup mAssessRadiogroup;
	private RadioButton mAssessRank1;
	private RadioButton mAssessRank2;
	private RadioButton mAssessRank3;
	private EditText mAssessText;
	private ImageView mAssessPhoto1;
	private ImageView mAssessPhoto2;
	private RatingBar mDescribeRank;
	private RatingBar mServerRank;
	private RatingBar mSendRank;
	private RatingBar mLogisticsRank;
	private CheckBox mIsCryptonym;
	private Button mSendAssess;

	// 商品信息的布局
	private ImageView mGoodsImg;
	private TextView mGoodsName;
	private TextView mGoodsPrice;
	private TextView mGoodsNum;

	// 网络连接工具类
	private NetWorkUtils netWorkUtils = null;

	private OrderGoodsInfoData goodsInfo = null;
	/**
	 * Rank sent as State. It stays "1" unless the radio group reports a change.
	 */
	private String nRankNum = "1";

	// 选择图片的代码
	private final static int OPEN_IMG_1 = 0;
	/**
	 * Both codes serve as startActivityForResult request codes. In onActivityResult they choose
	 * which preview and which photo string receive the picked image.
	 */
	private final static int OPEN_IMG_2 = 1;

	// 对应两张图片的存储字符串
	private String photo1 = "";
	/**
	 * Both strings stay empty until a photo is picked, and are sent that way.
	 */
	private String photo2 = "";

	// 提交评论 后 返回的结果
	private final static int SUCCESS = 0;
	/**
	 * Message codes for mHandler. They share values with the request codes but are never compared
	 * with them.
	 */
	private final static int FAIL = 1;

	/**
	 * Built during construction on the main thread, so handleMessage runs there and may touch
	 * views. SUCCESS closes the screen, while FAIL only re-enables sending so the user can retry.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case SUCCESS:
				MyToast.showMsg("评价成功");
				finish();
				break;

			case FAIL:
				MyToast.showMsg("评价失败,请稍后重试");
				mSendAssess.setEnabled(true);
				break;
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_assess_goods);

		netWorkUtils = new NetWorkUtils();

		orderID = getIntent().getStringExtra("orderID"); // 订单ID
		storeID = getIntent().getStringExtra("storeID"); // 店铺ID
		goodsID = getIntent().getStringExtra("goodsID"); // 商品ID
		// getSerializableExtra returns null when "goodsData" is absent, and initView then
		// dereferences it, so the caller must supply this extra.
		goodsInfo = (OrderGoodsInfoData) getIntent().getSerializableExtra(
				"goodsData");

		initView();
		setListener();
	}

	private void initView() {
		mBack = (ImageView) findViewById(R.id.assess_goods_back);

		// 商品信息
		mGoodsImg = (ImageView) findViewById(R.id.assess_goods_good_img);
		mGoodsName = (TextView) findViewById(R.id.assess_goods_good_name);
		mGoodsPrice = (TextView) findViewById(R.id.assess_goods_good_price);
		mGoodsNum = (TextView) findViewById(R.id.assess_goods_good_num);

		// 评论相关
		mAssessRadiogroup = (RadioGroup) findViewById(R.id.assess_goods_group);
		mAssessRank1 = (RadioButton) findViewById(R.id.assess_goods_rank_1);
		mAssessRank2 = (RadioButton) findViewById(R.id.assess_goods_rank_2);
		mAssessRank3 = (RadioButton) findViewById(R.id.assess_goods_rank_3);
		mAssessText = (EditText) findViewById(R.id.assess_goods_assess_text);
		mAssessPhoto1 = (ImageView) findViewById(R.id.assess_goods_assess_img1);
		mAssessPhoto2 = (ImageView) findViewById(R.id.assess_goods_assess_img2);
		mDescribeRank = (RatingBar) findViewById(R.id.assess_goods_store_one);
		mServerRank = (RatingBar) findViewById(R.id.assess_goods_store_two);
		mSendRank = (RatingBar) findViewById(R.id.assess_goods_store_three);
		mLogisticsRank = (RatingBar) findViewById(R.id.assess_goods_store_four);
		mIsCryptonym = (CheckBox) findViewById(R.id.assess_goods_is);
		mSendAssess = (Button) findViewById(R.id.assess_goods_send);

		// 商品信息的设置
		String imgUrl = goodsInfo.getGoods_image();
		ImageLoader.getInstance().displayImage(imgUrl, mGoodsImg,
				Utils.getOptions());
		String goodsName = goodsInfo.getGoods_name();
		mGoodsName.setText(goodsName);
		String price = goodsInfo.getPrice();
		mGoodsPrice.setText(price);
		String quantity = goodsInfo.getQuantity();
		mGoodsNum.setText(quantity);

		mBack.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	/**
	 * 监听器的设置
	 */
	private void setListener() {
		// 监听器
		mAssessRadiogroup
				.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(RadioGroup group, int checkedId) {
						// Only the three rank buttons change nRankNum, mapping to "1", "2" and
						// "3". Any other id keeps the previous value.
						switch (checkedId) {
						case R.id.assess_goods_rank_1:
							nRankNum = "1";
							break;
						case R.id.assess_goods_rank_2:
							nRankNum = "2";
							break;
						case R.id.assess_goods_rank_3:
							nRankNum = "3";
							break;
						default:
							break;
						}
					}
				});

		mAssessPhoto1.setOnClickListener(this);
		mAssessPhoto2.setOnClickListener(this);
		mSendAssess.setOnClickListener(this);
	}

	/**
	 * 点击事件
	 */
	@Override
	public void onClick(View v) {
		// The back button has its own listener, so only the two photo previews and the send button
		// reach this switch.
		switch (v.getId()) {
		case R.id.assess_goods_assess_img1:
			openImage(OPEN_IMG_1);
			break;

		case R.id.assess_goods_assess_img2:
			openImage(OPEN_IMG_2);
			break;

		case R.id.assess_goods_send:
			saveInfo();
			break;

		default:
			break;
		}
	}

	/**
	 * 保存评论的信息
	 */
	private void saveInfo() {
		// Each tap starts a new thread. The send button stays disabled until the request fails,
		// so repeated taps do not submit the review again.
		mSendAssess.setEnabled(false);
		new Thread() {
			public void run() {
				// The message is obtained before the try, so both the result path and the
				// exception path send exactly one message.
				Message msg = mHandler.obtainMessage();
				try {
					List<BasicNameValuePair> params = setParams();
					// A false return and a thrown exception both produce FAIL.
					boolean is = netWorkUtils.submitAssessInfo(params);

					if (is) {
						msg.what = SUCCESS;
					} else {
						msg.what = FAIL;
					}
					mHandler.sendMessage(msg);
				} catch (Exception e) {
					msg.what = FAIL;
					mHandler.sendMessage(msg);
				}
			};
		}.start();
	}

	/**
	 * 设置上传的数据
	 * 
	 * @return
	 */
	private List<BasicNameValuePair> setParams() {
		List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
		params.add(new BasicNameValuePair("SID", UserRelated.sid));
		params.add(new BasicNameValuePair("MID", UserRelated.id));
		params.add(new BasicNameValuePair("OrderID", orderID));
		params.add(new BasicNameValuePair("StoreID", storeID));
		params.add(new BasicNameValuePair("GoodsID", goodsID));
		params.add(new BasicNameValuePair("State", nRankNum));
		String text = mAssessText.getText().toString().trim();
		params.add(new BasicNameValuePair("Content", text));
		// PicCount is always "2", whether or not photos were picked. An unpicked photo goes out as
		// an empty value.
		params.add(new BasicNameValuePair("PicCount", "2"));
		params.add(new BasicNameValuePair("uploadedfile1", photo1));
		params.add(new BasicNameValuePair("uploadedfile2", photo2));
		// Ratings are truncated to whole numbers, so a bar showing 3.5 stars is sent as "3".
		int num = (int) mDescribeRank.getRating();
		params.add(new BasicNameValuePair("is_eqstore", String.valueOf(num)));
		num = (int) mServerRank.getRating();
		params.add(new BasicNameValuePair("serveattitude", String.valueOf(num)));
		num = (int) mSendRank.getRating();
		params.add(new BasicNameValuePair("deliveryspeed", String.valueOf(num)));
		num = (int) mLogisticsRank.getRating();
		params.add(new BasicNameValuePair("logisticsserve", String.valueOf(num)));
		// The anonymity box is sent as 1 when checked and 0 otherwise.
		boolean is = mIsCryptonym.isChecked();
		params.add(new BasicNameValuePair("is_anonymous", String
				.valueOf(is ? 1 : 0)));
		return params;
	}

	/**
	 * 打开相册
	 */
	private void openImage(int openImg) {
		Intent intent = new Intent();
		intent.setType("image/*");
		intent.setAction(Intent.ACTION_GET_CONTENT);
		startActivityForResult(intent, openImg);
	}

	@Override
	protected void onDestroy() {
		netWorkUtils = null;
		super.onDestroy();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		ImageView imageView = null;
		// Unknown request codes leave imageView null, and the check below uses that to pass them
		// straight to super, just as it does for a cancelled pick or missing data.
		switch (requestCode) {
		case OPEN_IMG_1:
			imageView = mAssessPhoto1;
			break;
		case OPEN_IMG_2:
			imageView = mAssessPhoto2;
			break;
		default:
			break;
		}

		// 取消选择图片时不做处理
		if (resultCode != RESULT_OK || data == null || imageView == null) {
			super.onActivityResult(requestCode, resultCode, data);
			return;
		}

		// The URI is resolved to a file path, which feeds both the scaled preview and the encoded
		// string that setParams uploads.
		Uri uri = data.getData();
		String path = ImageUtils.getImagePathNew(this, uri);
		Bitmap bitmap = ImageUtils.getSmallBitmap(path, 1);
		imageView.setImageBitmap(bitmap);

		String jj = ImageUtils.bitmapToString(path);
		// Picking again for the same slot replaces the earlier string.
		switch (requestCode) {
		case OPEN_IMG_1:
			photo1 = jj;
			break;
		case OPEN_IMG_2:
			photo2 = jj;
			break;
		default:
			break;
		}

		super.onActivityResult(requestCode, resultCode, data);
	}
}
