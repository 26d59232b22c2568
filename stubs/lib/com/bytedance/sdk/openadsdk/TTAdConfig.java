// A plain stand-in for the Pangle ad SDK (com.bytedance.sdk.openadsdk), for running under Robolectric here.
package com.bytedance.sdk.openadsdk;

public class TTAdConfig {
    private String appId;

    private TTAdConfig() {
    }

    public static class Builder {
        private final TTAdConfig config = new TTAdConfig();

        public Builder appId(String appId) {
            config.appId = appId;
            return this;
        }

        public TTAdConfig build() {
            return config;
        }
    }
}
