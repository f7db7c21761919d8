/*
 * Loads and shows a TaKu rewarded video for the Velmera rewarded interface. loadRewardedAd stores
 * the ad unit in mSpaceId, creates an ATRewardVideoAd with the request's local extras, attaches a
 * listener that maps TaKu's load, play, click, close and reward events onto the Velmera listener,
 * then starts loading. showRewardedAd and isReady both depend on that ad reporting itself ready.
 */
package com.velmera.platform.adapters.taku;

import android.app.Activity;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.velmera.media.VelmeraAdapterError;
import com.velmera.media.Logger;
import com.velmera.media.adapter.VelmeraRewardedAdapter;
import com.velmera.media.adapter.listener.VelmeraRewardedAdapterListener;
import com.velmera.media.adapter.params.VelmeraPlatformParams;
import com.velmera.utils.VelmeraUtils;
import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;
import com.anythink.rewardvideo.api.ATRewardVideoAd;
import com.anythink.rewardvideo.api.ATRewardVideoListener;

import java.util.Map;

/**
 * Adapts a TaKu rewarded video to the Velmera rewarded interface. Each load creates a new
 * ATRewardVideoAd that replaces the previous one.
 */
public class TaKuRewardAdapter extends TaKuBaseAdapter implements VelmeraRewardedAdapter {
    @Nullable
    private ATRewardVideoAd atRewardVideoAd;

    public TaKuRewardAdapter(Logger mLogger) {
        super(mLogger);
    }

    @Override
    public void loadRewardedAd(
            @NonNull final VelmeraPlatformParams responseParams,
            @Nullable Activity activity,
            @NonNull final VelmeraRewardedAdapterListener listener) {
        // mSpaceId is inherited state, overwritten on every load.
        mSpaceId = responseParams.adUnitId();
        log("loadRewardedAd: " + mSpaceId);
        // Local extra parameters are passed to TaKu as the map supplied by the request, before
        // loading starts.
        Map<String, Object> local = responseParams.getLocalExtraParameters();
        atRewardVideoAd = new ATRewardVideoAd(getContext(activity), mSpaceId);
        atRewardVideoAd.setLocalExtra(local);
        atRewardVideoAd.setAdListener(new ATRewardVideoListener() {
            @Override
            public void onRewardedVideoAdLoaded() {
                log("onRewardedVideoAdLoaded");
                try {
                    // The callback reads the atRewardVideoAd field, so it reports whichever ad
                    // that field holds when the callback runs. The TaKu ad object itself is passed
                    // along with the status bundle.
                    Bundle bundle = getLoadBundle(atRewardVideoAd.checkAdStatus());
                    //传入对象
                    listener.onRewardedAdLoaded(bundle, atRewardVideoAd);
                } catch (Exception e) {
                    System.err.print(e.getMessage());
                    // An exception while building the bundle or reporting the load becomes a load
                    // failure with code 1000.
                    listener.onRewardedAdLoadFailed(null, new VelmeraAdapterError(1000, e.getMessage()));
                }
            }

            @Override
            public void onRewardedVideoAdFailed(AdError adError) {
                log("onRewardedVideoAdFailed: " + adError.getFullErrorInfo());
                // TaKu's code goes through safeToInt and its full error info becomes the message.
                listener.onRewardedAdLoadFailed(null, new VelmeraAdapterError(VelmeraUtils.safeToInt(adError.getCode()), adError.getFullErrorInfo()));
            }

            // Play start is reported as displayed and play failure as a display failure. Play end
            // is not forwarded.
            @Override
            public void onRewardedVideoAdPlayStart(ATAdInfo atAdInfo) {
                listener.onRewardedAdDisplayed(null);
            }

            @Override
            public void onRewardedVideoAdPlayEnd(ATAdInfo atAdInfo) {

            }

            @Override
            public void onRewardedVideoAdPlayFailed(AdError adError, ATAdInfo atAdInfo) {
                listener.onRewardedAdDisplayFailed(null, new VelmeraAdapterError(VelmeraUtils.safeToInt(adError.getCode()), adError.getFullErrorInfo()));
            }

            @Override
            public void onRewardedVideoAdClosed(ATAdInfo atAdInfo) {
                // Close, click and reward events all reach the Velmera listener with null instead of
                // TaKu's ad info.
                listener.onRewardedAdHidden(null);
            }

            @Override
            public void onRewardedVideoAdPlayClicked(ATAdInfo atAdInfo) {
                listener.onRewardedAdClicked(null);
                log("onRewardedVideoAdPlayClicked");
            }

            @Override
            public void onReward(ATAdInfo atAdInfo) {
                log("onReward");
                listener.onUserRewarded(null);
            }
        });
        // The listener is attached before load, so no load callback can be missed.
        atRewardVideoAd.load();
    }

    @Override
    public void showRewardedAd(@NonNull VelmeraPlatformParams responseParams, @Nullable Activity activity, @NonNull VelmeraRewardedAdapterListener listener) {
        log("showRewardedAd");
        // Showing needs a stored ad that TaKu reports ready; otherwise the display failure carries
        // AD_NOT_READY and nothing is shown.
        if (atRewardVideoAd != null && atRewardVideoAd.isAdReady()) {
            atRewardVideoAd.show(activity);
        } else {
            listener.onRewardedAdDisplayFailed(null, VelmeraAdapterError.AD_NOT_READY);
        }
    }

    @Override
    public boolean isReady() {
        // Same check that showRewardedAd applies before showing.
        return atRewardVideoAd != null && atRewardVideoAd.isAdReady();
    }

    @Override
    public void destroy() {
        log("destroy");
    }
}
