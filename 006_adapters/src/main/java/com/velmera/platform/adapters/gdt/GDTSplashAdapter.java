/*
 * Adapts a splash ad from the SplashAD SDK to the VelmeraAppOpenAdapter contract. loadAppOpenAd
 * creates a SplashAD that only fetches, and its listener turns the SDK callbacks into load,
 * display, click and hide events on the caller's listener. showAppOpenAd then renders that same
 * stored splashAD into the view group from the params, so a successful load must come before a
 * show. The fields carry state between the calls: the current SplashAD, the timeout and preload
 * flag read at load time, and isLoadSuccess, which decides how onNoAD is reported. When preloading
 * is requested, each load result is followed by a separate SplashAD that preloads the slot.
 */
package com.velmera.platform.adapters.gdt;

import android.app.Activity;
import android.os.Bundle;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.velmera.media.VelmeRaLossInfo;
import com.velmera.media.VelmeraAdapterError;
import com.velmera.media.Logger;
import com.velmera.media.adapter.VelmeraAppOpenAdapter;
import com.velmera.media.adapter.listener.VelmeraAppOpenAdapterListener;
import com.velmera.media.adapter.params.VelmeraAppOpenPlatformParams;
import com.qq.e.ads.splash.SplashAD;
import com.qq.e.ads.splash.SplashADListener;
import com.qq.e.comm.util.AdError;

import java.util.HashMap;

public class GDTSplashAdapter extends GDTBaseAdapter implements VelmeraAppOpenAdapter {

    @Nullable
    private SplashAD splashAD;
    /**
     * The default is overwritten by every loadAppOpenAd call before loadAd reads it for the
     * SplashAD constructor.
     */
    private int mTimeout = 5000;
    /**
     * Copied from the params on each load and checked by preLoad, which does nothing while it is
     * false.
     */
    private boolean isPreLoad;
    /**
     * Set when a load succeeds and cleared when the next load starts. While it is set, onNoAD is
     * reported as a display failure instead of a load failure.
     */
    private boolean isLoadSuccess;

    public GDTSplashAdapter(Logger mLogger) {
        super(mLogger);
    }

    @Override
    public void loadAppOpenAd(
            @NonNull VelmeraAppOpenPlatformParams responseParams,
            @Nullable Activity activity,
            @NonNull VelmeraAppOpenAdapterListener listener) {
        mSpaceId = responseParams.adUnitId();
        isBidding = responseParams.isBiddingAd();
        // This must be assigned before loadAd runs, because loadAd passes mTimeout into the new
        // SplashAD.
        mTimeout = responseParams.getRequestTimeout();
        isPreLoad = responseParams.isPreload();
        // Resetting here means an onNoAD for this request is reported as a load failure, not as a
        // display failure left over from an earlier successful load.
        isLoadSuccess = false;
        log(TAG + "load loadSplashAd isPreLoad =  " + isPreLoad);
        loadAd(
                activity,
                mSpaceId,
                new SplashADListener() {
                    @Override
                    public void onADDismissed() {
                        listener.onAppOpenAdHidden(null);
                    }

                    @Override
                    public void onNoAD(AdError adError) {
                        try {
                            int errCode = 0;
                            String message = "";
                            if (adError != null) {
                                errCode = adError.getErrorCode();
                                message = adError.getErrorMsg();
                            }
                            log(TAG + "load interstitialAd loadSplashAd onSplashLoadFail code:" + errCode + " message:" + message + " spaceId:" + mSpaceId);
                            // A true value means onADLoaded already fired for this request, so the
                            // failure is reported against showing the ad.
                            if (isLoadSuccess) {
                                listener.onAppOpenAdDisplayFailed(null, new VelmeraAdapterError(errCode, message));
                            } else {
                                listener.onAppOpenAdLoadFailed(null, new VelmeraAdapterError(errCode, message));
                            }
                            // This runs after either kind of failure report, and it is also
                            // reached when adError is null, in which case code 0 and an empty
                            // message are used.
                            preLoad(activity,mSpaceId);
                        } catch (Throwable e) {
                            log(e.toString());
                        }
                    }

                    @Override
                    public void onADLoaded(long l) {
                        try {
                            // The listener reads the splashAD field rather than a captured
                            // instance, so it always sees the ad most recently created by loadAd.
                            // While that field is null, nothing is reported.
                            if (splashAD != null) {
                                isLoadSuccess = true;

                                // The eCPM is passed on as revenue; for example, getECPM 120
                                // produces revenue 120.0 with currency CNY in the extras.
                                int eCPM = splashAD.getECPM();
                                Bundle extra = new Bundle();
                                extra.putDouble("revenue", eCPM);
                                extra.putString("currency", "CNY");
                                listener.onAppOpenAdLoaded(extra, splashAD);
                                log(TAG + "load  loadSplashAd onSplashLoadSuccess spaceId:" + mSpaceId);
                                preLoad(activity,mSpaceId);
                            }
                        } catch (Exception e) {
                            log(e.toString());
                        }
                    }

                    @Override
                    public void onADTick(long l) {
                    }

                    @Override
                    public void onADExposure() {
                    }

                    @Override
                    public void onADPresent() {
                        listener.onAppOpenAdDisplayed(null);
                    }

                    @Override
                    public void onADClicked() {
                        listener.onAppOpenAdClicked(null);
                    }
                });


    }

    @Override
    public void showAppOpenAd(
            @NonNull VelmeraAppOpenPlatformParams responseParams,
            @Nullable Activity activity,
            @NonNull VelmeraAppOpenAdapterListener listener) {

        ViewGroup appOpenViewGroup = responseParams.getAppOpenViewGroup();
        // Both the loaded ad and the view group are required. If either one is missing, the SDK is
        // not called and a display failure with code 1000 is reported instead.
        if (splashAD != null && appOpenViewGroup != null) {
            splashAD.showAd(appOpenViewGroup);
        } else {
            listener.onAppOpenAdDisplayFailed(
                    null, new VelmeraAdapterError(1000, "appOpen viewGroup can not null"));
        }

    }


    private void loadAd(Activity activity, String thirdPartySlotId, SplashADListener adListener) {
        // Each load replaces the previous SplashAD; fetchAdOnly requests the ad without showing
        // it, which is left to showAppOpenAd.
        splashAD = new SplashAD(activity, thirdPartySlotId, adListener, mTimeout);
        splashAD.fetchAdOnly();
    }

    @Override
    public boolean isReady() {
        // The adapter is ready only when an ad exists and the SDK still reports it valid.
        return splashAD != null && splashAD.isValid();
    }

    @Override
    public void destroy() {

    }

    @Override
    public void onBidingCallback(boolean isWin, @Nullable VelmeRaLossInfo baseBidLossInfo) {
        super.onBidingCallback(isWin, baseBidLossInfo);

        // Example with eCPM 100 and no loss info: a win reports expectCostPrice 100 and
        // highestLossPrice 99; a loss reports winPrice 150.0 as a double and lossReason "2".
        try {
            if (this.splashAD != null) {
                HashMap<String, Object> map = new HashMap<>();
                int eCPM = this.splashAD.getECPM();
                if (isWin) {
                    map.put("expectCostPrice", eCPM);
                    map.put(
                            "highestLossPrice",
                            baseBidLossInfo != null ? (int) baseBidLossInfo.winPrice : eCPM - 1);
                    splashAD.sendWinNotification(map);
                } else {
                    map.put(
                            "winPrice",
                            baseBidLossInfo != null ? (int) baseBidLossInfo.winPrice : eCPM * 1.5d);
                    map.put("lossReason", "2");
                    splashAD.sendLossNotification(map);
                }
            }
        } catch (Exception e) {
            log(TAG + ",onBidingCallback Exception " + e);
        }
    }

    private void preLoad(Activity activity, String posId){
        if (isPreLoad) {
            // This uses a separate instance with no listener, so its results never reach the
            // caller and the splashAD field is left unchanged.
            SplashAD preloadAd = new SplashAD(activity, posId, null);
            preloadAd.preLoad();
        }
    }
}
