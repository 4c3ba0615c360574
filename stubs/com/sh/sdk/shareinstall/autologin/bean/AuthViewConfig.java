// Stand-in for the ShareInstall carrier one-tap login SDK (service, not rebuilt): auth page
// settings holder. Written for this project from its callers.
package com.sh.sdk.shareinstall.autologin.bean;

public class AuthViewConfig {
    private final String protocolName;
    private final String protocolUrl;
    private final boolean privacyChecked;

    private AuthViewConfig(Builder b) {
        this.protocolName = b.protocolName;
        this.protocolUrl = b.protocolUrl;
        this.privacyChecked = b.privacyChecked;
    }

    public String getProtocolName() {
        return protocolName;
    }

    public String getProtocolUrl() {
        return protocolUrl;
    }

    public boolean isPrivacyChecked() {
        return privacyChecked;
    }

    public static class Builder {
        private String protocolName;
        private String protocolUrl;
        private boolean privacyChecked;

        public Builder setProtocolName(String protocolName) {
            this.protocolName = protocolName;
            return this;
        }

        public Builder setProtocolUrl(String protocolUrl) {
            this.protocolUrl = protocolUrl;
            return this;
        }

        public Builder setPrivacyChecked(boolean privacyChecked) {
            this.privacyChecked = privacyChecked;
            return this;
        }

        public AuthViewConfig build() {
            return new AuthViewConfig(this);
        }
    }
}
