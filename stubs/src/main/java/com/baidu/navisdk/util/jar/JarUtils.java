// Stand-in for the Baidu navigation SDK's resource loader: the SDK's resources are built into the app (stubs/res).
package com.baidu.navisdk.util.jar;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class JarUtils {
	private static Resources a;

	public static void init(Context context) {
		a = context.getResources();
	}

	public static Resources getResources() {
		return a;
	}

	public static View inflate(Activity activity, int layoutId, ViewGroup root) {
		return LayoutInflater.from(activity).inflate(layoutId, root);
	}
}
