// Stand-in for the JPush client's TagAliasCallback (outside code not served): told the result
// of JPushInterface.setAlias (0 = set).
package cn.jpush.android.api;

import java.util.Set;

public interface TagAliasCallback {
	void gotResult(int responseCode, String alias, Set<String> tags);
}
