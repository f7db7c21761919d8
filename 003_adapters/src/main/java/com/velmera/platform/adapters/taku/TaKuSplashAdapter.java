/*
 * Loads and shows a TaKu splash ad for the Velmera app-open interface. loadAppOpenAd stores the ad
 * unit and bidding flag in inherited fields, creates an ATSplashAd with the request timeout and a
 * listener that maps TaKu's load, error, show, click and dismiss events onto the Velmera listener,
 * then starts loading. showAppOpenAd places the loaded splash into the container taken from the
 * request, and isReady asks TaKu whether it is ready.
 */
package com.velmera.platform.adapters.taku;

import android.app.Activity;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.velmera.media.VelmeraAdapterError;
import com.velmera.media.Logger;
import com.velmera.media.adapter.VelmeraAppOpenAdapter;
import com.velmera.media.adapter.listener.VelmeraAppOpenAdapterListener;
import com.velmera.media.adapter.params.VelmeraAppOpenPlatformParams;
import com.velmera.utils.VelmeraUtils;
import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;
import com.anythink.splashad.api.ATSplashAd;
import com.anythink.splashad.api.ATSplashAdEZListener;
import com.anythink.splashad.api.ATSplashAdExtraInfo;

/**
 * Adapts a TaKu splash ad to the Velmera app-open interface. Each load creates a new ATSplashAd.
 */
public class TaKuSplashAdapter extends TaKuBaseAdapter implements VelmeraAppOpenAdapter {
    @Nullable
    private ATSplashAd mSplashAd;

    public TaKuSplashAdapter(Logger mLogger) {
        super(mLogger);
    }

    @Override
    public void loadAppOpenAd(
            @NonNull final VelmeraAppOpenPlatformParams responseParams,
            @Nullable final Activity activity,
            @NonNull final VelmeraAppOpenAdapterListener listener) {
        mSpaceId = responseParams.adUnitId();
        // isBidding is inherited state, overwritten on every load.
        isBidding = responseParams.isBiddingAd();
        int timeout = responseParams.getRequestTimeout();
        boolean isPreLoad = responseParams.isPreload();
        log("load spaceId:" + mSpaceId);


        // The request timeout is passed to TaKu as the constructor's last argument.
        mSplashAd = new ATSplashAd(getContext(activity), mSpaceId, new ATSplashAdEZListener() {
            @Override
            public void onAdLoaded() {
                log("onAdLoaded");
                try {
                    // The callback reads the mSplashAd field; if it is null when the callback
                    // runs, no load result is reported at all.
                    if (mSplashAd != null) {
                        listener.onAppOpenAdLoaded(getLoadBundle(mSplashAd.checkAdStatus()), mSplashAd);
                    }
                } catch (Exception e) {
                    System.err.print(e.getMessage());
                    // An exception while building the bundle or reporting the load becomes a load
                    // failure with code 1000.
                    listener.onAppOpenAdLoadFailed(null, new VelmeraAdapterError(1000, e.getMessage()));
                }
            }

            @Override
            public void onNoAdError(AdError adError) {
                log("onNoAdError: " + adError.getFullErrorInfo());
                // TaKu's code goes through safeToInt and its full error info becomes the message.
                int code = VelmeraUtils.safeToInt(adError.getCode());
                listener.onAppOpenAdLoadFailed(null, new VelmeraAdapterError(code, adError.getFullErrorInfo()));
            }

            @Override
            public void onAdShow(ATAdInfo atAdInfo) {
                log("onAdShow");
                listener.onAppOpenAdDisplayed(null);
            }

            @Override
            public void onAdClick(ATAdInfo atAdInfo) {
                log("onAdClick");
                listener.onAppOpenAdClicked(null);
            }

            @Override
            public void onAdDismiss(ATAdInfo atAdInfo, ATSplashAdExtraInfo atSplashAdExtraInfo) {
                log("onAdDismiss");
                listener.onAppOpenAdHidden(null);
            }

        }, timeout);
        // mSplashAd is already assigned here, so the load callback can read it when it fires.
        mSplashAd.loadAd();

        log("load loadSplashAd isPreLoad =  " + isPreLoad);
    }

    /**
     * A missing container is reported through the display-failure callback with BAD_REQUEST. With
     * no splash loaded, nothing is shown and nothing is reported.
     */
    @Override
    public void showAppOpenAd(@NonNull VelmeraAppOpenPlatformParams responseParams, @Nullable Activity activity, @NonNull VelmeraAppOpenAdapterListener listener) {
        ViewGroup container = responseParams.getAppOpenViewGroup();
        if (container == null) {
            listener.onAppOpenAdDisplayFailed(null, VelmeraAdapterError.BAD_REQUEST);
            return;
        }
        if (mSplashAd != null) {
            mSplashAd.show(activity, container);
        }
    }

    @Override
    public boolean isReady() {
        // True only for a stored splash that TaKu reports ready.
        return mSplashAd != null && mSplashAd.isAdReady();
    }

    @Override
    public void destroy() {
    }
}
