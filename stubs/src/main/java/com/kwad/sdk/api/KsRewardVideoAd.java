/* Stand-in for the Kuaishou (KS) ad SDK, which is not part of this project: it serves ads from standin.adserver. */
package com.kwad.sdk.api;

import android.app.Activity;

import java.util.Map;

import standin.adserver.Ad;
import standin.adserver.Creatives;

/** Full screen in a Dialog: play start on show, the reward and then the page dismiss on close. */
public class KsRewardVideoAd extends KsAd {
    private boolean enabled = true;
    private RewardAdInteractionListener listener;

    KsRewardVideoAd(long posId, Ad ad) {
        super(posId, ad);
    }

    public boolean isAdEnable() {
        return enabled;
    }

    public void setRewardAdInteractionListener(RewardAdInteractionListener listener) {
        this.listener = listener;
    }

    public void showRewardVideoAd(Activity activity, KsVideoPlayConfig config) {
        enabled = false;
        RewardAdInteractionListener l = listener;
        // This stub grants the reward on every close, unlike the real SDK, which verifies it only
        // once the viewing condition is met.
        Creatives.showFullScreen(activity != null ? activity : KsAdSDK.context, ad, l::onVideoPlayStart, l::onAdClicked, () -> {
            l.onRewardVerify();
            l.onPageDismiss();
        });
    }

    public interface RewardAdInteractionListener {
        void onAdClicked();

        void onPageDismiss();

        void onVideoPlayError(int code, int extra);

        void onVideoPlayEnd();

        void onVideoSkipToEnd(long playDuration);

        void onVideoPlayStart();

        void onRewardVerify();

        void onRewardVerify(Map<String, Object> extra);

        void onRewardStepVerify(int taskType, int currentTaskStatus);

        void onExtraRewardVerify(int extraRewardType);
    }
}
