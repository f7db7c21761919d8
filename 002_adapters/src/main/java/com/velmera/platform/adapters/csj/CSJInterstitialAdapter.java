/*
 * Loads and shows a full-screen video ad from TTAdSdk as a mediation interstitial.
 * loadInterstitialAd records the ad unit and bidding flag, creates a loader and requests the ad.
 * When the ad arrives, it is kept in mttFullVideoAd, the interaction and download listeners are
 * attached, and onInterstitialAdLoaded is sent with a revenue bundle. showInterstitialAd needs an
 * earlier successful load and a non-null Activity. The SDK's show, click and close callbacks
 * become displayed, clicked and hidden events on the listener given to load, not the one given to
 * show.
 */
package com.velmera.platform.adapters.csj;

import android.app.Activity;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.velmera.media.VelmeraAdapterError;
import com.velmera.media.Logger;
import com.velmera.media.adapter.VelmeraInterstitialAdapter;
import com.velmera.media.adapter.listener.VelmeraInterstitialAdapterListener;
import com.velmera.media.adapter.params.VelmeraPlatformParams;
import com.velmera.utils.BundleUtils;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdLoadType;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.bytedance.sdk.openadsdk.mediation.ad.MediationAdSlot;

public class CSJInterstitialAdapter extends CSJBaseAdapter implements VelmeraInterstitialAdapter {

    @Nullable
    private TTAdNative mTTAdNative;
    /**
     * Set only in the load callback. show, isReady and destroy all depend on it, and destroy does
     * not clear it.
     */
    private TTFullScreenVideoAd mttFullVideoAd;

    public CSJInterstitialAdapter(Logger mLogger) {
        super(mLogger);
    }

    @Override
    public void loadInterstitialAd(@NonNull final VelmeraPlatformParams params,
                                   @Nullable Activity activity,
                                   @NonNull final VelmeraInterstitialAdapterListener listener) {

        // mSpaceId and isBidding are inherited public fields, overwritten on every load; getEcpm
        // does not read isBidding.
        this.mSpaceId = params.adUnitId();
        this.isBidding = params.isBiddingAd();
        log("load interstitialAd spaceId:" + mSpaceId);

        // mTTAdNative is replaced on each load, so a destroy between loads is undone by the next
        // load.
        mTTAdNative = TTAdSdk.getAdManager().createAdNative(getContext(activity));

        // Muting comes from the custom extras through BundleUtils.isMuted. Unlike the banner
        // request, no size is set and the load type is LOAD.
        MediationAdSlot.Builder mediationAdSlot = new MediationAdSlot.Builder();
        mediationAdSlot.setMuted(BundleUtils.isMuted(params.getCustomExtraParameters()));

        // 创建广告请求参数AdSlot
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(this.mSpaceId)
                .setMediationAdSlot(mediationAdSlot.build())
                .setAdLoadType(TTAdLoadType.LOAD)
                .build();

        // This check covers createAdNative returning null. In that case no listener method is
        // called at all.
        if (mTTAdNative != null) {
            mTTAdNative.loadFullScreenVideoAd(adSlot, new TTAdNative.FullScreenVideoAdListener() {

                @Override
                public void onError(int code, String message) {
                    log("load  interstitialAd onError code : " + code + " , msg : " + message);
                    listener.onInterstitialAdLoadFailed(null, new VelmeraAdapterError(code, message));
                }

                @Override
                public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ttFullScreenVideoAd) {
                    // Any exception in this block is printed to stderr and reported as a load
                    // failure.
                    try {
                        log(" load  interstitialAd onInterstitialAdLoad");
                        // A null ad is reported with the adapter's own code -5209 instead of
                        // NO_FILL.
                        if (ttFullScreenVideoAd == null) {
                            listener.onInterstitialAdLoadFailed(null, new VelmeraAdapterError(-5209, "onFullScreenVideoAdLoad ad is null"));
                            return;
                        }

                        // The ad must be stored before the two set calls, because both helpers act
                        // on mttFullVideoAd.
                        mttFullVideoAd = ttFullScreenVideoAd;
                        setFullScreenVideoAdInteractionListener(listener);
                        setDownloadListener();
                        Bundle eCpmInfo = new Bundle();
                        double eCpm = getEcpm();
                        eCpmInfo.putDouble("revenue", eCpm);
                        eCpmInfo.putString("currency", "CNY");

                        // The listener gets the SDK ad object itself as the second argument,
                        // together with a revenue bundle of 0.0 CNY from getEcpm.
                        listener.onInterstitialAdLoaded(eCpmInfo, mttFullVideoAd);

                    } catch (Exception e) {
                        System.err.print(e.getMessage());
                        listener.onInterstitialAdLoadFailed(null, new VelmeraAdapterError(1000, e.getMessage()));
                    }


                }

                // Cache notifications are ignored. The ad is reported as loaded as soon as it
                // arrives, without waiting for a cache callback.
                @Override
                public void onFullScreenVideoCached() {
                }

                @Override
                public void onFullScreenVideoCached(TTFullScreenVideoAd ttFullScreenVideoAd) {
                }
            });
        }
    }


    @Override
    public void showInterstitialAd(@NonNull VelmeraPlatformParams params,
                                   @Nullable Activity activity,
                                   @NonNull VelmeraInterstitialAdapterListener listener) {
        // A missing ad, missing loader or null Activity is reported as BAD_REQUEST through the
        // display-failed callback.
        if (mTTAdNative == null || mttFullVideoAd == null || activity == null) {
            listener.onInterstitialAdDisplayFailed(null, VelmeraAdapterError.BAD_REQUEST);
            return;
        }

        // Every show passes GAME_GIFT_BONUS as the scene and null as the scene description.
        // Display results come back through the interaction listener set at load time.
        mttFullVideoAd.showFullScreenVideoAd(activity, TTAdConstant.RitScenes.GAME_GIFT_BONUS, null);

    }


    @Override
    public void destroy() {
        // Clearing the loader makes a later show report BAD_REQUEST. The ad's mediation manager is
        // destroyed when present, but mttFullVideoAd itself stays set.
        mTTAdNative = null;
        if (mttFullVideoAd != null && mttFullVideoAd.getMediationManager() != null) {
            mttFullVideoAd.getMediationManager().destroy();
        }
    }

    @Override
    public boolean isReady() {
        // Readiness comes only from the stored ad's mediation manager; mTTAdNative is not checked.
        return mttFullVideoAd != null && mttFullVideoAd.getMediationManager() != null && mttFullVideoAd.getMediationManager().isReady();
    }

    /**
     * The listener captured here is the one passed to load, so later events go to it even when
     * show is given a different listener.
     */
    private void setFullScreenVideoAdInteractionListener(VelmeraInterstitialAdapterListener listener) {
        mttFullVideoAd.setFullScreenVideoAdInteractionListener(new TTFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
            @Override
            public void onAdShow() {
                log("load  interstitialAd onAdShow");
                listener.onInterstitialAdDisplayed(null);
            }

            @Override
            public void onAdVideoBarClick() {
                log("load  interstitialAd onAdVideoBarClick");
                listener.onInterstitialAdClicked(null);
            }

            @Override
            public void onAdClose() {
                log("load interstitialAd onAdClose");
                listener.onInterstitialAdHidden(null);
            }

            // Video completion is only logged; no event reaches the listener.
            @Override
            public void onVideoComplete() {
                log("load interstitialAd onVideoComplete");

            }

            @Override
            public void onSkippedVideo() {
                // A skip only ends the video; hidden is reported once, when the ad closes.
                log("load  interstitialAd onSkippedVideo");
            }
        });
    }

    /**
     * Every download callback is empty, so download progress, pauses, failures and installs are
     * not reported to the listener.
     */
    private void setDownloadListener() {
                /*
                注册下载监听器
                 */
        mttFullVideoAd.setDownloadListener(new TTAppDownloadListener() {
            @Override
            public void onIdle() {
            }

            @Override
            public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
            }

            @Override
            public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {

            }

            @Override
            public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {

            }

            @Override
            public void onDownloadFinished(long totalBytes, String fileName, String appName) {
            }

            @Override
            public void onInstalled(String fileName, String appName) {
            }
        });
    }
}
