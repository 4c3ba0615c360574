// Stand-in for the WeChat open SDK (billing service, not rebuilt). Written for this project from
// its callers. No money moves: sendReq answers as WeChat would, by starting the app's entry
// activity <package>.wxapi.WXPayEntryActivity with the payment's response, which is cancelled
// (-2) unless a test has chosen another code with setPayResultForTest. The app must never call
// that setter. The last request is kept in lastRequest so tests can see what would have been sent.
package com.tencent.mm.opensdk.openapi;

import android.content.Context;
import android.content.Intent;

import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayReq;

public final class WXAPIFactory {
    private static final int CANCELLED = -2;
    private static final String ERR_CODE = "wx_resp_err_code";
    private static volatile int payResult = CANCELLED;

    /** The request most recently passed to any handle's sendReq. */
    public static volatile PayReq lastRequest;

    private WXAPIFactory() {
    }

    public static IWXAPI createWXAPI(Context context, String appId) {
        return new IWXAPI() {
            @Override
            public boolean sendReq(PayReq req) {
                lastRequest = req;
                context.startActivity(new Intent().setClassName(context, context.getPackageName() + ".wxapi.WXPayEntryActivity")
                        .putExtra(ERR_CODE, payResult).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                return true;
            }

            @Override
            public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
                if (intent == null || !intent.hasExtra(ERR_CODE)) {
                    return false;
                }
                BaseResp resp = new BaseResp();
                resp.errCode = intent.getIntExtra(ERR_CODE, CANCELLED);
                handler.onResp(resp);
                return true;
            }
        };
    }

    /** Test only: the response code later payments return; null restores -2 (cancelled). */
    public static void setPayResultForTest(Integer errCode) {
        payResult = errCode == null ? CANCELLED : errCode;
    }
}
