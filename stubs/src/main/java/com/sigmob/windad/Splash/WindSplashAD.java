/* Stand-in for the Sigmob ad SDK, which is not part of this project. */
package com.sigmob.windad.Splash;

import android.view.ViewGroup;

import com.sigmob.windad.WindAdError;

import java.util.Map;

import standin.adserver.Ad;
import standin.adserver.AdServer;
import standin.adserver.Creatives;

/** A splash: loads its placement's ad from the ad server and shows it in a container until its countdown ends. */
public class WindSplashAD {
    private final String placementId;
    private final WindSplashADListener listener;
    private Ad ad;
    private boolean ready;

    public WindSplashAD(WindSplashAdRequest request, WindSplashADListener listener) {
        this.placementId = request.placementId;
        this.listener = listener;
    }

    public void loadAd() {
        AdServer.request(placementId, filled -> {
            ad = filled;
            ready = true;
            listener.onSplashAdLoadSuccess(placementId);
        }, (code, message) -> listener.onSplashAdLoadFail(new WindAdError(code, message), placementId));
    }

    public void show(ViewGroup container) {
        if (!ready) {
            listener.onSplashAdShowError(new WindAdError(-1, "ad is not ready"), placementId);
            return;
        }
        ready = false;
        Creatives.showSplash(container, ad, () -> listener.onSplashAdShow(placementId),
                () -> listener.onSplashAdClick(placementId), () -> listener.onSplashAdClose(placementId));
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
