/* Stand-in for the TaKu (TopOn) ad SDK, which is not part of this project. */
package com.anythink.rewardvideo.api;

import android.app.Activity;
import android.content.Context;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATAdStatusInfo;
import com.anythink.core.api.AdError;

import java.util.Map;

import standin.adserver.Ad;
import standin.adserver.AdServer;
import standin.adserver.Creatives;

/** A rewarded video: shows full screen (play start), clicks through, rewards and closes when dismissed. */
public class ATRewardVideoAd {
    private final Context context;
    private final String placementId;
    private Map<String, Object> localExtra;
    private ATRewardVideoListener listener;
    private Ad ad;
    private boolean ready;

    public ATRewardVideoAd(Context context, String placementId) {
        this.context = context;
        this.placementId = placementId;
    }

    public void setLocalExtra(Map<String, Object> localExtra) {
        this.localExtra = localExtra;
    }

    public void setAdListener(ATRewardVideoListener listener) {
        this.listener = listener;
    }

    public void load() {
        AdServer.request(placementId, filled -> {
            ad = filled;
            ready = true;
            listener.onRewardedVideoAdLoaded();
        }, (code, message) -> listener.onRewardedVideoAdFailed(new AdError(code, message)));
    }

    public boolean isAdReady() {
        return ready;
    }

    public void show(Activity activity) {
        if (!ready) return;
        ready = false;
        ATAdInfo info = checkAdStatus().getATTopAdInfo();
        Creatives.showFullScreen(activity != null ? activity : context, ad, () -> listener.onRewardedVideoAdPlayStart(info),
                () -> listener.onRewardedVideoAdPlayClicked(info), () -> {
                    // This stub calls onReward on every close, however briefly the ad was shown,
                    // unlike TaKu, which rewards only when the network grants it.
                    listener.onReward(info);
                    listener.onRewardedVideoAdClosed(info);
                });
    }

    public ATAdStatusInfo checkAdStatus() {
        return new ATAdStatusInfo(placementId, ad);
    }
}
