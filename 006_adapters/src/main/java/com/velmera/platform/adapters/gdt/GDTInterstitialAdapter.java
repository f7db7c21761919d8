/*
 * Loads, shows and reports bids for a GDT interstitial. loadInterstitialAd records the ad unit id
 * and bidding flag in the base fields, then loadAd creates a UnifiedInterstitialAD held in
 * mUnifiedInterstitialAD. Its listener turns SDK events into VelmeraInterstitialAdapterListener
 * calls. Success is reported on onRenderSuccess, not on onADReceive, so a rendered ad is the
 * loaded state. Showing, isReady, bidding notices and destroy all act on that one stored object,
 * so a load must come first, and each load replaces it.
 */
package com.velmera.platform.adapters.gdt;

import android.app.Activity;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.velmera.media.VelmeRaLossInfo;
import com.velmera.media.VelmeraAdapterError;
import com.velmera.media.Logger;
import com.velmera.media.adapter.VelmeraInterstitialAdapter;
import com.velmera.media.adapter.listener.VelmeraInterstitialAdapterListener;
import com.velmera.media.adapter.params.VelmeraPlatformParams;
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener;
import com.qq.e.comm.util.AdError;

import java.util.HashMap;

public class GDTInterstitialAdapter extends GDTBaseAdapter implements VelmeraInterstitialAdapter {

    /**
     * Replaced by every load; null until the first one.
     */
    @Nullable
    private UnifiedInterstitialAD mUnifiedInterstitialAD;
    public GDTInterstitialAdapter(Logger logger) {
        super(logger);
    }


    @Override
    public void loadInterstitialAd(@NonNull final VelmeraPlatformParams responseParams,
                                   @Nullable final Activity activity,
                                   @NonNull final VelmeraInterstitialAdapterListener interstitialAdapterListener) {
        // Must be set before loadAd, which reads mSpaceId to build the ad.
        mSpaceId = responseParams.adUnitId();
        isBidding = responseParams.isBiddingAd();
        log("load inter");
        loadAd(activity, new UnifiedInterstitialADListener() {

            @Override
            public void onNoAD(AdError adError) {
                // If the SDK passes no error object, the failure is reported with code 0 and an
                // empty message.
                int errorCode = 0;
                String errorMsg = "";
                if (adError != null) {
                    errorCode = adError.getErrorCode();
                    errorMsg = adError.getErrorMsg();
                }
                log("inter load error: " + errorMsg);
                interstitialAdapterListener.onInterstitialAdLoadFailed(null,
                        new VelmeraAdapterError(errorCode, errorMsg));
            }

            @Override
            public void onADOpened() {
            }

            @Override
            public void onADLeftApplication() {
            }

            @Override
            public void onADClicked() {
                log("inter click");
                interstitialAdapterListener.onInterstitialAdClicked(null);
            }

            @Override
            public void onADExposure() {
                log("inter show");
                interstitialAdapterListener.onInterstitialAdDisplayed(null);
            }

            @Override
            public void onADClosed() {
                log("inter hidden");
                interstitialAdapterListener.onInterstitialAdHidden(null);
            }

            @Override
            public void onADReceive() {

            }

            @Override
            public void onVideoCached() {
            }

            // A load counts as successful here. The listener gets the revenue bundle first and the
            // ad object second.
            @Override
            public void onRenderSuccess() {
                try{
                    if (null != mUnifiedInterstitialAD) {
                        // Revenue is the eCPM as a double in CNY; a getECPM() of 120 gives 120.0.
                        // With no stored ad, nothing is reported.
                        int ecpm = mUnifiedInterstitialAD.getECPM();
                        Bundle bundle = new Bundle();
                        bundle.putDouble("revenue", ecpm);
                        bundle.putString("currency", "CNY");
                        interstitialAdapterListener.onInterstitialAdLoaded(bundle, mUnifiedInterstitialAD);
                        log("inter load success");
                    }
                }catch (Exception ex){
                    System.err.print(ex.getMessage());
                }
            }

            @Override
            public void onRenderFail() {
                log("inter load fail");
                // A render failure ends the load, so it is reported as a load failure with code
                // -5211.
                interstitialAdapterListener.onInterstitialAdLoadFailed(null,
                        new VelmeraAdapterError(-5211, "onRenderFail"));
            }
        });
    }

    /**
     * The field is assigned before loadAD, so the render callbacks read this new instance.
     */
    private void loadAd(Activity activity, UnifiedInterstitialADListener gdtListener) {
        mUnifiedInterstitialAD = new UnifiedInterstitialAD(activity, mSpaceId, gdtListener);
        mUnifiedInterstitialAD.loadAD();
    }


    @Override
    public void showInterstitialAd(@NonNull VelmeraPlatformParams responseParams,
                                   @Nullable Activity activity,
                                   @NonNull VelmeraInterstitialAdapterListener interstitialAdapterListener) {
        // If the ad is missing or no longer valid, nothing is shown and the display fails.
        if (mUnifiedInterstitialAD != null && mUnifiedInterstitialAD.isValid()) {
            mUnifiedInterstitialAD.show();
        } else {
            interstitialAdapterListener.onInterstitialAdDisplayFailed(null, VelmeraAdapterError.AD_NOT_READY);
        }
    }

    @Override
    public boolean isReady() {
        // Uses the same test as showInterstitialAd, so true here means a show call will reach the
        // SDK.
        return mUnifiedInterstitialAD != null && mUnifiedInterstitialAD.isValid();
    }

    public void destroy() {
        log("destroy");
        if (mUnifiedInterstitialAD != null) {
            // Closes the ad and then releases it; the field still holds the reference afterwards.
            mUnifiedInterstitialAD.close();
            mUnifiedInterstitialAD.destroy();
        }
    }

    @Override
    public void onBidingCallback(boolean result, @Nullable VelmeRaLossInfo lossInfo) {
        // The base handler runs first. Without a loaded ad, no notification is sent.
        super.onBidingCallback(result, lossInfo);
        try {
            if (mUnifiedInterstitialAD != null) {
                HashMap<String, Object> biddingDataMap = new HashMap<>();
                int ecpm = mUnifiedInterstitialAD.getECPM();
                if (result) {
                    log("GDTSDK sendWinNotification ecpm:" + ecpm);
                    // A win reports this ad's eCPM as expectCostPrice. highestLossPrice is the
                    // loss info's winPrice cast to int, or the eCPM minus one; an eCPM of 120
                    // gives 119.
                    biddingDataMap.put("expectCostPrice", ecpm);
                    biddingDataMap.put("highestLossPrice", lossInfo!=null ? (int)lossInfo.winPrice : ecpm - 1);
                    mUnifiedInterstitialAD.sendWinNotification(biddingDataMap);
                }else{
                    // A loss reports winPrice from the loss info, or the eCPM times 1.5 (120 gives
                    // 180.0), with lossReason "2".
                    biddingDataMap.put("winPrice", lossInfo!=null ? (int)lossInfo.winPrice : ecpm * 1.5);
                    biddingDataMap.put("lossReason", "2");
                    mUnifiedInterstitialAD.sendLossNotification(biddingDataMap);
                }
            }
        } catch (Exception e) {
            // Errors from the SDK calls are logged and not rethrown.
            log(TAG + ", onBidingCallback  Exception " + e);
        }
    }
}
