// Stand-in for the WeChat open SDK (billing service, not rebuilt). Written for this project from
// its callers. The handle sends nothing and returns false (nothing paid); the last request is kept
// in lastRequest so tests can see what would have been sent.
package com.tencent.mm.opensdk.openapi;

import android.content.Context;

import com.tencent.mm.opensdk.modelpay.PayReq;

public final class WXAPIFactory {
    /** The request most recently passed to any handle's sendReq. */
    public static volatile PayReq lastRequest;

    private WXAPIFactory() {
    }

    public static IWXAPI createWXAPI(Context context, String appId) {
        return new IWXAPI() {
            @Override
            public boolean sendReq(PayReq req) {
                lastRequest = req;
                return false;
            }
        };
    }
}
