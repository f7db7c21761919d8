/* Stand-in for the Sigmob ad SDK, which is not part of this project. */
package com.sigmob.windad;

import java.util.Map;

import standin.adserver.Ad;
import standin.adserver.AdServer;

/** What the splash, interstitial and rewarded video share: a placement, its filled ad, and whether that ad may be shown. */
public abstract class WindBaseAd {
    protected final String placementId;
    protected Ad ad;
    protected boolean ready;

    protected WindBaseAd(String placementId) {
        this.placementId = placementId;
    }

    /** Tells the format's listener that the placement's ad was filled. */
    protected abstract void onLoadSuccess();

    /** Tells the format's listener that the ad server had no ad for the placement. */
    protected abstract void onLoadError(WindAdError error);

    public void loadAd() {
        AdServer.request(placementId, filled -> {
            ad = filled;
            ready = true;
            onLoadSuccess();
        }, (code, message) -> onLoadError(new WindAdError(code, message)));
    }

    public boolean isReady() {
        return ready;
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
