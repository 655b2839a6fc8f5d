// Stand-in for the JPush client (cn.jpush.android.api.TagAliasCallback): the result of setting an
// alias; responseCode 0 is success.
package cn.jpush.android.api;

import java.util.Set;

public interface TagAliasCallback {

    void gotResult(int responseCode, String alias, Set<String> tags);
}
