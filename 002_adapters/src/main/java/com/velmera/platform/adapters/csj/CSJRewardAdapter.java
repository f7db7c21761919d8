/*
 * Loads a rewarded video through the TTAdSdk mediation API, keeps the cached ad in a field, and
 * later shows it while relaying its events to the caller's listener. loadRewardedAd copies the
 * local extras and the mute flag into a mediation slot and starts the request. The ad is stored
 * only when the cached callback fires, and isReady, showRewardedAd and destroy all read that
 * field. A load must therefore be cached before show, or show reports a display failure. The
 * revenue reported on load is the base class's getEcpm() value, tagged with a CNY currency string.
 */
package com.velmera.platform.adapters.csj;

import android.app.Activity;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.velmera.media.VelmeraAdapterError;
import com.velmera.media.Logger;
import com.velmera.media.adapter.VelmeraRewardedAdapter;
import com.velmera.media.adapter.listener.VelmeraRewardedAdapterListener;
import com.velmera.media.adapter.params.VelmeraPlatformParams;
import com.velmera.utils.BundleUtils;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.bytedance.sdk.openadsdk.mediation.ad.MediationAdSlot;

import java.util.Map;

/**
 * Adapter that loads and shows the rewarded video ad through the TTAdSdk mediation API and
 * forwards its events to the Velmera listener.
 */
public class CSJRewardAdapter extends CSJBaseAdapter implements VelmeraRewardedAdapter {
    /**
     * Null until a load reaches the cached callback; read by isReady, showRewardedAd and destroy.
     */
    @Nullable
    private TTRewardVideoAd mTTRewardVideoAd;

    public CSJRewardAdapter(final Logger logger) {
        super(logger);
    }

    @Override
    public void loadRewardedAd(@NonNull VelmeraPlatformParams responseParams, @Nullable Activity activity, @NonNull final VelmeraRewardedAdapterListener listener) {
        log("loadRewardedAd");
        // The unit id is kept in the inherited field and becomes the slot's code id below.
        mSpaceId = responseParams.adUnitId();

        MediationAdSlot.Builder mediationAdSlot = new MediationAdSlot.Builder();
        Map<String, Object> localMap = responseParams.getLocalExtraParameters();
        // Local extras are optional, and when the map is null no extras are added; otherwise each
        // entry is passed on with its key and value unchanged.
        if (localMap != null) {
            for (Map.Entry<String, Object> entry : localMap.entrySet()) {
                String key = entry.getKey();
                Object value = entry.getValue();
                mediationAdSlot.setExtraObject(key, value);
            }
        }

        // The mute flag is derived from the custom extras by BundleUtils.
        mediationAdSlot.setMuted(BundleUtils.isMuted(responseParams.getCustomExtraParameters()));

        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(mSpaceId)
                .setOrientation(1)
                .setMediationAdSlot(mediationAdSlot.build())
                .build();
        // A new loader is made for every request from the activity passed in, which may be null.
        TTAdNative adNativeLoader = TTAdSdk.getAdManager().createAdNative(activity);
        adNativeLoader.loadRewardVideoAd(adSlot, new TTAdNative.RewardVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                log("onError");
                // Load errors keep the SDK's code and message and send no extras bundle.
                listener.onRewardedAdLoadFailed(null, new VelmeraAdapterError(code, message));
            }

            @Override
            public void onRewardVideoAdLoad(TTRewardVideoAd ttRewardVideoAd) {

            }

            @Override
            public void onRewardVideoCached() {
            }

            // The ad is stored and reported as loaded only here, after caching, so isReady stays
            // false until this callback runs.
            @Override
            public void onRewardVideoCached(TTRewardVideoAd ttRewardVideoAd) {
                try {
                    log("onRewardVideoCached");
                    mTTRewardVideoAd = ttRewardVideoAd;
                    Bundle extrasBundle = new Bundle();
                    extrasBundle.putDouble("revenue", getEcpm());
                    extrasBundle.putString("currency", "CNY");
                    listener.onRewardedAdLoaded(extrasBundle, ttRewardVideoAd);
                } catch (Exception e) {
                    System.err.print(e.getMessage());
                    listener.onRewardedAdLoadFailed(null, new VelmeraAdapterError(1000, e.getMessage()));
                }
            }
        });
    }

    @Override
    public boolean isReady() {
        // Each check guards the next against null: a cached ad, then its mediation manager, then
        // that manager's own ready state.
        return mTTRewardVideoAd != null && mTTRewardVideoAd.getMediationManager() != null
                && mTTRewardVideoAd.getMediationManager().isReady();
    }

    @Override
    public void showRewardedAd(@NonNull VelmeraPlatformParams responseParams, @Nullable Activity activity, @NonNull final VelmeraRewardedAdapterListener listener) {
        log("showRewardedAd");
        // With no cached ad the show fails through the display-failed callback.
        if (mTTRewardVideoAd != null) {
            // The interaction listener is attached at show time, replacing any earlier one, so
            // events reach the listener given to this call.
            mTTRewardVideoAd.setRewardAdInteractionListener(new TTRewardVideoAd.RewardAdInteractionListener() {
                @Override
                public void onAdShow() {
                    log("onAdShow");
                    listener.onRewardedAdDisplayed(null);
                }

                @Override
                public void onAdVideoBarClick() {
                    log("onAdVideoBarClick");
                    listener.onRewardedAdClicked(null);
                }

                @Override
                public void onAdClose() {
                    listener.onRewardedAdHidden(null);
                }

                @Override
                public void onVideoComplete() {

                }

                @Override
                public void onVideoError() {

                }

                @Override
                public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName, int errorCode, String errorMsg) {

                }

                @Override
                public void onSkippedVideo() {

                }

                // Only a true state grants the reward, and a false state is just logged;
                // onRewardVerify is empty, so this is the only path to onUserRewarded.
                @Override
                public void onRewardArrived(boolean state, int rewardType, Bundle extraInfo) {
                    log("onRewardArrived state: " + state);
                    if (state) {
                        listener.onUserRewarded(null);
                    }
                }
            });
            // The listener is set before showing so that show-time callbacks reach it.
            mTTRewardVideoAd.showRewardVideoAd(activity);
        } else {
            listener.onRewardedAdDisplayFailed(null, VelmeraAdapterError.BAD_REQUEST);
        }
    }

    @Override
    public void destroy() {
        log("destroy");
        // The mediation manager is released only when present; the stored ad field itself is left
        // as it is.
        if (mTTRewardVideoAd != null && mTTRewardVideoAd.getMediationManager() != null) {
            mTTRewardVideoAd.getMediationManager().destroy();
        }
    }
}
