/*
 * Image helpers: save a bitmap as PNG on external storage, resolve a picked image's file path,
 * decode a file downsized, and encode it as Base64 JPEG.
 */
package com.mivitra.utils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Base64;

public class ImageUtils {

	public static String saveGuideBitmap(Bitmap bitmap, String name) {
		File dir = new File(Environment.getExternalStorageDirectory() + "/MiviTra/Image");
		dir.mkdirs();
		File file = new File(dir, name + ".png");
		try {
			FileOutputStream out = new FileOutputStream(file);
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
			out.close();
		} catch (Exception e) {
			// Any failure returns an empty path instead of throwing.
			return "";
		}
		return file.getPath();
	}

	public static String getImagePathNew(Context context, Uri uri) {
		// file: URIs already hold the path; other URIs are looked up in the media store's DATA
		// column, giving null when no row comes back.
		if ("file".equals(uri.getScheme())) {
			return uri.getPath();
		}
		String path = null;
		Cursor cursor = context.getContentResolver().query(uri, new String[] { MediaStore.Images.Media.DATA }, null, null, null);
		if (cursor != null) {
			if (cursor.moveToFirst()) {
				path = cursor.getString(0);
			}
			cursor.close();
		}
		return path;
	}

	public static Bitmap getSmallBitmap(String path, int scale) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, options);
		// The first decode read only the size; the sample factor shrinks the image to about 480 by
		// 800: 1920 by 2560 gives max(4, 3) = 4, times scale 1.
		options.inSampleSize = Math.max(1, Math.max(options.outWidth / 480, options.outHeight / 800)) * scale;
		options.inJustDecodeBounds = false;
		return BitmapFactory.decodeFile(path, options);
	}

	public static String bitmapToString(String path) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		Bitmap bitmap = getSmallBitmap(path, 1);
		if (bitmap == null) {
			return "";
		}
		bitmap.compress(Bitmap.CompressFormat.JPEG, 60, out);
		// JPEG at quality 60; an image that cannot be decoded gives an empty string instead.
		return Base64.encodeToString(out.toByteArray(), Base64.DEFAULT);
	}
}
