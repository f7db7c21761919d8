/*
 * Loads one AMPS rewarded video and relays its lifecycle to a Velmera rewarded listener.
 * loadRewardedAd records the space id, builds the request and creates the ad object. Each AMPS
 * callback then either maps onto one listener call or is only logged. showRewardedAd, isReady and
 * destroy all work on the object the latest load created, so a load must come before show.
 */
package com.velmera.platform.adapters.amps;

import android.app.Activity;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.velmera.media.VelmeraAdapterError;
import com.velmera.media.Logger;
import com.velmera.media.adapter.VelmeraRewardedAdapter;
import com.velmera.media.adapter.listener.VelmeraRewardedAdapterListener;
import com.velmera.media.adapter.params.VelmeraPlatformParams;

import java.util.Map;

import xyz.adscope.amps.ad.reward.AMPSRewardVideoAd;
import xyz.adscope.amps.ad.reward.AMPSRewardVideoLoadEventListener;
import xyz.adscope.amps.common.AMPSError;
import xyz.adscope.amps.config.AMPSRequestParameters;

/**
 * Adapts the AMPS rewarded video to the Velmera rewarded interface. One ad object per load is held
 * and is shared by the callbacks, show, isReady and destroy.
 */
public class AMPSRewardAdapter extends AMPSBaseAdapter implements VelmeraRewardedAdapter {
    /**
     * Assigned before loadAd is called, so the load callback and show find it set.
     */
    @Nullable
    private AMPSRewardVideoAd mAMPSRewardVideoAd;
    public AMPSRewardAdapter( @NonNull Logger mLogger) {
        super(mLogger);
    }


    @Override
    public void loadRewardedAd(@NonNull VelmeraPlatformParams responseParams, @Nullable Activity activity, @NonNull VelmeraRewardedAdapterListener listener) {

        // Stored in the inherited field as well as used for the request.
        mSpaceId = responseParams.adUnitId();
        log("loadRewardedAd: " + mSpaceId);

        // A fixed 8000 timeout and a single ad; no width or height is set.
        AMPSRequestParameters parameter = new AMPSRequestParameters.Builder()
                .setSpaceId(mSpaceId)
                .setTimeOut(8000)
                .setAdCount(1)
                .build();

        mAMPSRewardVideoAd = new AMPSRewardVideoAd(getContext(activity), parameter, new AMPSRewardVideoLoadEventListener() {
            @Override
            public void onAmpsAdLoad() {
                log(" onAmpsAdLoad");
                try {
                    // The listener receives both the eCPM bundle and the AMPS ad object itself. An
                    // exception here is only printed, and then no load result is reported.
                    if (null != mAMPSRewardVideoAd) {
                        listener.onRewardedAdLoaded(getEcpmBundle(mAMPSRewardVideoAd.getEcpm()), mAMPSRewardVideoAd);
                    }
                } catch (Exception e) {
                    System.err.print(e.getMessage());
                }

            }

            // Caching, video completion and video errors are only logged and produce no listener
            // call.
            @Override
            public void onAmpsAdCached() {
                log(" onAmpsAdCached");
            }

            @Override
            public void onAmpsAdFailed(AMPSError ampsError) {
                log(" onAmpsAdFailed");
                listener.onRewardedAdLoadFailed(null, changeVelmeraError(ampsError));
            }

            @Override
            public void onAmpsAdShow() {
                log(" onAmpsAdShow");
                // Display, hide, click and reward callbacks all pass null as the ad argument.
                listener.onRewardedAdDisplayed(null);
            }

            @Override
            public void onAmpsAdDismiss() {
                log(" onAmpsAdClose");
                listener.onRewardedAdHidden(null);
            }

            @Override
            public void onAmpsAdVideoClick() {
                log(" onAmpsAdVideoClick");
                listener.onRewardedAdClicked(null);
            }

            @Override
            public void onAmpsAdVideoComplete() {
                log(" onAmpsAdVideoComplete");
            }

            @Override
            public void onAmpsAdVideoError() {
                log(" onAmpsAdVideoError");
            }

            @Override
            public void onAmpsAdRewardArrived(boolean b, int i, Map<String, Object> map) {
                log(" onAmpsAdRewardArrived");
                listener.onUserRewarded(null);
            }
        });
        mAMPSRewardVideoAd.loadAd();

    }


    @Override
    public void showRewardedAd(@NonNull VelmeraPlatformParams responseParams, @Nullable Activity activity, @NonNull VelmeraRewardedAdapterListener listener) {
        log("showRewardedAd");
        // Only a missing object is reported as AD_NOT_READY. An object that exists but is not
        // ready is still asked to show.
        if (null != mAMPSRewardVideoAd) {
            mAMPSRewardVideoAd.show(activity);
        } else {
            listener.onRewardedAdDisplayFailed(null, VelmeraAdapterError.AD_NOT_READY);
        }

    }

    @Override
    public boolean isReady() {
        return null != mAMPSRewardVideoAd && mAMPSRewardVideoAd.isReady();
    }


    @Override
    public void destroy() {
        // The field is not cleared, so isReady after destroy returns whatever the destroyed object
        // reports.
        if (null != mAMPSRewardVideoAd) {
            mAMPSRewardVideoAd.destroy();
        }
        log("destroy");
    }
}
