/* Stand-in for the Meishu (MS) ad SDK, which is not part of this project. */
package com.meishu.sdk.core.ad.reward;

import java.util.Map;

public interface RewardInteractionListener {
    void onReward(Map<String, Object> extra);

    void onAdClicked();

    void onAdExposure();

    void onAdClosed();
}
