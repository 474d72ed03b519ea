/*
 * Settings screen that lists its options through AppSettingAdapter and handles back and logout.
 * onCreate writes the launcher icon to a PNG under external storage before building the list,
 * because saveBitmap sets shareImgPath, which the adapter receives; reversing that order would
 * pass a null path. Logout clears the "user" preferences, marks the user logged out and finishes
 * with RESULT_OK.
 */
package com.mivitra.view;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;

import com.mivitra.adapter.AppSettingAdapter;
import com.mivitra.data.UserRelated;
import com.mivitra.shop.R;
import com.mivitra.utils.Utils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class AppSettingActivity extends Activity implements View.OnClickListener {

	private ListView mListView = null;
	private Button mExit = null;
	private ImageView mBack = null;

	private String shareImgPath;
	private AppSettingAdapter mAdapter = null;

	private SharedPreferences sp;
	private RadioButton radiobutton_homepage;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_setting);
		sp = getSharedPreferences("user", Context.MODE_PRIVATE);
		initView();

		Bitmap bitmap = BitmapFactory.decodeResource(
				this.getResources(), R.drawable.ic_launcher);
		saveBitmap(bitmap);
		setListData();
	}

	private void initView() {
		radiobutton_homepage = (RadioButton) LayoutInflater.from(this).inflate(R.layout.activity_main, null).findViewById(R.id.main_radio0);
		mBack = (ImageView) findViewById(R.id.setting_back);
		mListView = (ListView) findViewById(R.id.setting_lv);
		mExit = (Button) findViewById(R.id.setting_exit);
		mBack.setOnClickListener(this);
		mExit.setOnClickListener(this);
	}

	private void setListData() {
		mAdapter = new AppSettingAdapter(this, shareImgPath);
		mListView.setAdapter(mAdapter);
		Utils.setListViewHeightBasedOnChildren(mListView);
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.setting_back:
			finish();
			break;

		case R.id.setting_exit:
			UserRelated.user_login = false;
			// commit() writes the cleared preferences synchronously before the activity finishes.
			SharedPreferences.Editor edit = sp.edit();
			edit.clear();
			edit.commit();
			setResult(RESULT_OK);
			finish();
			break;

		default:
			break;
		}
	}

	private Uri saveBitmap(Bitmap bm) {
		Uri uri = null;
		File tmDir = new File(
                Environment.getExternalStorageDirectory() + "/QY_share/");
		// mkdir creates only this one directory, so the external storage root must already exist.
		if (!tmDir.exists()) {
			tmDir.mkdir();
		}
		// The same temp.png is overwritten on every launch.
		File img = new File(tmDir.getAbsolutePath() + "/temp.png");
		// The path is recorded before writing, so the adapter gets it even if the file could not
		// be written.
		shareImgPath = img.getAbsolutePath();
		try {
			FileOutputStream fos = new FileOutputStream(img);
			// PNG is lossless, so the compressor ignores the quality value 70.
			bm.compress(Bitmap.CompressFormat.PNG, 70,// 这里采用png，70是质量
					fos);
			fos.flush();
			fos.close();
			uri = Uri.fromFile(img);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}

		// Returns the file URI, or null when opening or writing the file failed.
		return uri;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
}
