/* Stand-in for the Meishu (MS) ad SDK, which is not part of this project. */
package com.meishu.sdk.core.ad.interstitial;

import android.app.Activity;

import com.meishu.sdk.core.ad.MsAdSlot;
import com.meishu.sdk.core.loader.BaseEventLoader;
import com.meishu.sdk.core.utils.AdError;

import standin.adserver.Ad;

public class InterstitialAdEventLoader extends BaseEventLoader {
    private final InterstitialAdLoadListener listener;

    public InterstitialAdEventLoader(Activity activity, MsAdSlot slot, InterstitialAdLoadListener listener) {
        super(activity, slot);
        this.listener = listener;
    }

    @Override
    protected void filled(Ad ad) {
        InterstitialAd interstitial = new InterstitialAd(context, slot.getPid(), ad);
        listener.onLoadSuccess(interstitial);
        listener.onRenderSuccess(interstitial);
    }

    @Override
    protected void failed(AdError error) { listener.onLoadFail(error); }
}
