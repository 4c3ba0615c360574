// Stand-in for the JPush SDK (push service, not rebuilt): alias and tag result callback.
// Written for this project from its callers.
package cn.jpush.android.api;

import java.util.Set;

public interface TagAliasCallback {
    void gotResult(int code, String alias, Set<String> tags);
}
