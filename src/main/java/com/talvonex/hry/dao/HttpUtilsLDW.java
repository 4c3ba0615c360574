/*
 * Wraps NetAccess for the single URL set by url(...), posting with no form params so only the
 * token is sent, and parses a successful answer with Gson into the given class before calling
 * onSuccess. Network failures, parse errors and exceptions from the callback are logged, and then
 * the callback is not called.
 */
package com.talvonex.hry.dao;

import android.content.Context;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.orhanobut.logger.Logger;
import com.talvonex.hry.network.NetAccess;
import com.talvonex.hry.utils.TryCatchExceptionString;

/**
 * url(...).post(Bean.class, callback): POSTs with the stored token and hands the answer, parsed
 * into the bean, to onSuccess. Failures are only logged.
 */
public class HttpUtilsLDW {
    private final Context context;
    private String url;

    public HttpUtilsLDW(Context context) {
        this.context = context;
    }

    public HttpUtilsLDW url(String url) {
        this.url = url;
        return this;
    }

    public <T> void post(final Class<T> beanClass, final CallBack<T> callBack) {
        // Null params and an empty flag: NetAccess still adds the token, and the echoed flag is
        // not read below.
        NetAccess.post(context, url, null, "", new NetAccess.NetAccessListener() {
            @Override
            public void onAccessComplete(boolean success, String result, VolleyError error, String flag) {
                if (!success) {
                    Logger.wtf(String.valueOf(error));
                    return;
                }
                try {
                    // A new Gson per answer; an exception thrown inside onSuccess is caught and
                    // logged the same way as a parse failure.
                    callBack.onSuccess(new Gson().fromJson(result, beanClass));
                } catch (Exception e) {
                    Logger.wtf(TryCatchExceptionString.getException(e));
                }
            }
        });
    }

    public interface CallBack<T> {
        void onSuccess(T result);
    }
}
