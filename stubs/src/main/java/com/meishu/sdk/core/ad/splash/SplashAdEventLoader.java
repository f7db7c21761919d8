/* Stand-in for the Meishu (MS) ad SDK, which is not part of this project. */
package com.meishu.sdk.core.ad.splash;

import android.content.Context;

import com.meishu.sdk.core.ad.MsAdSlot;
import com.meishu.sdk.core.loader.BaseEventLoader;
import com.meishu.sdk.core.utils.AdError;

import standin.adserver.Ad;

/** The ad server answers at once, so the timeout is never reached. */
public class SplashAdEventLoader extends BaseEventLoader {
    private final SplashAdLoadListener listener;

    public SplashAdEventLoader(Context context, MsAdSlot slot, SplashAdLoadListener listener, int timeout) {
        super(context, slot);
        this.listener = listener;
    }

    @Override
    protected void filled(Ad ad) {
        ISplashAd splash = new ISplashAd(context, slot.getPid(), ad);
        listener.onLoadSuccess(splash);
        listener.onRenderSuccess(splash);
    }

    @Override
    protected void failed(AdError error) { listener.onLoadFail(error); }
}
