// Stand-in for the WeChat open SDK (billing service, not rebuilt): a response WeChat returns to
// the app. Written for this project from its callers.
package com.tencent.mm.opensdk.modelbase;

public class BaseResp {
    /** 0 is done (paid), -2 cancelled by the user. */
    public int errCode;
}
