// Stand-in for the ShareInstall SDK (install attribution service, not rebuilt): install params
// callback. Written for this project from its callers.
package com.sh.sdk.shareinstall.listener;

public interface AppGetInstallListener {
    void onGetInstallFinish(String data);
}
