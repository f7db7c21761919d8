/*
 * Loads an AMPS interstitial sized to three quarters of the screen and forwards its events to the
 * host's VelmeraInterstitialAdapterListener. loadInterstitialAd records the space id, creates a
 * new AMPSInterstitialAd in mAMPSInterstitialAd and starts loading it. A successful load is
 * reported to the host, and the ad then shows itself at once if the activity is still alive.
 * showInterstitialAd, isReady and destroy all work on the instance in that field, so they only act
 * once a load has been started.
 */
package com.velmera.platform.adapters.amps;

import android.app.Activity;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.velmera.media.Logger;
import com.velmera.media.adapter.VelmeraInterstitialAdapter;
import com.velmera.media.adapter.listener.VelmeraInterstitialAdapterListener;
import com.velmera.media.adapter.params.VelmeraPlatformParams;
import com.velmera.platform.adapters.csj.CSJDips;
import com.velmera.utils.ActivityUtils;

import xyz.adscope.amps.ad.interstitial.AMPSInterstitialAd;
import xyz.adscope.amps.ad.interstitial.AMPSInterstitialLoadEventListener;
import xyz.adscope.amps.common.AMPSError;
import xyz.adscope.amps.config.AMPSRequestParameters;

public class AMPSInterstitialAdapter extends AMPSBaseAdapter implements VelmeraInterstitialAdapter {

    @Nullable
    private AMPSInterstitialAd mAMPSInterstitialAd;

    public AMPSInterstitialAdapter(Logger mLogger) {
        super(mLogger);
    }


    @Override
    public void loadInterstitialAd(@NonNull VelmeraPlatformParams responseParams, @Nullable final Activity activity, @NonNull final VelmeraInterstitialAdapterListener listener) {
        mSpaceId = responseParams.adUnitId();

        // Width and height are three quarters of the screen size from CSJDips. Multiplying before
        // dividing keeps integer precision: 1080 * 3 / 4 = 810 and 2340 * 3 / 4 = 1755.
        AMPSRequestParameters parameter = new AMPSRequestParameters.Builder()
                .setSpaceId(responseParams.adUnitId())
                .setTimeOut(8000)
                .setWidth(CSJDips.screenWidthAsIntPx() * 3 / 4)
                .setHeight(CSJDips.screenHeightAsIntPx() * 3 / 4)
                .build();
        // A new instance replaces the field on every load. The callbacks below read the field, so
        // they act on the most recent instance.
        mAMPSInterstitialAd = new AMPSInterstitialAd(getContext(activity), parameter, new AMPSInterstitialLoadEventListener() {
            @Override
            public void onAmpsSkippedAd() {
                log("onAmpsSkippedAd");
            }


            @Override
            public void onAmpsAdLoaded() {
                log("onAdLoad");
                // Exceptions from the host listener are printed and swallowed. No load failure is
                // sent in that case. Once the host is told of the load, the ad shows itself when
                // ActivityUtils reports the activity alive.
                try {
                    if (mAMPSInterstitialAd != null) {
                        listener.onInterstitialAdLoaded(getEcpmBundle(mAMPSInterstitialAd.getEcpm()), mAMPSInterstitialAd);
                        if (ActivityUtils.isActivityAlive(activity)) {
                            mAMPSInterstitialAd.show(activity);
                        }
                    }
                } catch (Exception e) {
                    System.err.print(e.getMessage());
                }
            }

            @Override
            public void onAmpsAdFailed(AMPSError ampsError) {
                log("onAdError code:" + ampsError.getCode() + ";message:" + ampsError.getMessage());
                // Load failures go to the host with a null first argument and the converted AMPS
                // error.
                listener.onInterstitialAdLoadFailed(null, changeVelmeraError(ampsError));
            }

            @Override
            public void onAmpsAdShow() {
                log("onAmpsAdShow");
                listener.onInterstitialAdDisplayed(null);
            }

            @Override
            public void onAmpsAdClicked() {
                log("onAmpsAdClicked");
                listener.onInterstitialAdClicked(null);
            }

            @Override
            public void onAmpsAdDismiss() {
                // Dismissal is reported to the host as the ad being hidden.
                log("onAmpsAdDismiss");
                listener.onInterstitialAdHidden(null);
            }

            @Override
            public void onAmpsVideoPlayStart() {
                log("onAmpsVideoPlayStart");
            }

            @Override
            public void onAmpsVideoPlayEnd() {
                log("onAmpsVideoPlayEnd");
            }

        });
        mAMPSInterstitialAd.loadAd();
    }

    /**
     * Shows on the given activity and does nothing if no load has been started. The responseParams
     * and listener arguments are not used.
     */
    @Override
    public void showInterstitialAd(@NonNull VelmeraPlatformParams responseParams, @Nullable final Activity activity, @NonNull final VelmeraInterstitialAdapterListener listener) {
        if (mAMPSInterstitialAd != null) {
            mAMPSInterstitialAd.show(activity);
        }
    }

    /**
     * True only after a load has created the ad and AMPS reports it ready.
     */
    @Override
    public boolean isReady() {
        return mAMPSInterstitialAd != null && mAMPSInterstitialAd.isReady();
    }

    @Override
    public void destroy() {
        // Does nothing when no interstitial has been created.
        if (mAMPSInterstitialAd != null) {
            mAMPSInterstitialAd.destroy();
        }
    }
}
