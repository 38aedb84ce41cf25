// Stand-in for the JPush SDK interface TagAliasCallback: the result of setting tags or an alias.
package cn.jpush.android.api;

import java.util.Set;

public interface TagAliasCallback {
    /** @param responseCode 0 on success */
    void gotResult(int responseCode, String alias, Set<String> tags);
}
