// Stand-in for the ShareInstall carrier one-tap login SDK (service, not rebuilt): number
// pre-fetch callback. Written for this project from its callers.
package com.sh.sdk.shareinstall.autologin.listener;

public interface PreGetNumberListener {
    void onPreGetNumberSuccess(String phoneNumber);

    void onPreGetNumberError(String errorMsg);
}
