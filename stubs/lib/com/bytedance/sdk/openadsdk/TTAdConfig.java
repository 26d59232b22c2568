// A plain stand-in for the Pangle ad SDK (com.bytedance.sdk.openadsdk), for running under Robolectric here.
package com.bytedance.sdk.openadsdk;

public class TTAdConfig {

    private TTAdConfig() {
    }

    public static class Builder {

        public Builder appId(String appId) {
            return this;
        }

        public TTAdConfig build() {
            return new TTAdConfig();
        }
    }
}
