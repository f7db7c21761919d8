/* Stand-in for the Sigmob ad SDK, which is not part of this project. */
package com.sigmob.windad.rewardVideo;

import android.app.Activity;
import android.content.Context;

import com.sigmob.windad.WindAdError;
import com.sigmob.windad.WindAds;
import com.sigmob.windad.WindBaseAd;

import standin.adserver.Creatives;

/** A rewarded video: loads its placement's ad from the ad server and shows it full screen; closing it earns the reward. */
public class WindRewardVideoAd extends WindBaseAd {
    private WindRewardVideoAdListener listener;

    public WindRewardVideoAd(WindRewardAdRequest request) {
        super(request.placementId);
    }

    public void setWindRewardVideoAdListener(WindRewardVideoAdListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onLoadSuccess() {
        listener.onRewardAdLoadSuccess(placementId);
    }

    @Override
    protected void onLoadError(WindAdError error) {
        listener.onRewardAdLoadError(error, placementId);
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
}
