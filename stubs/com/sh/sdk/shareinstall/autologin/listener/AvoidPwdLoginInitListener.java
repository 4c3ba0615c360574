// Stand-in for the ShareInstall carrier one-tap login SDK (service, not rebuilt): init callback.
// Written for this project from its callers.
package com.sh.sdk.shareinstall.autologin.listener;

public interface AvoidPwdLoginInitListener {
    void onInitSuccess();

    void onInitError(String errorMsg);
}
