package com.bratedex.hairuyi_flutter_comm;

import java.util.Map;

/** The native page that receives the calls Flutter makes on the "hairuyi_flutter_comm" channel. */
public interface HairuyiFlutterCommNativable {

    String getToken();

    Map getSetting();

    void openPage(Map map);

    void openGoodsDetail(Map map);

    void openNativePage(Map map);

    void onClick(Map map);

    /** A non-null return answers the call at once; otherwise answer later through the handler. */
    Map onClickCall(Map arguments, HairuyiFlutterCommHandler handler);

    void onClickTask(Map map);

    void onPagePush(boolean push);

    void onPagePop(boolean pop);

    void openAlipay(String code, HairuyiFlutterCommHandler handler);

    void openWechatpay(Map<String, String> payMap, HairuyiFlutterCommHandler handler);

    /** Any other method name. The call is answered with what it returns, null included. */
    Map invokeMethod(String method, Map<String, Object> arguments, HairuyiFlutterCommHandler handler);
}
