/* Stand-in for the Sigmob ad SDK, which is not part of this project. */
package com.sigmob.windad.rewardVideo;

import android.app.Activity;
import android.content.Context;

import com.sigmob.windad.WindAdError;
import com.sigmob.windad.WindAds;

import java.util.Map;

import standin.adserver.Ad;
import standin.adserver.AdServer;
import standin.adserver.Creatives;

/** A rewarded video: loads its placement's ad from the ad server and shows it full screen; closing it earns the reward. */
public class WindRewardVideoAd {
    private final String placementId;
    private WindRewardVideoAdListener listener;
    private Ad ad;
    private boolean ready;

    public WindRewardVideoAd(WindRewardAdRequest request) {
        placementId = request.placementId;
    }

    public void setWindRewardVideoAdListener(WindRewardVideoAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        AdServer.request(placementId, filled -> {
            ad = filled;
            ready = true;
            listener.onRewardAdLoadSuccess(placementId);
        }, (code, message) -> listener.onRewardAdLoadError(new WindAdError(code, message), placementId));
    }

    public boolean isReady() {
        return ready;
    }

    /** Shows on the Activity given, or else on the context the SDK was initialized with. */
    public void show(Activity activity) {
        Context context = activity != null ? activity : WindAds.sharedAds().getContext();
        if (!ready || context == null) {
            listener.onRewardAdPlayError(new WindAdError(-1, ready ? "WindAds is not initialized" : "ad is not ready"), placementId);
            return;
        }
        ready = false;
        Creatives.showFullScreen(context, ad, () -> listener.onRewardAdPlayStart(placementId),
                () -> listener.onRewardAdClicked(placementId), () -> {
                    listener.onRewardAdRewarded(new WindRewardInfo(true), placementId);
                    listener.onRewardAdClosed(placementId);
                });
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
