/* Stand-in for the Meishu (MS) ad SDK, which is not part of this project. */
package com.meishu.sdk.core.ad.splash;

public interface SplashInteractionListener {
    void onAdClicked();

    void onAdExposure();

    void onAdClosed();

    void onSkip();

    void onTimeOver();

    void onTick(long leftMillis);
}
