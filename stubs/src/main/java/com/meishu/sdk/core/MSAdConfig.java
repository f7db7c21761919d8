/* Stand-in for the Meishu (MS) ad SDK, which is not part of this project. */
package com.meishu.sdk.core;

import android.location.Location;

/** The init settings; those the stand-in does not act on (debug, download dialog, logo…) are accepted and dropped. */
public class MSAdConfig {
    String appId;
    boolean personalRecommend = true;
    boolean oaid = true;
    CustomController customController;

    public static class Builder {
        private final MSAdConfig config = new MSAdConfig();

        public Builder appId(String appId) { config.appId = appId; return this; }

        public Builder enableSdkPersonalRecommend(boolean enable) { config.personalRecommend = enable; return this; }

        public Builder enableOaid(boolean enable) { config.oaid = enable; return this; }

        public Builder customController(CustomController controller) { config.customController = controller; return this; }

        public Builder enableDebug(boolean enable) { return this; }

        public Builder downloadConfirm(int mode) { return this; }

        public Builder secure(int mode) { return this; }

        public Builder enableNotify(boolean enable) { return this; }

        public Builder enableInstallBroadcast(boolean enable) { return this; }

        public Builder enableBootId(boolean enable) { return this; }

        public Builder setUseMediation(boolean use) { return this; }

        public Builder showLogo(boolean show) { return this; }

        public MSAdConfig build() { return config; }
    }

    /** What device data the SDK may read; the app overrides what it restricts or supplies. */
    public static class CustomController {
        public String getOaid() { return null; }

        public String getDevImei() { return null; }

        public String getMacAddress() { return null; }

        public String getAndroidId() { return null; }

        public boolean isCanUseLocation() { return true; }

        public Location getLocation() { return null; }

        public boolean canUseNetworkState() { return true; }

        public boolean isStorageCollectEnable() { return true; }

        public boolean isCanUsePhoneState() { return true; }

        public boolean isCanUseAndroidId() { return true; }

        public boolean canUseMacAddress() { return true; }
    }
}
