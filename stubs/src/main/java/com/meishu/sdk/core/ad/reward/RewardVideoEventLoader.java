/* Stand-in for the Meishu (MS) ad SDK, which is not part of this project. */
package com.meishu.sdk.core.ad.reward;

import android.content.Context;

import com.meishu.sdk.core.ad.MsAdSlot;
import com.meishu.sdk.core.loader.BaseEventLoader;
import com.meishu.sdk.core.utils.AdError;

import standin.adserver.Ad;

public class RewardVideoEventLoader extends BaseEventLoader {
    private final RewardAdLoadListener listener;

    public RewardVideoEventLoader(Context context, MsAdSlot slot, RewardAdLoadListener listener) {
        super(context, slot);
        this.listener = listener;
    }

    @Override
    protected void filled(Ad ad) {
        RewardVideoAd reward = new RewardVideoAd(context, slot.getPid(), ad);
        listener.onLoadSuccess(reward);
        listener.onRenderSuccess(reward);
    }

    @Override
    protected void failed(AdError error) { listener.onLoadFail(error); }
}
