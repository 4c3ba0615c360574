// Stand-in for the Umeng push SDK (push service, not rebuilt). Written for this project from its
// callers. setAlias records the alias under its type (read back with getAlias) and answers success.
package com.umeng.message;

import android.content.Context;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class PushAgent {
    private static final PushAgent INSTANCE = new PushAgent();
    private final Map<String, String> aliases = new ConcurrentHashMap<>();

    private PushAgent() {
    }

    public static PushAgent getInstance(Context context) {
        return INSTANCE;
    }

    public void setAlias(String alias, String type, UTrack.ICallBack callback) {
        if (alias == null || type == null) {
            if (callback != null) {
                callback.onMessage(false, "alias or type is null");
            }
            return;
        }
        aliases.put(type, alias);
        if (callback != null) {
            callback.onMessage(true, "alias set");
        }
    }

    /** The alias last set for this type, or null. */
    public String getAlias(String type) {
        return type == null ? null : aliases.get(type);
    }
}
