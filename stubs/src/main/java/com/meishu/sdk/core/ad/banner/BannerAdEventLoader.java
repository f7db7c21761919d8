/* Stand-in for the Meishu (MS) ad SDK, which is not part of this project. */
package com.meishu.sdk.core.ad.banner;

import android.app.Activity;

import com.meishu.sdk.core.ad.MsAdSlot;
import com.meishu.sdk.core.loader.BaseEventLoader;
import com.meishu.sdk.core.utils.AdError;

import standin.adserver.Ad;

/** The banner's view is made on the given Activity; with none, the load fails. */
public class BannerAdEventLoader extends BaseEventLoader {
    private final BannerAdLoadListener listener;

    public BannerAdEventLoader(Activity activity, MsAdSlot slot, BannerAdLoadListener listener) {
        super(activity, slot);
        this.listener = listener;
    }

    @Override
    protected void filled(Ad ad) {
        IBannerAd banner = new IBannerAd(context, slot.getPid(), ad);
        listener.onLoadSuccess(banner);
        listener.onRenderSuccess(banner);
    }

    @Override
    protected void failed(AdError error) { listener.onLoadFail(error); }
}
