/*
 * Stand-in for JPush's TagAliasCallback (not the real SDK): the answer to an alias and tags
 * setting, 0 meaning success.
 */
package cn.jpush.android.api;

import java.util.Set;

public interface TagAliasCallback {

    void gotResult(int responseCode, String alias, Set<String> tags);
}
