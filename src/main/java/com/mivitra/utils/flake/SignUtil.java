/*
 * Shows a full-screen sign-in reward popup with falling flakes and a sound, while a background
 * thread calls NetWorkUtils.signIn and ignores any failure. The container and pop fields are
 * shared: the dismiss button clears the container and dismisses pop, and mHandler clears the
 * container when the two-second timer fires. Each call replaces both fields, so the button and the
 * timer always act on the latest popup.
 */
package com.mivitra.utils.flake;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.mivitra.data.UserRelated;
import com.mivitra.shop.R;
import com.mivitra.utils.NetWorkUtils;

public class SignUtil {
	private FlakeView flakeView;
	private LinearLayout container;

	/**
	 * Handler() binds to the looper of the thread that builds SignUtil. The object must therefore
	 * be created on a thread with a looper, such as the main thread, for the flake clearing to run
	 * there.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			container.removeAllViews();
		}
	};
	private PopupWindow pop;

	public PopupWindow showPopWindows(final Activity context, View v,
			String moneyStr, boolean show) {

		new Thread() {
			public void run() {
				try {
					new NetWorkUtils().signIn();
				} catch (Exception e) {
				}
			};
		}.start();

		flakeView = new FlakeView(context);
		View view = context.getLayoutInflater().inflate(
				R.layout.view_login_reward, null);// 获得自定义布局
		TextView tvTips = (TextView) view.findViewById(R.id.tv_tip);
		TextView money = (TextView) view.findViewById(R.id.tv_money);
		tvTips.setText("已签到,赠送您" + moneyStr + "个红包");
		money.setText(moneyStr);
		container = (LinearLayout) view.findViewById(R.id.container);
		container.addView(flakeView);
		context.getWindow().setBackgroundDrawable(
				new ColorDrawable(0xFF000000));
		flakeView.addFlakes(8);
		flakeView.setLayerType(View.LAYER_TYPE_NONE, null);

		view.findViewById(R.id.btn_ikow).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if (container != null) {
							container.removeAllViews();
						}
						// pop is read from the field at tap time, so it is already set even though
						// the listener is created before the PopupWindow. The signed-in flag is
						// set here, on the tap, not when the sign-in request returns.
						pop.dismiss();
						UserRelated.user_isSignIn = true;
					}
				});

		pop = new PopupWindow(view, LayoutParams.FILL_PARENT,
				LayoutParams.FILL_PARENT);
		ColorDrawable dw = new ColorDrawable(container.getResources().getColor(
				R.color.half_color));
		pop.setBackgroundDrawable(dw); // 设置pop半透明背景
		pop.setOutsideTouchable(true); // 点击pop外部区域可关闭
		pop.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
			}
		});
		pop.setFocusable(true);
		pop.showAtLocation(v, Gravity.CENTER, 0, 0);

		Thread thread = new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					Thread.sleep(2000);
					Message msg = mHandler.obtainMessage();
					mHandler.sendMessage(msg);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		});
		// With show false, the flakes are removed after 2000 ms while the popup stays open. With
		// show true, they keep falling until the button is tapped.
		if (!show) {
			thread.start();
		}

		MediaPlayer player = MediaPlayer.create(context, R.raw.shake);
		player.start();
		return pop;
	}

}
