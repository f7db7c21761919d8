/* Stand-in for the CSJ ad SDK, which is not part of this project. */
package com.bytedance.sdk.openadsdk.mediation.init;

/** Privacy answers for the SDK's mediation layer. */
public class MediationPrivacyConfig {
    public boolean isLimitPersonalAds() {
        return false;
    }

    public boolean isCanUseOaid() {
        return true;
    }
}
