/* Stand-in for the Sigmob ad SDK, which is not part of this project. */
package com.sigmob.windad.newInterstitial;

import android.app.Activity;
import android.content.Context;

import com.sigmob.windad.WindAdError;
import com.sigmob.windad.WindAds;

import java.util.Map;

import standin.adserver.Ad;
import standin.adserver.AdServer;
import standin.adserver.Creatives;

/** An interstitial: loads its placement's ad from the ad server and shows it full screen. */
public class WindNewInterstitialAd {
    private final String placementId;
    private WindNewInterstitialAdListener listener;
    private Ad ad;
    private boolean ready;

    public WindNewInterstitialAd(WindNewInterstitialAdRequest request) {
        placementId = request.placementId;
    }

    public void setWindNewInterstitialAdListener(WindNewInterstitialAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        AdServer.request(placementId, filled -> {
            ad = filled;
            ready = true;
            listener.onInterstitialAdLoadSuccess(placementId);
        }, (code, message) -> listener.onInterstitialAdLoadError(new WindAdError(code, message), placementId));
    }

    public boolean isReady() {
        return ready;
    }

    /** Shows on the Activity given, or else on the context the SDK was initialized with. */
    public void show(Activity activity) {
        Context context = activity != null ? activity : WindAds.sharedAds().getContext();
        if (!ready || context == null) {
            listener.onInterstitialAdShowError(new WindAdError(-1, ready ? "WindAds is not initialized" : "ad is not ready"), placementId);
            return;
        }
        ready = false;
        Creatives.showFullScreen(context, ad, () -> listener.onInterstitialAdShow(placementId),
                () -> listener.onInterstitialAdClicked(placementId), () -> listener.onInterstitialAdClosed(placementId));
    }

    public void destroy() {
        ready = false;
    }

    /** The ad's eCPM as a number in a string; null before a fill. */
    public String getEcpm() {
        return ad == null ? null : String.valueOf(ad.ecpm);
    }

    public String getCurrency() {
        return "CNY";
    }

    public void sendWinNotificationWithInfo(Map<String, Object> info) {
        AdServer.record(placementId, "win", info);
    }

    public void sendLossNotificationWithInfo(Map<String, Object> info) {
        AdServer.record(placementId, "loss", info);
    }
}
