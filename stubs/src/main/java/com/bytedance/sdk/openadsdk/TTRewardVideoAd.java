/* Stand-in for the CSJ ad SDK, which is not part of this project. */
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import standin.adserver.Creatives;

/** A rewarded video: shown in a Dialog; closing it grants the reward, then closes. */
public class TTRewardVideoAd {
    private final Context context;
    private final MediationManager manager;
    private RewardAdInteractionListener listener;

    TTRewardVideoAd(Context context, MediationManager manager) {
        this.context = context;
        this.manager = manager;
    }

    public interface RewardAdInteractionListener {
        void onAdShow();

        void onAdVideoBarClick();

        void onAdClose();

        void onVideoComplete();

        void onVideoError();

        void onSkippedVideo();

        void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName, int errorCode, String errorMsg);

        void onRewardArrived(boolean isRewardValid, int rewardType, Bundle extraInfo);
    }

    public void setRewardAdInteractionListener(RewardAdInteractionListener listener) {
        this.listener = listener;
    }

    /**
     * onVideoComplete, onSkippedVideo, onVideoError and onRewardVerify are never called here, and
     * any close grants the reward; CSJ reports when playback ends or is skipped.
     */
    public void showRewardVideoAd(Activity activity) {
        manager.destroy();
        Creatives.showFullScreen(activity != null ? activity : context, manager.ad,
                () -> { if (listener != null) listener.onAdShow(); },
                () -> { if (listener != null) listener.onAdVideoBarClick(); },
                () -> {
                    if (listener != null) {
                        listener.onRewardArrived(true, 0, new Bundle());
                        listener.onAdClose();
                    }
                });
    }

    public MediationManager getMediationManager() {
        return manager;
    }
}
