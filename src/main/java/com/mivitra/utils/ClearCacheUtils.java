/*
 * Measures or empties the app's internal cache directory with one recursive walk.
 */
package com.mivitra.utils;

import java.io.File;

import android.content.Context;

public class ClearCacheUtils {

	public static String getCacheSize(Context context) {
		long size = walk(context.getCacheDir(), false);
		if (size < 1024) {
			return size + "B";
		}
		// 500 bytes gives "500B", 1536 bytes gives "1.50KB"; from 1048576 bytes up the size is
		// shown in MB.
		if (size < 1024 * 1024) {
			return String.format("%.2fKB", size / 1024.0);
		}
		return String.format("%.2fMB", size / 1048576.0);
	}

	public static void cleanInternalCache(Context context) {
		walk(context.getCacheDir(), true);
	}

	private static long walk(File dir, boolean delete) {
		long size = 0;
		File[] files = dir.listFiles();
		if (files != null) {
			for (File file : files) {
				size += file.isDirectory() ? walk(file, delete) : file.length();
				// Deleted after its contents were walked, so a directory is already empty when
				// removed; the cache directory itself is kept.
				if (delete) {
					file.delete();
				}
			}
		}
		return size;
	}
}
