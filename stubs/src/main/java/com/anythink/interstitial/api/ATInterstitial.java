/* Stand-in for the TaKu (TopOn) ad SDK, which is not part of this project. */
package com.anythink.interstitial.api;

import android.app.Activity;
import android.content.Context;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATAdStatusInfo;
import com.anythink.core.api.AdError;

import standin.adserver.Ad;
import standin.adserver.AdServer;
import standin.adserver.Creatives;

/** An interstitial: loads from the ad server, shows full screen, ready from fill until shown. */
public class ATInterstitial {
    private final Context context;
    private final String placementId;
    private ATInterstitialExListener listener;
    private Ad ad;
    private boolean ready;

    public ATInterstitial(Context context, String placementId) {
        this.context = context;
        this.placementId = placementId;
    }

    public void setAdListener(ATInterstitialExListener listener) {
        this.listener = listener;
    }

    public void load() {
        AdServer.request(placementId, filled -> {
            ad = filled;
            ready = true;
            listener.onInterstitialAdLoaded();
        }, (code, message) -> listener.onInterstitialAdLoadFail(new AdError(code, message)));
    }

    public void show(Activity activity) {
        if (!ready) return;
        ready = false;
        ATAdInfo info = checkAdStatus().getATTopAdInfo();
        // This stub never calls the listener's video callbacks, even for a video ad, unlike TaKu.
        Creatives.showFullScreen(activity != null ? activity : context, ad, () -> listener.onInterstitialAdShow(info),
                () -> listener.onInterstitialAdClicked(info), () -> listener.onInterstitialAdClose(info));
    }

    public boolean isAdReady() {
        return ready;
    }

    public ATAdStatusInfo checkAdStatus() {
        return new ATAdStatusInfo(placementId, ad);
    }
}
