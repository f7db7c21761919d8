/* Stand-in for the Meishu (MS) ad SDK, which is not part of this project. */
package com.meishu.sdk.core.ad.splash;

import android.content.Context;
import android.view.ViewGroup;

import com.meishu.sdk.core.ad.BaseAd;

import standin.adserver.Ad;
import standin.adserver.Creatives;

/** A splash: shown in the container, it closes itself when its countdown is over. */
public class ISplashAd extends BaseAd {
    private SplashInteractionListener listener;

    ISplashAd(Context context, String pid, Ad ad) { super(context, pid, ad); }

    public void setInteractionListener(SplashInteractionListener listener) { this.listener = listener; }

    public boolean isAdValid() { return valid; }

    public void showAd(ViewGroup container) {
        valid = false;
        Creatives.showSplash(container, ad, () -> { if (listener != null) listener.onAdExposure(); },
                () -> { if (listener != null) listener.onAdClicked(); },
                () -> {
                    if (listener != null) {
                        listener.onTimeOver();
                        listener.onAdClosed();
                    }
                });
    }
}
