// Stand-in for the ShareInstall carrier one-tap login SDK (service, not rebuilt): login token
// callback. Written for this project from its callers.
package com.sh.sdk.shareinstall.autologin.listener;

public interface AvoidPwdLoginListener {
    void onGetLoginTokenSuccess(String operatorType, String token, String secureMobile);

    void onGetLoginTokenFaild(String operatorType, String errorMsg, String errorCode);

    void onOtherWayLogin();
}
