/*
 * Helpers shared by the screens: network state, image-loader options, sizing lists and grids to
 * their content, great-circle distance, stream reading, MD5, a region database copied from assets
 * and queried by parent id, dialogs, APK install and store star images.
 */
package com.mivitra.utils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Random;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.mivitra.shop.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

public class Utils {

	public static boolean getNetState(Context context) {
		ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = manager.getActiveNetworkInfo();
		// False when no network is active at all, not only when one is disconnected.
		return info != null && info.isConnected();
	}

	public static DisplayImageOptions getOptions() {
		// RGB_565 uses 2 bytes per pixel instead of 4, halving memory for images without
		// transparency.
		return new DisplayImageOptions.Builder().cacheInMemory().cacheOnDisc().bitmapConfig(Bitmap.Config.RGB_565).build();
	}

	public static DisplayImageOptions getOptionsNews() {
		// Same caching, drawn with rounded corners of radius 20 pixels.
		return new DisplayImageOptions.Builder().cacheInMemory().cacheOnDisc().displayer(new RoundedBitmapDisplayer(20)).build();
	}

	public static PackageInfo getVersionInfo(Context context) {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
		} catch (Exception e) {
			// null when the package lookup fails, so callers must check.
			return null;
		}
	}

	public static void setListViewHeightBasedOnChildren(ListView listView) {
		ListAdapter adapter = listView.getAdapter();
		if (adapter == null) {
			return;
		}
		int height = 0;
		for (int i = 0; i < adapter.getCount(); i++) {
			// Each row is built without a recycled view and measured with spec 0 (unspecified), so
			// it takes its natural height.
			View item = adapter.getView(i, null, listView);
			item.measure(0, 0);
			height += item.getMeasuredHeight();
		}
		ViewGroup.LayoutParams params = listView.getLayoutParams();
		// Dividers sit only between rows: three rows of 100 px with a 2 px divider give 304.
		params.height = height + listView.getDividerHeight() * Math.max(0, adapter.getCount() - 1);
		listView.setLayoutParams(params);
	}

	public static void setListViewHeightBasedOnChildrenOfAffirm(ListView listView) {
		setListViewHeightBasedOnChildren(listView);
	}

	public static void setGridViewHeightBasedOnChildren(GridView gridView) {
		ListAdapter adapter = gridView.getAdapter();
		if (adapter == null) {
			return;
		}
		// A column count below 1 is treated as 1 so the loop still advances.
		int columns = Math.max(1, gridView.getNumColumns());
		int height = 0;
		// Measures only the first item of each row, so all items in a row are taken to be that
		// height.
		for (int i = 0; i < adapter.getCount(); i += columns) {
			View item = adapter.getView(i, null, gridView);
			item.measure(0, 0);
			// Spacing is added after every row, the last included: 7 items in 3 columns are 3
			// rows, and 150 px rows with 10 px spacing give 480.
			height += item.getMeasuredHeight() + gridView.getVerticalSpacing();
		}
		ViewGroup.LayoutParams params = gridView.getLayoutParams();
		params.height = height;
		gridView.setLayoutParams(params);
	}

	public static double distanceOfTwoPoints(double lat1, double lon1, double lat2, double lon2) {
		double a = Math.toRadians(lat1), b = Math.toRadians(lat2);
		double s = Math.pow(Math.sin((b - a) / 2), 2) + Math.cos(a) * Math.cos(b) * Math.pow(Math.sin(Math.toRadians(lon2 - lon1) / 2), 2);
		// Haversine formula on a sphere of radius 6378137 m, so the result is in metres; two
		// points 1 degree apart on the equator give about 111320.
		return 2 * 6378137 * Math.asin(Math.sqrt(s));
	}

	public static byte[] readInputStream(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[1024];
		int len;
		while ((len = in.read(buffer)) != -1) {
			out.write(buffer, 0, len);
		}
		// The stream is closed after a full read, so callers must not use it again.
		in.close();
		return out.toByteArray();
	}

	public static int printInt(boolean random, int min, int max) {
		// Both ends are inclusive: min 3, max 5 calls nextInt(3), giving 3 to 5; max must not be
		// below min.
		return random ? min + new Random().nextInt(max - min + 1) : min;
	}

	public String md5(String text) {
		try {
			StringBuilder sb = new StringBuilder();
			for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"))) {
				// %02x keeps leading zeros, so the 16-byte digest always becomes 32 lowercase hex
				// digits; any failure gives an empty string.
				sb.append(String.format("%02x", b & 0xff));
			}
			return sb.toString();
		} catch (Exception e) {
			return "";
		}
	}

	public void hasDb(Context context, String fileName) {
		File file = new File(Environment.getExternalStorageDirectory() + "/MiviTra/Database/", fileName);
		// An existing copy is kept, so the asset is only copied the first time.
		if (file.exists()) {
			return;
		}
		file.getParentFile().mkdirs();
		try {
			FileOutputStream out = new FileOutputStream(file);
			out.write(readInputStream(context.getAssets().open(fileName)));
			out.close();
		} catch (IOException e) {
			// A failed copy is removed so the next call tries again instead of keeping a partial
			// file.
			file.delete();
		}
	}

	public ArrayList<String> selectCityDataOfArea(String parentId, SQLiteDatabase db) {
		ArrayList<String> list = new ArrayList<String>();
		// Child region names in region_id order; an unknown parent gives an empty list.
		Cursor cursor = db.rawQuery("select region_name from region where parent_id=? order by region_id", new String[] { parentId });
		while (cursor.moveToNext()) {
			list.add(cursor.getString(0));
		}
		cursor.close();
		return list;
	}

	public String selectCityIdOfArea(String name, String parentId, SQLiteDatabase db) {
		return selectOne("select region_id from region where region_name=? and parent_id=?", new String[] { name, parentId }, db);
	}

	public String selectCityNameOfArea(String regionId, SQLiteDatabase db) {
		return selectOne("select region_name from region where region_id=?", new String[] { regionId }, db);
	}

	private String selectOne(String sql, String[] args, SQLiteDatabase db) {
		Cursor cursor = db.rawQuery(sql, args);
		// First column of the first row, or an empty string when nothing matches.
		String value = cursor.moveToFirst() ? cursor.getString(0) : "";
		cursor.close();
		return value;
	}

	public ProgressDialog waitDialog(String message, Context context) {
		ProgressDialog dialog = new ProgressDialog(context);
		dialog.setMessage(message);
		// Returned unshown; the caller shows and dismisses it.
		return dialog;
	}

	public void installApk(Context context, String apkFileName) {
		File file = new File(Environment.getExternalStorageDirectory() + "/MiviTra/Update/", apkFileName);
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
		// Needed to start an activity from a context that is not an Activity.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}

	public void showDownLoadDialog(Activity activity, View view) {
		// Cannot be cancelled with back or an outside touch; the passed view is its only content.
		new AlertDialog.Builder(activity).setTitle("正在下载").setView(view).setCancelable(false).show();
	}

	private static final int[] STARS = { R.drawable.star1, R.drawable.star2, R.drawable.star3, R.drawable.star4, R.drawable.star5 };

	// the store's level as one of the star images; no image for a level that is not a number
	public void setStar(String storeLevel, ImageView imageView) {
		// storeLevel must not be null; "3" picks star3, "9" is capped at star5, and "0" or
		// non-digits give 0.
		int stars = storeLevel.matches("\\d+") ? Math.min(Integer.parseInt(storeLevel), STARS.length) : 0;
		imageView.setImageResource(stars > 0 ? STARS[stars - 1] : 0);
	}
}
