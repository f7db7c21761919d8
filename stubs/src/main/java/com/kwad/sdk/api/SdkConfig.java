/* Stand-in for the Kuaishou (KS) ad SDK, which is not part of this project: it serves ads from standin.adserver. */
package com.kwad.sdk.api;

public class SdkConfig {
    String appId;
    KsCustomController controller;
    KsInitCallback initCallback;
    KsInitCallback startCallback;

    private SdkConfig() {
    }

    public static class Builder {
        private final SdkConfig config = new SdkConfig();

        public Builder appId(String appId) { config.appId = appId; return this; }

        public Builder showNotification(boolean show) { return this; }

        public Builder debug(boolean debug) { return this; }

        public Builder customController(KsCustomController controller) { config.controller = controller; return this; }

        public Builder setInitCallback(KsInitCallback callback) { config.initCallback = callback; return this; }

        public Builder setStartCallback(KsInitCallback callback) { config.startCallback = callback; return this; }

        public SdkConfig build() { return config; }
    }
}
