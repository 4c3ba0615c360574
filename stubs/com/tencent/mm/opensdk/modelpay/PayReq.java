// Stand-in for the WeChat open SDK (billing service, not rebuilt): a payment request.
// Written for this project from its callers.
package com.tencent.mm.opensdk.modelpay;

public class PayReq {
    public String appId;
    public String partnerId;
    public String prepayId;
    public String packageValue;
    public String nonceStr;
    public String timeStamp;
    public String sign;
}
