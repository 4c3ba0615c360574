// Stand-in for the ShareInstall carrier one-tap login SDK (service, not rebuilt). Written for this
// project from its callers. With no carrier network every step fails ("无运营商网络"); a test can
// provide one with setCarrierForTest, after which init, number pre-fetch and token fetch succeed.
package com.sh.sdk.shareinstall.autologin;

import android.app.Activity;
import android.content.Context;

import com.sh.sdk.shareinstall.autologin.bean.AuthViewConfig;
import com.sh.sdk.shareinstall.autologin.listener.AvoidPwdLoginInitListener;
import com.sh.sdk.shareinstall.autologin.listener.AvoidPwdLoginListener;
import com.sh.sdk.shareinstall.autologin.listener.PreGetNumberListener;

public class AutoLoginManager {
    private static final AutoLoginManager INSTANCE = new AutoLoginManager();
    private static final String NO_CARRIER = "无运营商网络";

    private static final class Carrier {
        final String operatorType;
        final String token;
        final String secureMobile;

        Carrier(String operatorType, String token, String secureMobile) {
            this.operatorType = operatorType;
            this.token = token;
            this.secureMobile = secureMobile;
        }
    }

    private static volatile Carrier carrier;

    private AutoLoginManager() {
    }

    public static AutoLoginManager getInstance() {
        return INSTANCE;
    }

    public void initAvoidPwd(Context context, AuthViewConfig cmccConfig, AuthViewConfig dynamicConfig,
                             AuthViewConfig unicomConfig, AvoidPwdLoginInitListener listener) {
        if (listener == null) {
            return;
        }
        if (carrier != null) {
            listener.onInitSuccess();
        } else {
            listener.onInitError(NO_CARRIER);
        }
    }

    public void preAvoidPwdLogin(PreGetNumberListener listener) {
        Carrier c = carrier;
        if (listener == null) {
            return;
        }
        if (c != null) {
            listener.onPreGetNumberSuccess(c.secureMobile);
        } else {
            listener.onPreGetNumberError(NO_CARRIER);
        }
    }

    public void doAvoidPwdLogin(Activity activity, AvoidPwdLoginListener listener) {
        Carrier c = carrier;
        if (listener == null) {
            return;
        }
        if (c != null) {
            listener.onGetLoginTokenSuccess(c.operatorType, c.token, c.secureMobile);
        } else {
            listener.onGetLoginTokenFaild("", NO_CARRIER, "-1");
        }
    }

    public void closeOperatorActivity() {
    }

    /** Test only: the carrier network later calls find (null operatorType: none). */
    public static void setCarrierForTest(String operatorType, String token, String secureMobile) {
        carrier = operatorType == null ? null : new Carrier(operatorType, token, secureMobile);
    }
}
