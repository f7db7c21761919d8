/*
 * Loads an interstitial through the ad SDK, holds it until the host asks to show it, and reports
 * its lifecycle to a VelmeraInterstitialAdapterListener. loadInterstitialAd builds a slot with
 * click-to-close set, then creates an InterstitialAdEventLoader and starts it. The success
 * callback stores the ad, reports revenue with the loader as the loaded object, and attaches the
 * click, exposure and close listener. Later, showInterstitialAd shows the stored ad on a live
 * activity, isReady asks the ad whether it is still valid, and onBidingCallback sends the auction
 * outcome. A new load replaces both fields.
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
import com.velmera.media.adapter.VelmeraInterstitialAdapter;
import com.velmera.media.adapter.listener.VelmeraInterstitialAdapterListener;
import com.velmera.media.adapter.params.VelmeraPlatformParams;
import com.velmera.utils.ActivityUtils;
import com.velmera.utils.VelmeraUtils;
import com.meishu.sdk.core.ad.MsAdSlot;
import com.meishu.sdk.core.ad.interstitial.InterstitialAd;
import com.meishu.sdk.core.ad.interstitial.InterstitialAdEventLoader;
import com.meishu.sdk.core.ad.interstitial.InterstitialAdLoadListener;
import com.meishu.sdk.core.loader.InteractionListener;
import com.meishu.sdk.core.utils.AdError;

import java.util.Map;

public class MSInterstitialAdapter extends MSBaseAdapter implements VelmeraInterstitialAdapter {


    @Nullable
    private InterstitialAdEventLoader interstitialManager;
    @Nullable
    private InterstitialAd ad;

    public MSInterstitialAdapter(Logger mLogger) {
        super(mLogger);
    }

    public void loadInterstitialAd(@NonNull VelmeraPlatformParams responseParams, @Nullable Activity activity, @NonNull VelmeraInterstitialAdapterListener listener) {

        String unitId = responseParams.adUnitId();

        InterstitialAdLoadListener interstitialAdListener = new InterstitialAdLoadListener() {
            @Override
            public void onLoadSuccess(InterstitialAd ad) {
                log("onAdLoadSucceed");
                // Stored before reporting, so isReady and showInterstitialAd can use the ad even
                // if the revenue report below throws.
                MSInterstitialAdapter.this.ad = ad;
                // Revenue is the eCPM passed through safeToInt, in CNY. Exceptions are printed
                // and reported as a load failure.
                try {
                    if (interstitialManager != null) {
                        Bundle bundle = new Bundle();
                        bundle.putDouble("revenue", VelmeraUtils.safeToInt(ad.getData().getEcpm()));
                        bundle.putString("currency", "CNY");

                        listener.onInterstitialAdLoaded(bundle, interstitialManager);
                    }
                } catch (Exception e) {
                    System.err.print(e.getMessage());
                    listener.onInterstitialAdLoadFailed(null, new VelmeraAdapterError(1000, e.getMessage()));
                }
                // Attached outside the try, so events are wired even when the load report threw
                // and onInterstitialAdLoadFailed was sent.
                ad.setInteractionListener(new InteractionListener() {
                    public void onAdClicked() {
                        log("onAdClicked");
                        listener.onInterstitialAdClicked(null);
                    }

                    public void onAdExposure() {
                        log("onAdExposure");
                        listener.onInterstitialAdDisplayed(null);
                    }

                    public void onAdClosed() {
                        log("onAdClosed");
                        listener.onInterstitialAdHidden(null);
                    }
                });

            }

            public void onLoadFail(AdError adError) {
                log("onLoadFail");
                listener.onInterstitialAdLoadFailed(null, changeError(adError));
            }

            // Rendering and post-load ad failures are only logged; the load counts as complete at
            // onLoadSuccess.
            @Override
            public void onRenderSuccess(InterstitialAd ad) {
                log("onRenderSuccess");
            }

            @Override
            public void onAdFail(InterstitialAd ad, AdError adError, int type) {
                log("onAdFail");
            }
        };

        MsAdSlot adSlot = new MsAdSlot.Builder().setPid(unitId).setIsClickToClose(true).build();

        // With no activity passed, the loader uses ActivityUtils.getTopActivity(). The field is
        // set before loadAd, which the null check in onLoadSuccess depends on.
        interstitialManager = new InterstitialAdEventLoader(
                activity == null ? ActivityUtils.getTopActivity() : activity, adSlot, interstitialAdListener
        );

        interstitialManager.loadAd();

    }

    /**
     * Behaves like the base class version, but is public.
     */
    @Override
    public Context getContext(@Nullable Activity activity) {
        return activity != null ? activity.getApplicationContext() : getApplicationContext();
    }

    /**
     * Showing needs a live activity and a loaded ad. Otherwise it is reported through the
     * display-failure callback with code 1000.
     */
    public void showInterstitialAd(@NonNull VelmeraPlatformParams responseParams, @Nullable Activity activity, @NonNull VelmeraInterstitialAdapterListener listener) {

        // Shows on the activity passed here, not the one used for loading, and checks only that an
        // ad exists, not isAdValid.
        if (ActivityUtils.isActivityAlive(activity) && null != ad) {
            ad.showAd(activity);
        } else {
            listener.onInterstitialAdDisplayFailed(null, new VelmeraAdapterError(1000, "interstitialManager is null"));
        }
    }

    /**
     * Destroys the loader but keeps both fields set, so isReady still reflects ad.isAdValid()
     * afterwards.
     */
    public void destroy() {
        if (null != interstitialManager) {
            interstitialManager.destroy();
        }
    }

    /**
     * False before any successful load; after that, the SDK's isAdValid decides, so readiness can
     * change without any call to this adapter.
     */
    public boolean isReady() {

        if (null != ad) {
            return ad.isAdValid();
        }

        return false;
    }

    @Override
    public void onBidingCallback(boolean isWin, @Nullable VelmeRaLossInfo lossInfo) {
        super.onBidingCallback(isWin, lossInfo);
        try {
            // Same auction report as the banner adapter: eCPM plus runner-up on a win, the winning
            // price on a loss, and 95% of the eCPM when loss info is null. An eCPM converting to
            // 80 sends about 76.
            if (ad != null) {
                if (isWin) {
                    ad.sendWinNotification(Map.of("expectCostPrice", ad.getData().getEcpm(),
                            "highestLossPrice", lossInfo == null ? VelmeraUtils.safeToInt(ad.getData().getEcpm()) * 0.95 : lossInfo.winPrice));
                } else {
                    ad.sendLossNotification(
                            Map.of("lossReason", 1,
                                    "winPrice", lossInfo == null ? VelmeraUtils.safeToInt(ad.getData().getEcpm()) * 0.95 : lossInfo.winPrice,
                                    "adnId", 2));
                }
            }
        } catch (Exception e) {
            System.err.println(e.getMessage());
        }
    }
}
