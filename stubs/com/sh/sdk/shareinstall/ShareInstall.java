// Stand-in for the ShareInstall SDK (install attribution service, not rebuilt). Written for this
// project from its callers. There are no install params ("") unless a test sets them with
// setInstallParamsForTest.
package com.sh.sdk.shareinstall;

import com.sh.sdk.shareinstall.listener.AppGetInstallListener;

public class ShareInstall {
    private static final ShareInstall INSTANCE = new ShareInstall();
    private static volatile String installParams = "";

    private ShareInstall() {
    }

    public static ShareInstall getInstance() {
        return INSTANCE;
    }

    public void getInstallParams(AppGetInstallListener listener) {
        if (listener != null) {
            listener.onGetInstallFinish(installParams);
        }
    }

    /** Test only: the install params JSON later calls report (null: ""). */
    public static void setInstallParamsForTest(String json) {
        installParams = json == null ? "" : json;
    }
}
