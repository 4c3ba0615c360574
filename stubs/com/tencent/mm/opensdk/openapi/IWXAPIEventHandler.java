// Stand-in for the WeChat open SDK (billing service, not rebuilt): receives what WeChat returns
// to the app's entry activity. Written for this project from its callers.
package com.tencent.mm.opensdk.openapi;

import com.tencent.mm.opensdk.modelbase.BaseResp;

public interface IWXAPIEventHandler {
    void onResp(BaseResp resp);
}
