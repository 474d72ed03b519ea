// Temporary stand-in for JPush's TagAliasCallback (cn.jpush.android.api), so MyTagAliasCallback compiles; replaced by the JPush stand-in at merge.
package cn.jpush.android.api;

import java.util.Set;

public interface TagAliasCallback {
	void gotResult(int responseCode, String alias, Set<String> tags);
}
