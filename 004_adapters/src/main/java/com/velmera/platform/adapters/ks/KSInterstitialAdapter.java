/*
 * Loads and shows one KS interstitial. loadInterstitialAd stores the ad unit id and bidding flag
 * in the base-class fields, and requestInterstitialAd builds a KsScene from that id and requests
 * ads from the SDK's load manager. It keeps the first ad in mKsInterstitialAd and reports it with
 * a revenue bundle. showInterstitialAd later attaches an interaction listener and displays the
 * stored ad, and onBidingCallback reports prices on it, so both rely on a completed load.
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
import com.velmera.media.adapter.VelmeraInterstitialAdapter;
import com.velmera.media.adapter.listener.VelmeraInterstitialAdapterListener;
import com.velmera.media.adapter.params.VelmeraPlatformParams;
import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsInterstitialAd;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsScene;
import com.kwad.sdk.api.KsVideoPlayConfig;
import com.kwad.sdk.api.model.AdExposureFailedReason;

import java.util.List;

public class KSInterstitialAdapter extends KSBaseAdapter implements VelmeraInterstitialAdapter {
    /**
     * Cleared at the start of each request and by destroy, so isReady is false while a load is in
     * flight.
     */
    @Nullable
    private KsInterstitialAd mKsInterstitialAd;

    public KSInterstitialAdapter(Logger logger) {
        super(logger);
    }

    /**
     * Relies on mSpaceId having been set by loadInterstitialAd; a null or non-numeric id makes
     * Long.parseLong throw before the request is sent.
     */
    public void requestInterstitialAd(final VelmeraInterstitialAdapterListener listener) {
        // Clearing the ad first means a failed reload leaves no stale ad behind for isReady or
        // showInterstitialAd.
        mKsInterstitialAd = null;
        KsScene.Builder builder = new KsScene.Builder(Long.parseLong(mSpaceId));
        KsAdSDK.getLoadManager().loadInterstitialAd(builder.build(), new KsLoadManager.InterstitialAdListener() {

            @Override
            public void onError(int code, String msg) {
                log("requestInterstitialAd");
                log(" AXSDK requestInterstitialAd onError code:" + code + " message:" + msg + " spaceId:" + mSpaceId);
                // The SDK's error code is only logged; the listener always receives code 0 with
                // the SDK's message.
                listener.onInterstitialAdLoadFailed(null, new VelmeraAdapterError(0, msg));
            }

            @Override
            public void onRequestResult(int adNumber) {
                // This count is only logged; the listener is driven by the load and error
                // callbacks alone.
                log("onRequestResultnumber " + adNumber);
            }

            @Override
            public void onInterstitialAdLoad(@Nullable List<KsInterstitialAd> list) {
                try {
                    // Only the first ad in the list is used. A null or empty list is reported to
                    // the listener as NO_FILL.
                    if (list != null && !list.isEmpty()) {
                        mKsInterstitialAd = list.get(0);
                        log("onInterstitialAdLoad");
                        if (mKsInterstitialAd != null) {

                            // The integer eCPM is reported as the revenue in CNY, together with
                            // the ad object itself.
                            final int ecpm = mKsInterstitialAd.getECPM();
                            final Bundle extras = new Bundle();
                            extras.putDouble("revenue", ecpm);
                            extras.putString("currency", "CNY");
                            listener.onInterstitialAdLoaded(extras, mKsInterstitialAd);
                        }
                    } else {
                        listener.onInterstitialAdLoadFailed(null, VelmeraAdapterError.NO_FILL);
                    }
                } catch (Exception e) {
                    // Exceptions here are printed to stderr and reported to the listener as a load
                    // failure.
                    System.err.print(e.getMessage());
                    listener.onInterstitialAdLoadFailed(null, new VelmeraAdapterError(0, e.getMessage()));
                }
            }
        });

    }

    @Override
    public void loadInterstitialAd(@NonNull VelmeraPlatformParams responseParams, @Nullable Activity activity, @NonNull VelmeraInterstitialAdapterListener listener) {
        mSpaceId = responseParams.adUnitId();
        isBidding = responseParams.isBiddingAd();
        requestInterstitialAd(listener);
    }

    @Override
    public void showInterstitialAd(@NonNull VelmeraPlatformParams responseParams, @Nullable Activity activity, @NonNull VelmeraInterstitialAdapterListener listener) {
        if (mKsInterstitialAd != null) {
            // The listener is attached before showInterstitialAd, so events raised during the show
            // reach it. The close button is followed by the page dismiss, which reports hidden;
            // skip also reports hidden.
            KsInterstitialAd.AdInteractionListener adInteractionListener = new KsInterstitialAd.AdInteractionListener() {

                @Override
                public void onAdClicked() {
                    log("Ks插屏广告点击");
                    listener.onInterstitialAdClicked(null);
                }

                @Override
                public void onAdShow() {
                    log("Ks 插屏广告曝光");
                    listener.onInterstitialAdDisplayed(null);
                }

                @Override
                public void onAdClosed() {
                    log("Ks 用户点击插屏关闭按钮");
                }

                @Override
                public void onPageDismiss() {
                    log("Ks 插屏广告关闭");
                    listener.onInterstitialAdHidden(null);
                }

                @Override
                public void onVideoPlayError(int code, int extra) {
                    log("Ks 插屏广告播放出错");
                    // Video playback errors become a display failure that carries the SDK's code
                    // and extra value.
                    listener.onInterstitialAdDisplayFailed(null, new VelmeraAdapterError(code, extra));
                }

                @Override
                public void onVideoPlayEnd() {
                    log("Ks 插屏广告播放完成");
                }

                @Override
                public void onVideoPlayStart() {
                    log("Ks 插屏广告播放开始");
                }

                @Override
                public void onSkippedAd() {
                    log("Ks 插屏广告播放跳过");
                    listener.onInterstitialAdHidden(null);
                }
            };
            mKsInterstitialAd.setAdInteractionListener(adInteractionListener);


            // A default play config is used here; unlike the banner, this path does not read the
            // muted flag from the extras.
            KsVideoPlayConfig videoPlayConfig = new KsVideoPlayConfig.Builder().build();
            mKsInterstitialAd.showInterstitialAd(activity, videoPlayConfig);

        } else {
            // Reached when no load has succeeded, or after destroy; the listener gets a display
            // failure with code 0.
            listener.onInterstitialAdDisplayFailed(null, new VelmeraAdapterError(0, "暂无可用插屏广告，请等待缓存加载或者重新刷新"));
        }
    }

    @Override
    public void destroy() {
        // Dropping the reference makes isReady false, and any later show fails until a new load
        // succeeds.
        mKsInterstitialAd = null;
    }

    @Override
    public void onBidingCallback(boolean isWin, @Nullable VelmeRaLossInfo failInfo) {
        super.onBidingCallback(isWin, failInfo);
        // The pricing matches the banner adapter. With an eCPM of 1000 and no failInfo, a win
        // reports a second price of 950 and a loss reports a winning price of 1500.
        if (mKsInterstitialAd != null) {
            final long ecpm = mKsInterstitialAd.getECPM();
            if (isWin) {
                long secondPrice;
                if (failInfo != null) {
                    secondPrice = (long) failInfo.winPrice;
                } else {
                    secondPrice = (long) (ecpm * 0.95);
                }
                mKsInterstitialAd.setBidEcpm(ecpm, secondPrice);
            } else {
                AdExposureFailedReason exposureFailedReason = new AdExposureFailedReason();
                int winPrice;
                if (failInfo != null) {
                    winPrice = (int) failInfo.winPrice;
                } else {
                    winPrice = (int) (ecpm * 1.5);
                }
                exposureFailedReason.setWinEcpm(winPrice);
                exposureFailedReason.setAdnType(2);
                // The winner's name follows failInfo.winPlatform: platforms other than GDT and KS
                // are labeled other, and a missing platform uses the same name as GDT.
                if (failInfo != null && failInfo.winPlatform != null) {
                    if (failInfo.winPlatform == VelmeRaPlatform.GDT) {
                        exposureFailedReason.setAdnName("guangdiantong");
                    } else if (failInfo.winPlatform == VelmeRaPlatform.KS) {
                        exposureFailedReason.setAdnName("chuanshanjia");
                    } else {
                        exposureFailedReason.setAdnName("other");
                    }
                } else {
                    exposureFailedReason.setAdnName("guangdiantong");
                }
                mKsInterstitialAd.reportAdExposureFailed(2, exposureFailedReason);
            }
        }
    }

    @Override
    public boolean isReady() {
        // True from a successful load until destroy or the next request; showing the ad does not
        // clear it.
        return mKsInterstitialAd != null;
    }
}
