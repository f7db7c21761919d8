/*
 * Loads one AMPS splash ad sized to the full screen and shows it in a view group supplied with the
 * show parameters. loadAppOpenAd records the space id and bidding flag in inherited fields,
 * creates the splash object and starts loading. Its callbacks map load, failure, show, click and
 * dismiss onto the Velmera app-open listener. showAppOpenAd, isReady and destroy reuse the object
 * from the latest load.
 */
package com.velmera.platform.adapters.amps;

import android.app.Activity;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.velmera.media.VelmeraAdapterError;
import com.velmera.media.Logger;
import com.velmera.media.adapter.VelmeraAppOpenAdapter;
import com.velmera.media.adapter.listener.VelmeraAppOpenAdapterListener;
import com.velmera.media.adapter.params.VelmeraAppOpenPlatformParams;

import xyz.adscope.amps.ad.splash.AMPSSplashAd;
import xyz.adscope.amps.ad.splash.AMPSSplashLoadEventListener;
import xyz.adscope.amps.common.AMPSError;
import xyz.adscope.amps.config.AMPSRequestParameters;
import xyz.adscope.amps.tool.util.AMPSScreenUtil;

/**
 * Adapts the AMPS splash ad to the Velmera app-open interface. The single splash object is held for
 * show, isReady and destroy.
 */
public class AMPSSplashAdapter extends AMPSBaseAdapter implements VelmeraAppOpenAdapter {

    @Nullable
    private AMPSSplashAd mSplashAd;
    public AMPSSplashAdapter(@NonNull Logger mLogger) {
        super(mLogger);
    }

    @Override
    public void loadAppOpenAd(@NonNull VelmeraAppOpenPlatformParams responseParams, @Nullable Activity activity, @NonNull VelmeraAppOpenAdapterListener listener) {
        // Both values go into inherited fields before the request is built.
        this.mSpaceId = responseParams.adUnitId();
        this.isBidding = responseParams.isBiddingAd();
        log("loadAppOpenAd "+mSpaceId);

        // The timeout comes from the response parameters rather than a fixed value, and the
        // request is sized to the screen's width and height. No ad count is set.
        AMPSRequestParameters parameter = new AMPSRequestParameters.Builder()
                .setSpaceId(mSpaceId)
                .setTimeOut(responseParams.getRequestTimeout())
                .setWidth(AMPSScreenUtil.getScreenWidth(getContext(activity)))
                .setHeight(AMPSScreenUtil.getScreenHeight(getContext(activity)))
                .build();

        mSplashAd = new AMPSSplashAd(getContext(activity), parameter, new AMPSSplashLoadEventListener()  {
            @Override
            public void onAmpsAdLoaded() {
                log(" onAdLoad");
                try {
                    // The splash object itself is handed to the listener along with its eCPM
                    // bundle. An exception here is only printed, and then no load result is
                    // reported.
                    if (null != mSplashAd) {
                        listener.onAppOpenAdLoaded(getEcpmBundle(mSplashAd.getEcpm()), mSplashAd);
                    }
                } catch (Exception e) {
                    System.err.print(e.getMessage());
                }
            }

            @Override
            public void onAmpsAdFailed(AMPSError ampsError) {
                log(" onAdError code:" + ampsError.getCode() +
                        "; message:" + ampsError.getMessage());
                listener.onAppOpenAdLoadFailed(null,changeVelmeraError(ampsError));
            }

            @Override
            public void onAmpsAdShow() {
                log(" onAmpsAdShow");
                // Display, click and dismiss are forwarded with a null ad argument.
                listener.onAppOpenAdDisplayed(null);
            }

            @Override
            public void onAmpsAdClicked() {
                log(" onAmpsAdClicked");
                listener.onAppOpenAdClicked(null);
            }

            @Override
            public void onAmpsAdDismiss() {
                log(" onAmpsAdDismiss");
                listener.onAppOpenAdHidden(null);
            }

        });

        mSplashAd.loadAd();
        log("load loadSplashAd");
    }

    @Override
    public void showAppOpenAd(@NonNull VelmeraAppOpenPlatformParams responseParams, @Nullable Activity activity, @NonNull VelmeraAppOpenAdapterListener listener) {

        final ViewGroup appOpenViewGroup = responseParams.getAppOpenViewGroup();
        // Without a container, the show is reported through the load-failure callback with
        // BAD_REQUEST, and nothing is shown.
        if (null == appOpenViewGroup) {
            listener.onAppOpenAdLoadFailed(null, VelmeraAdapterError.BAD_REQUEST);
            return;
        }
        // When no splash object exists, the call returns without notifying the listener.
        if (null != mSplashAd) {
            mSplashAd.show(appOpenViewGroup);
        }
    }

    @Override
    public boolean isReady() {
        return null != mSplashAd && mSplashAd.isReady();
    }


    @Override
    public void destroy() {
        // The field is kept after destroy, so a later isReady call asks the destroyed object.
        if (null != mSplashAd) {
            mSplashAd.destroy();
        }
    }
}
