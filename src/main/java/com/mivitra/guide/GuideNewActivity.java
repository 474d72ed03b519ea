/*
 * Guide screen that decodes four image files, whose paths come from UserRelated, into full-size
 * ImageViews and pages through them with a ViewPager. The start button is shown only while the
 * last page is selected. Pressing it writes isFirstIn=false to shared preferences, opens
 * MainActivity and finishes, so Back does not return to the guide.
 */
package com.mivitra.guide;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;

import com.mivitra.data.UserRelated;
import com.mivitra.shop.MainActivity;
import com.mivitra.shop.R;
import com.mivitra.view.WelcomeActivity;

/**
 * 引导页:显示启动页保存的四张图片,最后一页进入主页
 */
public class GuideNewActivity extends Activity {
	/**
	 * The four views are created once and reused by the adapter; the array length drives both
	 * getCount and the last-page check.
	 */
	private ImageView[] pages = new ImageView[4];

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_guide_new);
		String[] paths = { UserRelated.guide_1, UserRelated.guide_2, UserRelated.guide_3, UserRelated.guide_4 };
		for (int i = 0; i < pages.length; i++) {
			pages[i] = new ImageView(this);
			pages[i].setScaleType(ImageView.ScaleType.FIT_XY);
			// decodeFile returns null for a missing or undecodable file, so that page simply shows
			// no image.
			pages[i].setImageBitmap(BitmapFactory.decodeFile(paths[i]));
		}
		final View start = findViewById(R.id.guide_start);
		ViewPager viewPager = (ViewPager) findViewById(R.id.guide_viewpager);
		viewPager.setAdapter(new PagerAdapter() {
			@Override
			public int getCount() {
				return pages.length;
			}

			@Override
			public boolean isViewFromObject(View view, Object object) {
				// Each page's key is the ImageView itself, so an identity comparison is enough to
				// match a view to its key.
				return view == object;
			}

			@Override
			public Object instantiateItem(ViewGroup container, int position) {
				// A view that still has a parent cannot be added again, so this relies on
				// destroyItem having removed it first.
				container.addView(pages[position]);
				return pages[position];
			}

			@Override
			public void destroyItem(ViewGroup container, int position, Object object) {
				container.removeView((View) object);
			}
		});
		viewPager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				// With four pages, only position 3 shows the button, and swiping back hides it
				// again. This callback does not fire for the initial page, so the layout's own
				// visibility applies at start.
				start.setVisibility(position == pages.length - 1 ? View.VISIBLE : View.GONE);
			}
		});
		start.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// 引导页只显示一次
				getSharedPreferences(WelcomeActivity.SHAREDPREFERENCES_NAME, MODE_PRIVATE).edit().putBoolean("isFirstIn", false).commit();
				startActivity(new Intent(GuideNewActivity.this, MainActivity.class));
				finish();
			}
		});
	}
}
