/* Stand-in for the Meishu (MS) ad SDK, which is not part of this project. */
package com.meishu.sdk.core.ad.recycler;

public interface FeedInteractionListener {
    void onAdClicked();

    void onAdExposure();

    void onAdClosed();
}
