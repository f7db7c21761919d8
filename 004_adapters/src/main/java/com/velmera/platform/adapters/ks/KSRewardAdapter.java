/*
 * Adapts the KsAdSDK rewarded video ad to the VelmeraRewardedAdapter contract. loadRewardedAd
 * passes the caller's local extra parameters to the SDK as string reward callback data, stores the
 * first loaded ad in mRewardVideoAd and reports it with a revenue Bundle. showRewardedAd must
 * follow a successful load. It attaches an interaction listener that maps play, click, close,
 * error and reward events to the mediation listener, then plays the ad in portrait. isReady and
 * onBidingCallback read the same stored ad.
 */
package com.velmera.platform.adapters.ks;

import android.app.Activity;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.velmera.media.VelmeRaLossInfo;
import com.velmera.media.VelmeRaPlatform;
import com.velmera.media.VelmeraAdapterError;
import com.velmera.media.Logger;
import com.velmera.media.adapter.VelmeraRewardedAdapter;
import com.velmera.media.adapter.listener.VelmeraRewardedAdapterListener;
import com.velmera.media.adapter.params.VelmeraPlatformParams;
import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsRewardVideoAd;
import com.kwad.sdk.api.KsScene;
import com.kwad.sdk.api.KsVideoPlayConfig;
import com.kwad.sdk.api.model.AdExposureFailedReason;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class KSRewardAdapter extends KSBaseAdapter implements VelmeraRewardedAdapter {
    /**
     * Holds the ad from the latest load callback. Each load replaces it, and destroy never clears
     * it.
     */
    @Nullable
    private KsRewardVideoAd mRewardVideoAd;

    public KSRewardAdapter(Logger mLogger) {
        super(mLogger);
    }

    @Override
    public void loadRewardedAd(@NonNull VelmeraPlatformParams responseParams, @Nullable Activity activity, @NonNull VelmeraRewardedAdapterListener listener) {
        log("loadRewardedAd");
        // Each extra parameter value is converted with toString, so a value of 5 is sent as "5".
        // When there are no local extras, an empty map is sent.
        Map<String, String> map = new HashMap<>();

        Map<String, Object> userMap = responseParams.getLocalExtraParameters();
        if (userMap != null) {
            for (Map.Entry<String, Object> entry : userMap.entrySet()) {
                String key = entry.getKey();
                Object value = entry.getValue();
                map.put(key, value.toString());
            }
        }
        // A non-numeric unit id makes Long.parseLong throw before the request is made, so the
        // exception reaches the caller instead of the listener.
        KsScene scene = new KsScene.Builder(Long.parseLong(responseParams.adUnitId())).rewardCallbackExtraData(map).build();
        KsAdSDK.getLoadManager().loadRewardVideoAd(scene, new KsLoadManager.RewardVideoAdListener() {
            @Override
            public void onError(int code, String msg) {
                log("onError: " + msg);
                listener.onRewardedAdLoadFailed(null, new VelmeraAdapterError(code, msg));
            }

            // Only onRewardVideoAdLoad reports a result; this callback is ignored.
            @Override
            public void onRewardVideoResult(@Nullable List<KsRewardVideoAd> list) {

            }

            @Override
            public void onRewardVideoAdLoad(@Nullable List<KsRewardVideoAd> list) {
                try {
                    if (list == null || list.isEmpty()) {
                        listener.onRewardedAdLoadFailed(null, VelmeraAdapterError.NO_FILL);
                        return;
                    }
                    log("onRewardVideoAdLoad");

                    // A null first entry is stored and then fails at getECPM, so the catch reports
                    // it as a load failure with code 0.
                    mRewardVideoAd = list.get(0);
                    int value = mRewardVideoAd.getECPM();
                    Bundle bundle = new Bundle();
                    // The int ECPM becomes a double revenue in CNY, so 800 becomes 800.0.
                    bundle.putDouble("revenue", value);
                    bundle.putString("currency", "CNY");
                    listener.onRewardedAdLoaded(bundle, mRewardVideoAd);
                } catch (Exception e) {
                    System.err.print(e.getMessage());
                    listener.onRewardedAdLoadFailed(null, new VelmeraAdapterError(0, e.getMessage()));
                }
            }
        });
    }

    @Override
    public void showRewardedAd(@NonNull VelmeraPlatformParams responseParams, @Nullable Activity activity, @NonNull VelmeraRewardedAdapterListener listener) {
        // Showing needs a loaded ad that the SDK still reports as enabled; otherwise AD_NOT_READY
        // is reported and nothing plays. The interaction listener is set before showing, so each
        // show sends its events to the listener passed to that call.
        if (mRewardVideoAd != null && mRewardVideoAd.isAdEnable()) {
            mRewardVideoAd.setRewardAdInteractionListener(new KsRewardVideoAd.RewardAdInteractionListener() {
                @Override
                public void onAdClicked() {
                    log("onAdClicked");
                    listener.onRewardedAdClicked(null);
                }

                @Override
                public void onPageDismiss() {
                    log("onPageDismiss");
                    listener.onRewardedAdHidden(null);
                }

                @Override
                public void onVideoPlayError(int code, int extra) {
                    log("onVideoPlayError");
                    // Play errors become display failures that carry the SDK's code and extra
                    // value.
                    listener.onRewardedAdDisplayFailed(null, new VelmeraAdapterError(code, extra));
                }

                @Override
                public void onVideoPlayEnd() {

                }

                @Override
                public void onVideoSkipToEnd(long l) {

                }

                @Override
                public void onVideoPlayStart() {
                    // Display is reported when video playback starts.
                    listener.onRewardedAdDisplayed(null);
                }

                @Override
                public void onRewardVerify() {
                    log("onUserRewarded");
                    listener.onUserRewarded(null);
                }

                @Override
                public void onRewardVerify(Map<String, Object> map) {

                }

                @Override
                public void onRewardStepVerify(int taskType, int currentTaskStatus) {

                }

                @Override
                public void onExtraRewardVerify(int i) {

                }
            });
            // showLandscape(false) plays the ad in portrait.
            KsVideoPlayConfig videoPlayConfig = new KsVideoPlayConfig.Builder()
                    .showLandscape(false)
                    .build();
            mRewardVideoAd.showRewardVideoAd(activity, videoPlayConfig);
        } else {
            listener.onRewardedAdDisplayFailed(null, VelmeraAdapterError.AD_NOT_READY);
        }
    }

    /**
     * Does nothing; the stored ad is kept.
     */
    @Override
    public void destroy() {

    }

    @Override
    public void onBidingCallback(boolean isSuccess, @Nullable VelmeRaLossInfo velmeRaLossInfo) {
        // Bidding works as in the native adapter. A win reports the ECPM with winPrice, or 95% of
        // the ECPM, as the second price. A loss reports winPrice, or 1.5 times the ECPM (2000
        // gives 3000), along with a name chosen by winPlatform.
        super.onBidingCallback(isSuccess, velmeRaLossInfo);
        if (mRewardVideoAd != null) {
            long ecpm = mRewardVideoAd.getECPM();
            if (isSuccess) {
                mRewardVideoAd.setBidEcpm(ecpm, velmeRaLossInfo != null ? (long) velmeRaLossInfo.winPrice : (long) (ecpm * 0.95));
            } else {
                AdExposureFailedReason reason = new AdExposureFailedReason();
                reason.setWinEcpm(velmeRaLossInfo != null ? (int) velmeRaLossInfo.winPrice : (int) (ecpm * 1.5));
                reason.setAdnType(2);
                if (velmeRaLossInfo != null && velmeRaLossInfo.winPlatform != null) {
                    if (velmeRaLossInfo.winPlatform == VelmeRaPlatform.GDT) {
                        reason.setAdnName("guangdiantong");
                    } else if (velmeRaLossInfo.winPlatform == VelmeRaPlatform.KS) {
                        reason.setAdnName("chuanshanjia");
                    } else {
                        reason.setAdnName("other");
                    }
                } else {
                    reason.setAdnName("guangdiantong");
                }
                mRewardVideoAd.reportAdExposureFailed(2, reason);
            }
        }

    }

    @Override
    public boolean isReady() {
        // Readiness requires both a stored ad and the SDK's isAdEnable.
        return mRewardVideoAd != null && mRewardVideoAd.isAdEnable();
    }
}
