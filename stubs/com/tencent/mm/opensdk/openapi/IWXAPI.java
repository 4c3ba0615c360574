// Stand-in for the WeChat open SDK (billing service, not rebuilt): the API handle.
// Written for this project from its callers.
package com.tencent.mm.opensdk.openapi;

import com.tencent.mm.opensdk.modelpay.PayReq;

public interface IWXAPI {
    boolean sendReq(PayReq req);
}
