// Stand-in for the Alibaba Baichuan (Taobao) sign-in SDK (service, not rebuilt): login result
// callback. Written for this project from its callers.
package com.alibaba.baichuan.trade.biz.login;

public interface AlibcLoginCallback {
    void onSuccess(int code, String openId, String nick);

    void onFailure(int code, String msg);
}
