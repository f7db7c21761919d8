/*
 * Wraps the Meishu SDK's rewarded video for the mediation layer. loadRewardedAd builds a slot from
 * the ad unit id and starts a RewardVideoEventLoader. Its load callback stores the returned
 * RewardVideoAd, reports it as loaded with its price as revenue, and attaches listeners that
 * forward reward, click, exposure, skip and close to the mediation listener. showRewardedAd,
 * isReady and onBidingCallback all work on that stored ad, so they act only after a successful
 * load, and destroy releases both the loader and the ad.
 */
package com.velmera.platform.adapters.ms;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.velmera.media.VelmeRaLossInfo;
import com.velmera.media.VelmeraAdapterError;
import com.velmera.media.Logger;
import com.velmera.media.adapter.VelmeraRewardedAdapter;
import com.velmera.media.adapter.listener.VelmeraRewardedAdapterListener;
import com.velmera.media.adapter.params.VelmeraPlatformParams;
import com.velmera.utils.ActivityUtils;
import com.velmera.utils.VelmeraUtils;
import com.meishu.sdk.core.ad.MsAdSlot;
import com.meishu.sdk.core.ad.reward.RewardAdLoadListener;
import com.meishu.sdk.core.ad.reward.RewardAdMediaListener;
import com.meishu.sdk.core.ad.reward.RewardInteractionListener;
import com.meishu.sdk.core.ad.reward.RewardVideoAd;
import com.meishu.sdk.core.ad.reward.RewardVideoEventLoader;
import com.meishu.sdk.core.utils.AdError;

import java.util.Map;

public class MSRewardAdapter extends MSBaseAdapter implements VelmeraRewardedAdapter {
    public MSRewardAdapter(Logger mLogger) {
        super(mLogger);
    }

    /**
     * Kept from loadRewardedAd so the success callback can hand it to the mediation listener as
     * the loaded ad object and destroy can release it; each load replaces it.
     */
    @Nullable
    private RewardVideoEventLoader rewardVideoManager;
    /**
     * Set by the load-success callback and read by show, readiness and bidding; it stays null
     * until the first successful load.
     */
    @Nullable
    private RewardVideoAd ad;

    @Override
    public Context getContext(@Nullable Activity activity) {
        // Prefers the activity's application context and falls back to the base adapter's
        // application context when no activity is passed.
        return activity != null ? activity.getApplicationContext() : getApplicationContext();
    }

    @Override
    public void loadRewardedAd(@NonNull VelmeraPlatformParams responseParams, @Nullable Activity activity,
            @NonNull final VelmeraRewardedAdapterListener listener) {
        // The mediation ad unit id is used directly as the SDK placement id (pid).
        String spaceId = responseParams.adUnitId();
        RewardAdLoadListener adEventListener = new RewardAdLoadListener() {

            @Override
            public void onLoadSuccess(RewardVideoAd ad) {
                // Stored before anything else, so show and isReady can see the ad even if the
                // reporting below throws.
                MSRewardAdapter.this.ad = ad;
                log("onAdLoadSucceed");
                try {
                    // Loaded is reported only while the loader field is set, and the loader, not
                    // the RewardVideoAd, is passed as the ad object.
                    if (rewardVideoManager != null) {
                        log("onVideoCached");
                        Bundle mediationExtra = new Bundle();
                        // Revenue is the SDK's bid price, tagged as CNY; if getData() throws, the
                        // catch reports a load failure with code 1000 instead.
                        mediationExtra.putDouble("revenue", ad.getData().getPrice());
                        mediationExtra.putString("currency", "CNY");
                        listener.onRewardedAdLoaded(mediationExtra, rewardVideoManager);
                    }
                } catch (Exception e) {
                    System.err.print(e.getMessage());
                    listener.onRewardedAdLoadFailed(null, new VelmeraAdapterError(1000, e.getMessage()));
                }
                // These listeners are attached after the report, whether the report succeeded or
                // failed.
                ad.setInteractionListener(new RewardInteractionListener() {
                    @Override
                    public void onReward(Map<String, Object> map) {
                        log("onVideoRewarded");
                        // The reward map from the SDK is not forwarded; the mediation listener
                        // receives null.
                        listener.onUserRewarded(null);
                    }

                    @Override
                    public void onAdClicked() {
                        log("onVideoClicked");
                        listener.onRewardedAdClicked(null);
                    }

                    @Override
                    public void onAdExposure() {
                        log("onAdExposed");
                        listener.onRewardedAdDisplayed(null);
                    }

                    @Override
                    public void onAdClosed() {
                        log("onAdClosed");
                        listener.onRewardedAdHidden(null);
                    }
                });
                // Media events are only logged, except a skip, which is reported as hidden in the
                // same way as a close.
                ad.setMediaListener(new RewardAdMediaListener() {
                    @Override
                    public void onVideoLoaded() {
                        log("onVideoLoaded");
                    }

                    @Override
                    public void onVideoStart() {
                        log("onVideoStart");
                    }

                    @Override
                    public void onVideoPause() {
                        log("onVideoPause");
                    }

                    @Override
                    public void onVideoResume() {
                        log("onVideoResume");
                    }

                    @Override
                    public void onVideoCompleted() {
                        log("onVideoCompleted");
                    }

                    @Override
                    public void onVideoError() {
                        log("onVideoError");
                    }

                    @Override
                    public void onSkippedVideo() {
                        log("onVideoSkipped");
                        listener.onRewardedAdHidden(null);
                    }
                });
            }

            @Override
            public void onLoadFail(AdError adError) {
                log("onError errorCode=" + adError.getCode() + ",ErrorMessage=" + adError.getMessage());
                // changeError converts the SDK error into the mediation error type.
                listener.onRewardedAdLoadFailed(null, changeError(adError));
            }

            // Render success and per-ad failures are ignored, so load success and load failure
            // alone drive the load reports.
            @Override
            public void onRenderSuccess(RewardVideoAd rewardVideoAd) {

            }

            @Override
            public void onAdFail(RewardVideoAd rewardVideoAd, AdError adError, int type) {

            }
        };
        MsAdSlot adSlot = new MsAdSlot.Builder()
                .setPid(spaceId)
                .build();
        // Must be assigned before loadAd, so the success callback finds the field non-null and
        // reports the load.
        rewardVideoManager = new RewardVideoEventLoader(getContext(activity), adSlot, adEventListener);
        rewardVideoManager.loadAd();
    }

    @Override
    public void showRewardedAd(@NonNull VelmeraPlatformParams responseParams, @Nullable Activity activity,
            @NonNull final VelmeraRewardedAdapterListener listener) {
        // Showing needs a live activity, as checked by ActivityUtils, and a loaded ad; otherwise
        // display failure 1000 is reported and nothing is shown.
        if (ActivityUtils.isActivityAlive(activity) && null != ad) {
            ad.showAd(activity);
        } else {
            listener.onRewardedAdDisplayFailed(
                    null,
                    new VelmeraAdapterError(1000,
                            "activity is destroy or ad is not ready"));
        }
    }

    @Override
    public void onBidingCallback(boolean isWin, @Nullable VelmeRaLossInfo lossInfo) {
        // The base class handles the result first, and the SDK notification below is sent only
        // when an ad has been loaded.
        super.onBidingCallback(isWin, lossInfo);
        try {
            if (ad != null) {
                if (isWin) {
                    // Without loss info, the highest loss price falls back to 95% of the eCPM: if
                    // safeToInt yields 200, the value sent is 190.0.
                    ad.sendWinNotification(Map.of(
                            "expectCostPrice", ad.getData().getEcpm(),
                            "highestLossPrice", lossInfo == null ? VelmeraUtils.safeToInt(ad.getData().getEcpm()) * 0.95
                                    : lossInfo.winPrice));
                } else {
                    // Loss reports carry fixed reason 1 and network id 2, with the same 95%
                    // fallback for the winning price.
                    ad.sendLossNotification(Map.of(
                            "lossReason", 1,
                            "winPrice", lossInfo == null ? VelmeraUtils.safeToInt(ad.getData().getEcpm()) * 0.95
                                    : lossInfo.winPrice,
                            "adnId", 2));
                }
            }
        } catch (Exception e) {
            // Map.of throws on a null value, such as a null eCPM; that and any SDK exception are
            // printed and swallowed, so they do not reach the caller.
            System.err.println(e.getMessage());
        }
    }

    @Override
    public void destroy() {
        // Both the loader and the loaded ad are released, each only if it was created.
        if (rewardVideoManager != null) {
            rewardVideoManager.destroy();
        }
        if (ad != null) {
            ad.destroy();
        }
    }

    @Override
    public boolean isReady() {
        // Ready means a loaded ad that the SDK still reports as valid; it is false before any
        // load.
        if (ad != null) {
            return ad.isAdValid();
        }
        return false;
    }
}
