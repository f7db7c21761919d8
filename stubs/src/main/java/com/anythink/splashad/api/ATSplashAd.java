/* Stand-in for the TaKu (TopOn) ad SDK, which is not part of this project. */
package com.anythink.splashad.api;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATAdStatusInfo;
import com.anythink.core.api.AdError;

import standin.adserver.Ad;
import standin.adserver.AdServer;
import standin.adserver.Creatives;

/** A splash (the ad server answers at once, within any timeout): shown in the container, clicked through its creative, dismissed after its countdown. */
public class ATSplashAd {
    private final String placementId;
    private final ATSplashAdEZListener listener;
    private Ad ad;
    private boolean ready;

    /**
     * The context and timeout are ignored in this stub; in TopOn the timeout bounds how long a
     * splash load may take.
     */
    public ATSplashAd(Context context, String placementId, ATSplashAdEZListener listener, int timeout) {
        this.placementId = placementId;
        this.listener = listener;
    }

    public void loadAd() {
        AdServer.request(placementId, filled -> {
            ad = filled;
            ready = true;
            listener.onAdLoaded();
        }, (code, message) -> listener.onNoAdError(new AdError(code, message)));
    }

    public boolean isAdReady() {
        return ready;
    }

    public void show(Activity activity, ViewGroup container) {
        if (!ready || container == null) return;
        ready = false;
        ATAdInfo info = checkAdStatus().getATTopAdInfo();
        Creatives.showSplash(container, ad, () -> listener.onAdShow(info), () -> listener.onAdClick(info),
                () -> listener.onAdDismiss(info, new ATSplashAdExtraInfo()));
    }

    public ATAdStatusInfo checkAdStatus() {
        return new ATAdStatusInfo(placementId, ad);
    }
}
