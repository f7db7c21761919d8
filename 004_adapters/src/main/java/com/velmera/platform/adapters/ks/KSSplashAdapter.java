/*
 * Adapts the KsAdSDK splash screen ad to the VelmeraAppOpenAdapter contract. loadAppOpenAd records
 * the unit id and bidding flag in inherited fields. requestSplashScreenAd then builds the request
 * from that stored id and keeps the loaded ad in mAxSplashAd. showAppOpenAd later builds the ad's
 * view with an interaction listener that maps show, click, skip and end events to the mediation
 * listener, and places that view in the container taken from the params. isReady, destroy and
 * onBidingCallback all act on the same stored ad.
 */
package com.velmera.platform.adapters.ks;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.velmera.media.VelmeRaLossInfo;
import com.velmera.media.VelmeRaPlatform;
import com.velmera.media.VelmeraAdapterError;
import com.velmera.media.Logger;
import com.velmera.media.adapter.VelmeraAppOpenAdapter;
import com.velmera.media.adapter.listener.VelmeraAppOpenAdapterListener;
import com.velmera.media.adapter.params.VelmeraAppOpenPlatformParams;
import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsScene;
import com.kwad.sdk.api.KsSplashScreenAd;
import com.kwad.sdk.api.model.AdExposureFailedReason;

public class KSSplashAdapter extends KSBaseAdapter implements VelmeraAppOpenAdapter {

    /**
     * Holds the latest loaded splash ad, or null. Once destroy clears it, isReady, show and
     * bidding all see no ad.
     */
    @Nullable
    private KsSplashScreenAd mAxSplashAd;

    public KSSplashAdapter(Logger mLogger) {
        super(mLogger);
    }

    @Override
    public void loadAppOpenAd(@NonNull VelmeraAppOpenPlatformParams responseParams, @Nullable Activity activity, @NonNull VelmeraAppOpenAdapterListener listener) {
        // These fields must be set before the request because requestSplashScreenAd reads
        // mSpaceId. In this class isBidding is only logged.
        mSpaceId = responseParams.adUnitId();
        isBidding = responseParams.isBiddingAd();
        requestSplashScreenAd(listener);
    }

    @Override
    public void showAppOpenAd(@NonNull VelmeraAppOpenPlatformParams responseParams, @Nullable Activity activity, @NonNull VelmeraAppOpenAdapterListener listener) {
        ViewGroup container = responseParams.getAppOpenViewGroup();
        // Both a loaded ad and a container are required. If either is missing, the display fails
        // with a fixed code and message and the container is left untouched.
        if (mAxSplashAd == null || container == null) {
            listener.onAppOpenAdDisplayFailed(null, new VelmeraAdapterError(1003001, "channel ad or container is null"));
            return;
        }
        // The view is built with the context that getContext derives from the activity. The
        // listener passed here receives every display event for this show.
        View splashView = mAxSplashAd.getView(getContext(activity), new KsSplashScreenAd.SplashScreenAdInteractionListener()  {
            @Override
            public void onAdClicked() {
                log(" Ks SDK loadSplashAd onAdClicked");
                listener.onAppOpenAdClicked(null);
            }

            @Override
           public void onAdShowError(int code, String extra) {
                log(" Ks SDK loadSplashAd onLoadError");
                listener.onAppOpenAdDisplayFailed(null, new VelmeraAdapterError(code, extra));
            }

            @Override
           public void onAdShowEnd() {
                log(" Ks SDK loadSplashAd onAdTimeOver");
                // A normal end and a skip both report the ad as hidden, so the host sees hidden
                // for either outcome.
                listener.onAppOpenAdHidden(null);
            }

            @Override
            public void onAdShowStart() {
                log(" Ks SDK loadSplashAd onAdShow");
                listener.onAppOpenAdDisplayed(null);
            }

            @Override
            public void onSkippedAd() {
                log(" Ks SDK loadSplashAd onAdSkip");
                listener.onAppOpenAdHidden(null);
            }

            @Override
            public void onDownloadTipsDialogShow()  {
                // The download tips dialog callbacks are only logged.
                log("appOpen compliance show pop-up");
            }

            @Override
            public void onDownloadTipsDialogDismiss() {
                log("appOpen compliance close pop-up");
            }

            @Override
            public void onDownloadTipsDialogCancel(){
                log("appOpen compliance cancel pop-up");
            }
        });
        // Existing children are removed first so that the splash view is the container's only
        // child. It fills the container in both directions.
        container.removeAllViews();
        splashView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        container.addView(splashView);
    }

    @Override
    public boolean isReady() {
        // Readiness requires the SDK to still report the ad as enabled, not just a stored ad.
        return mAxSplashAd != null && mAxSplashAd.isAdEnable();
    }

    /**
     * This public method depends on mSpaceId having been set, as loadAppOpenAd does. A non-numeric
     * id throws from Long.parseLong before any request is made.
     */
    public void requestSplashScreenAd(VelmeraAppOpenAdapterListener listener) {
        KsScene.Builder builder = new KsScene.Builder(Long.parseLong(mSpaceId));
        KsScene scene = builder.build();
        KsAdSDK.getLoadManager().loadSplashScreenAd(
                scene,
                new KsLoadManager.SplashScreenAdListener() {

                    @Override
                    public void onError(int code, String msg) {
                        log("loadSplashScreenAd_onError");
                        log(" AXSDK loadSplashAd onSplashLoadFail code:"
                                + code
                                + " message:"
                                + msg
                                + " spaceId:"
                                + mSpaceId);
                        // The SDK code appears only in the log; the listener receives code 0 with
                        // the SDK message.
                        listener.onAppOpenAdLoadFailed(null, new VelmeraAdapterError(0, msg));
                    }

                    @Override
                    public void onRequestResult(int adNumber) {
                        // Only logged; the outcome arrives through onSplashScreenAdLoad or
                        // onError.
                        log("onRequestResult");
                    }

                    @Override
                    public void onSplashScreenAdLoad(@Nullable KsSplashScreenAd ksSplashScreenAd) {
                        try {
                            log("onSplashScreenAdLoad");
                            // The field is overwritten even with null, which clears any previous
                            // ad. The loaded callback fires only for a non-null ad; a null ad is
                            // reported as NO_FILL.
                            mAxSplashAd = ksSplashScreenAd;
                            log("isBidding" + isBidding);
                            if (mAxSplashAd != null) {
                                // The int ECPM becomes a double revenue in CNY, so 500 becomes
                                // 500.0.
                                int value = mAxSplashAd.getECPM();
                                Bundle bundle = new Bundle();
                                bundle.putDouble("revenue", value);
                                bundle.putString("currency", "CNY");
                                listener.onAppOpenAdLoaded(bundle, ksSplashScreenAd);
                            } else {
                                listener.onAppOpenAdLoadFailed(null, VelmeraAdapterError.NO_FILL);
                            }
                        } catch (Exception e) {
                            // Exceptions are printed without a newline and reported with code 0
                            // and their message.
                            System.err.print(e.getMessage());
                            listener.onAppOpenAdLoadFailed(null, new VelmeraAdapterError(0, e.getMessage()));
                        }
                    }
                });

    }

    @Override
    public void destroy() {
        // Only drops the reference; nothing is released in the SDK here.
        mAxSplashAd = null;
    }

    @Override
    public void onBidingCallback(boolean isSuccess, @Nullable VelmeRaLossInfo velmeRaLossInfo) {
        // Bidding works as in the other adapters. A win reports the ECPM with winPrice, or 95% of
        // the ECPM, as the second price. A loss reports winPrice, or 1.5 times the ECPM (400 gives
        // 600), along with a name chosen by winPlatform. Nothing is reported once destroy has
        // cleared the ad.
        super.onBidingCallback(isSuccess, velmeRaLossInfo);
        if (mAxSplashAd != null) {
            long ecpm = mAxSplashAd.getECPM();
            if (isSuccess){
                mAxSplashAd.setBidEcpm(ecpm,velmeRaLossInfo != null ? (long) velmeRaLossInfo.winPrice : (long) (ecpm * 0.95));
            }else {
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
                mAxSplashAd.reportAdExposureFailed(2, reason);
            }
        }
    }
}
