/*
 * Loads a full-screen splash ad through the TTAdSdk mediation API and shows it in a container the
 * caller supplies. loadAppOpenAd keeps the native loader in a field and requests the ad with the
 * caller's timeout. The ad is stored and reported as loaded only once it has rendered, and at that
 * point its show, click and close events are wired to the load's listener. Load failures and
 * render failures both go to the load-failed callback. showAppOpenAd needs the loader, the
 * rendered ad and a view group, and destroy clears the loader and releases the ad's mediation
 * manager.
 */
package com.velmera.platform.adapters.csj;

import android.app.Activity;
import android.os.Bundle;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.velmera.media.VelmeraAdapterError;
import com.velmera.media.Logger;
import com.velmera.media.adapter.VelmeraAppOpenAdapter;
import com.velmera.media.adapter.listener.VelmeraAppOpenAdapterListener;
import com.velmera.media.adapter.params.VelmeraAppOpenPlatformParams;
import com.velmera.utils.BundleUtils;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.CSJAdError;
import com.bytedance.sdk.openadsdk.CSJSplashAd;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.mediation.ad.MediationAdSlot;

public class CSJSplashAdapter extends CSJBaseAdapter implements VelmeraAppOpenAdapter {
    /**
     * Set only after a successful, non-null render; read by isReady, showAppOpenAd and destroy.
     */
    private CSJSplashAd mSplashAd;
    @Nullable
    private TTAdNative mTTAdNative;
    public CSJSplashAdapter(final Logger logger) {
        super(logger);
    }

    @Override
    public void loadAppOpenAd(@NonNull VelmeraAppOpenPlatformParams responseParams, @Nullable Activity activity, @NonNull final VelmeraAppOpenAdapterListener listener) {
        mSpaceId = responseParams.adUnitId();
        // The bidding flag is stored in the inherited field.
        isBidding = responseParams.isBiddingAd();
        // The timeout is passed to loadSplashAd as its last argument.
        int timeout = responseParams.getRequestTimeout();
        boolean isPreLoad = responseParams.isPreload();
        log("load loadSplashAd start loadSplashAd "+" spaceId:" + mSpaceId);
        // The base class's getContext turns the activity into the context for the loader.
        mTTAdNative = TTAdSdk.getAdManager().createAdNative(getContext(activity));
        // Pixel sizes go to the image size and dip sizes to the express view size, so both kinds
        // of creative are asked for the full screen.
        int width = CSJDips.screenWidthAsIntPx();
        int height = CSJDips.screenHeightAsIntPx();
        int widthDp = CSJDips.screenWidthAsIntDips();
        int heightDp = CSJDips.screenHeightAsIntDips();

        MediationAdSlot mediationAdSlot = new MediationAdSlot.Builder()
                .setSplashPreLoad(isPreLoad)
                .setMuted(BundleUtils.isMuted(responseParams.getCustomExtraParameters()))
                .build();
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(mSpaceId)
                .setSupportDeepLink(true)
                //注意：在使用聚合sdk时，推荐从 mediationAdSlot中获取相应的配置信息如：Muted.
                .setMediationAdSlot(mediationAdSlot)
                .setImageAcceptedSize(width, height)
                .setExpressViewAcceptedSize(widthDp, heightDp).build();
        // With a null loader no request is made, so the listener hears nothing from this call and
        // only the log line below runs.
        if (mTTAdNative != null) {
            mTTAdNative.loadSplashAd(adSlot, new TTAdNative.CSJSplashAdListener() {
                @Override
                public void onSplashLoadSuccess(CSJSplashAd csjSplashAd) {
                    log("load  loadSplashAd loadSplashAd onSplashLoadSuccess spaceId:" + mSpaceId);
                }

                @Override
                public void onSplashLoadFail(CSJAdError csjAdError) {
                    // A null error object yields code 0 and an empty message.
                    int errorCode = 0;
                    String errorMsg = "";
                    if (csjAdError != null) {
                        errorCode = csjAdError.getCode();
                        errorMsg = csjAdError.getMsg();
                    }
                    log("load loadSplashAd loadSplashAd onSplashLoadFail code:" + errorCode + " message:" + errorMsg + " spaceId:" + mSpaceId);
                    listener.onAppOpenAdLoadFailed(null, new VelmeraAdapterError(errorCode, errorMsg));
                }

                @Override
                public void onSplashRenderFail(CSJSplashAd csjSplashAd, CSJAdError csjAdError) {
                    int errorCode = 0;
                    String errorMsg = "";
                    if (csjAdError != null) {
                        errorCode = csjAdError.getCode();
                        errorMsg = csjAdError.getMsg();
                    }
                    log("load  loadSplashAd onSplashRenderFail spaceId:" + mSpaceId);
                    // A render failure ends the load, so it is reported as a load failure with zero revenue.
                    Bundle extrasBundle = new Bundle();
                    extrasBundle.putDouble("revenue", 0);
                    extrasBundle.putString("currency", "CNY");
                    listener.onAppOpenAdLoadFailed(extrasBundle, new VelmeraAdapterError(errorCode, errorMsg));
                }

                @Override
                public void onSplashRenderSuccess(CSJSplashAd ad) {
                    try {
                        log("load loadSplashAd onSplashRenderSuccess spaceId:" + mSpaceId);
                        // A null ad is reported as a load failure with a fixed code instead of
                        // being stored.
                        if (ad == null) {
                            listener.onAppOpenAdLoadFailed(null,new VelmeraAdapterError(-5209, "onSplashRenderSuccess ad is null"));
                            return;
                        }
                        mSplashAd = ad;
                        // Display events are wired before the load is reported, and they go to
                        // this load's listener rather than to the one passed to showAppOpenAd.
                        ad.setSplashAdListener(new CSJSplashAd.SplashAdListener() {
                            @Override
                            public void onSplashAdShow(CSJSplashAd ad) {
                                log("load loadSplashAd onSplashAdShow spaceId:" + mSpaceId);
                                listener.onAppOpenAdDisplayed(null);
                            }

                            @Override
                            public void onSplashAdClick(CSJSplashAd ad) {
                                log("load  loadSplashAd onSplashAdClick spaceId:" + mSpaceId);
                                listener.onAppOpenAdClicked(null);
                            }

                            @Override
                            public void onSplashAdClose(CSJSplashAd ad, int closeType) {
                                log("load loadSplashAd onSplashAdClose spaceId:" + mSpaceId);
                                listener.onAppOpenAdHidden(null);
                            }
                        });
                        // Revenue comes from the base class's getEcpm(), with the same CNY
                        // currency tag the rewarded adapter uses.
                        Bundle extrasBundle = new Bundle();
                        extrasBundle.putDouble("revenue", getEcpm());
                        extrasBundle.putString("currency", "CNY");
                        listener.onAppOpenAdLoaded(extrasBundle, ad);
                    } catch (Exception e) {
                        System.err.print(e.getMessage());
                        listener.onAppOpenAdLoadFailed(null, new VelmeraAdapterError(1000, e.getMessage()));
                    }
                }
            },timeout);
        }
        log("load loadSplashAd isPreLoad =  " + isPreLoad);
    }

    @Override
    public boolean isReady() {
        // Each check guards the next against null: a rendered ad, then its mediation manager, then
        // that manager's own ready state.
        return mSplashAd != null && mSplashAd.getMediationManager() != null
                && mSplashAd.getMediationManager().isReady();
    }

    @Override
    public void showAppOpenAd(@NonNull VelmeraAppOpenPlatformParams responseParams, @Nullable Activity activity, @NonNull final VelmeraAppOpenAdapterListener listener) {
        ViewGroup viewGroup = responseParams.getAppOpenViewGroup();
        // A missing native instance, ad or container is reported through the display-failed
        // callback with BAD_REQUEST, and nothing is shown.
        if (mTTAdNative == null || mSplashAd == null || viewGroup == null) {
            listener.onAppOpenAdDisplayFailed(null,VelmeraAdapterError.BAD_REQUEST);
            return;
        }
        // Adds the splash view to the caller's container; the events that follow go to the
        // listeners set during load.
        mSplashAd.showSplashView(viewGroup);
    }

    @Override
    public void destroy() {
        // Clearing the loader makes any later show fail with BAD_REQUEST, while mSplashAd stays
        // set.
        mTTAdNative = null;
        if (mSplashAd != null && mSplashAd.getMediationManager() != null) {
            mSplashAd.getMediationManager().destroy();
        }
    }
}
