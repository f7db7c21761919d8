/*
 * Adapts the Meishu SDK's splash ad to the mediation app-open interface. loadAppOpenAd builds a
 * single-ad slot with a visible skip button and starts a SplashAdEventLoader with the timeout
 * taken from the params. The load callback stores the ISplashAd and reports it as loaded with its
 * price as revenue. The render callback attaches the listener that forwards click, display and
 * close events. showAppOpenAd draws the stored ad into the container from the params, and isReady
 * and onBidingCallback also read the stored ad.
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
import com.velmera.media.adapter.VelmeraAppOpenAdapter;
import com.velmera.media.adapter.listener.VelmeraAppOpenAdapterListener;
import com.velmera.media.adapter.params.VelmeraAppOpenPlatformParams;
import com.velmera.utils.VelmeraUtils;
import com.meishu.sdk.core.ad.MsAdSlot;
import com.meishu.sdk.core.ad.splash.ISplashAd;
import com.meishu.sdk.core.ad.splash.SplashAdEventLoader;
import com.meishu.sdk.core.ad.splash.SplashAdLoadListener;
import com.meishu.sdk.core.ad.splash.SplashInteractionListener;
import com.meishu.sdk.core.utils.AdError;

import java.util.Map;

public class MSSplashAdapter extends MSBaseAdapter implements VelmeraAppOpenAdapter {

    public MSSplashAdapter(Logger mLogger) {
        super(mLogger);
    }

    /**
     * Held so destroy can release it; each load replaces it.
     */
    @Nullable
    private SplashAdEventLoader splashAdLoader;
    /**
     * Set from the load-success callback, possibly to null, and read by show, readiness and
     * bidding.
     */
    @Nullable
    private ISplashAd ad;

    @Override
    public void loadAppOpenAd(@NonNull VelmeraAppOpenPlatformParams responseParams, @Nullable Activity activity,
            @NonNull final VelmeraAppOpenAdapterListener listener) {
        // Resolved once before loading, so the loader gets the activity's application context or
        // the base adapter's.
        final Context context = getContext(activity);
        String spaceId = responseParams.adUnitId();
        // The ad unit id becomes the placement id, one ad is requested, and the skip button stays
        // visible.
        MsAdSlot msAdSlot = new MsAdSlot.Builder()
                .setPid(spaceId)
                .setFetchCount(1)
                .setIsHideSkipBtn(false)
                .build();

        splashAdLoader = new SplashAdEventLoader(context, msAdSlot, new SplashAdLoadListener() {
            @Override
            public void onLoadSuccess(ISplashAd iSplashAd) {
                log("onAdLoadSuccess");
                // The field is set even if the SDK passes null. Loaded is reported only for a
                // non-null ad, with its price as revenue in CNY; a null ad or an exception is
                // reported as a load failure.
                ad = iSplashAd;
                try {
                    if (iSplashAd != null) {
                        Bundle mediationExtra = new Bundle();
                        mediationExtra.putDouble("revenue", iSplashAd.getData().getPrice());
                        mediationExtra.putString("currency", "CNY");
                        listener.onAppOpenAdLoaded(mediationExtra, iSplashAd);
                    } else {
                        listener.onAppOpenAdLoadFailed(new Bundle(), new VelmeraAdapterError(1000, "splash ad is null"));
                    }
                } catch (Exception e) {
                    System.err.print(e.getMessage());
                    listener.onAppOpenAdLoadFailed(new Bundle(), new VelmeraAdapterError(1000, e.getMessage()));
                }
            }

            @Override
            public void onLoadFail(AdError adError) {
                log("onAdLoadFailed " + adError.getMessage());
                listener.onAppOpenAdLoadFailed(new Bundle(), changeError(adError));
            }

            // Interaction events are wired only here, so click, display and close reports depend
            // on the SDK firing this render callback.
            @Override
            public void onRenderSuccess(ISplashAd iSplashAd) {
                log("onAdExposed");
                iSplashAd.setInteractionListener(new SplashInteractionListener() {
                    @Override
                    public void onAdClicked() {
                        log("onAdClicked");
                        listener.onAppOpenAdClicked(null);
                    }

                    @Override
                    public void onAdExposure() {
                        // Display is reported on exposure; unlike the other events, this path does
                        // not log.
                        listener.onAppOpenAdDisplayed(null);
                    }

                    @Override
                    public void onAdClosed() {
                        log("onAdClosed");
                        listener.onAppOpenAdHidden(null);
                    }

                    // Skip, countdown end and ticks are ignored, so a close is reported only
                    // through onAdClosed.
                    @Override
                    public void onSkip() {
                    }

                    @Override
                    public void onTimeOver() {
                    }

                    @Override
                    public void onTick(long leftMillisecond) {
                    }
                });
            }

            // Per-ad failures after loading are ignored and produce no mediation callback.
            @Override
            public void onAdFail(ISplashAd iSplashAd, AdError adError, int type) {

            }
        }, responseParams.getTimeOut());
        // Loading starts only after the loader is stored, so destroy can reach it even while a
        // load is in progress.
        splashAdLoader.loadAd();
    }

    @Override
    public void showAppOpenAd(@NonNull VelmeraAppOpenPlatformParams responseParams, @Nullable Activity activity,
            @NonNull final VelmeraAppOpenAdapterListener listener) {
        // Showing needs a stored ad and a container view group in the params; otherwise display
        // failure 1000 is reported. No activity check is made here.
        if (ad != null && responseParams.getAppOpenViewGroup() != null) {
            ad.showAd(responseParams.getAppOpenViewGroup());
        } else {
            listener.onAppOpenAdDisplayFailed(null, new VelmeraAdapterError(1000,
                    "splash container not be null"));
        }
    }

    @Override
    public void destroy() {
        // Only the loader is released here; the stored splash ad is left as it is.
        if (splashAdLoader != null) {
            splashAdLoader.destroy();
        }
    }

    @Override
    public boolean isReady() {
        // Ready only for a stored ad that the SDK still considers valid; it is false before any
        // load.
        if (ad != null) {
            return ad.isAdValid();
        }
        return false;
    }

    @Override
    public void onBidingCallback(boolean isWin, @Nullable VelmeRaLossInfo lossInfo) {
        // The base class sees the result first, and the notification is skipped when no ad is
        // stored.
        super.onBidingCallback(isWin, lossInfo);
        try {
            if (ad != null) {
                if (isWin) {
                    // On a win, the expected cost is the ad's eCPM and the highest loss price is
                    // the reported win price. With no loss info it is 95% of safeToInt of the
                    // eCPM, so 300 becomes 285.0.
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
            // Exceptions, including Map.of rejecting a null value, are printed and swallowed.
            System.err.println(e.getMessage());
        }
    }

    @Override
    public Context getContext(@Nullable Activity activity) {
        // Uses the same rule as loading: the activity's application context, or the base adapter's
        // when the activity is null.
        return activity != null ? activity.getApplicationContext() : getApplicationContext();
    }
}
