/*
 * Only logs the result code and tag set from a tag and alias request; nothing else acts on the
 * result.
 */
package com.mivitra.push;

import java.util.Set;

import android.util.Log;

import cn.jpush.android.api.TagAliasCallback;

public class MyTagAliasCallback implements TagAliasCallback {

	@Override
	public void gotResult(int responseCode, String alias, Set<String> tags) {
		Log.i("JPush", "setAliasAndTags: " + responseCode + " " + tags);
	}
}
