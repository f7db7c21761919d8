/*
 * Loads and shows a GDT rewarded video, forwards its events and reports bids. loadRewardedAd
 * clears isLoadSuccess and builds a RewardVideoAD from the application context, ad unit id, a
 * listener and a mute flag taken from the custom extras. It optionally attaches server-side
 * verification data, then loads. The ad counts as loaded when the video is cached, which is also
 * when isLoadSuccess is set; onError reads that flag to tell load failures from display failures.
 * Showing, isReady and bidding notices all use the stored rewardAd, so a load must come first.
 */
package com.velmera.platform.adapters.gdt;

import android.app.Activity;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.velmera.media.VelmeRaLossInfo;
import com.velmera.media.VelmeraAdapterError;
import com.velmera.media.Logger;
import com.velmera.media.adapter.VelmeraRewardedAdapter;
import com.velmera.media.adapter.listener.VelmeraRewardedAdapterListener;
import com.velmera.media.adapter.params.VelmeraPlatformParams;
import com.velmera.utils.BundleUtils;
import com.velmera.utils.GsonUtils;
import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.qq.e.ads.rewardvideo.RewardVideoADListener;
import com.qq.e.ads.rewardvideo.ServerSideVerificationOptions;
import com.qq.e.comm.util.AdError;

import java.util.HashMap;
import java.util.Map;

public class GDTRewardAdapter extends GDTBaseAdapter implements VelmeraRewardedAdapter {
    @Nullable
    private RewardVideoAD rewardAd;
    /** Set when a load succeeds and cleared when the next load starts; a later error is a display failure. */
    private boolean isLoadSuccess;

    public GDTRewardAdapter(Logger logger) {
        super(logger);
    }

    @Override
    public void loadRewardedAd(@NonNull VelmeraPlatformParams responseParams,
                               @Nullable Activity activity,
                               @NonNull VelmeraRewardedAdapterListener adapterListener) {
        log("loadRewardedAd");
        isLoadSuccess = false;
        // Unlike the banner and interstitial, this ad is built from the context getContext
        // returns, not from the activity itself.
        rewardAd = new RewardVideoAD(getContext(activity), responseParams.adUnitId(), new RewardVideoADListener() {
            @Override
            public void onADLoad() {
            }

            @Override
            public void onVideoCached() {
                //广告物料缓存成功
                try{
                    if(null != rewardAd) {
                        log("onVideoCached");
                        // The flag is set before onRewardedAdLoaded, so any error from here on
                        // counts as a display failure. Revenue is the eCPM in CNY; 500 gives
                        // 500.0.
                        int ecpm = rewardAd.getECPM();
                        Bundle bundle = new Bundle();
                        bundle.putDouble("revenue",ecpm);
                        bundle.putString("currency", "CNY");
                        isLoadSuccess = true;
                        adapterListener.onRewardedAdLoaded(bundle, rewardAd);
                    } else {
                        // With no stored ad, the cache event becomes a NO_FILL load failure.
                        adapterListener.onRewardedAdLoadFailed(null, VelmeraAdapterError.NO_FILL);
                    }
                }catch (Exception ex){
                    System.err.print(ex.getMessage());
                }
            }

            @Override
            public void onADShow() {

            }

            // The exposure event, not onADShow, is what the listener hears as the ad being
            // displayed.
            @Override
            public void onADExpose() {
                log("onADShow");
                adapterListener.onRewardedAdDisplayed(null);
            }

            @Override
            public void onReward(Map<String, Object> map) {
                log("onReward");
                // The SDK's reward map is converted to a Bundle before it reaches the listener.
                adapterListener.onUserRewarded(BundleUtils.mapToBundle(map));
            }

            @Override
            public void onADClick() {
                log("onADClick");
                adapterListener.onRewardedAdClicked(null);
            }

            @Override
            public void onVideoComplete() {
                log("onVideoComplete");
            }

            @Override
            public void onADClose() {
                log("onADClose");
                // Closing is reported as the ad being hidden.
                adapterListener.onRewardedAdHidden(null);
            }

            @Override
            public void onError(AdError error) {
                // An error after a load succeeded is a display failure; before that, a load failure.
                log("onError: " + error.getErrorMsg());
                if (isLoadSuccess) {
                    adapterListener.onRewardedAdDisplayFailed(null,
                            new VelmeraAdapterError(error.getErrorCode(), error.getErrorMsg()));
                } else {
                    adapterListener.onRewardedAdLoadFailed(null,
                            new VelmeraAdapterError(error.getErrorCode(), error.getErrorMsg()));
                }
            }
        }, BundleUtils.isMuted(responseParams.getCustomExtraParameters()));
        // When local extras exist, they are serialized to JSON and set as server-side verification
        // custom data ahead of loadAD at the end.
        if(responseParams.getLocalExtraParameters() != null) {
            ServerSideVerificationOptions options = new ServerSideVerificationOptions.Builder()
                    .setCustomData(GsonUtils.toJson(responseParams.getLocalExtraParameters()))
                    .build();
            rewardAd.setServerSideVerificationOptions(options);
        }
        rewardAd.loadAD();
    }


    @Override
    public void showRewardedAd(@NonNull VelmeraPlatformParams responseParams,
                               @Nullable Activity activity,
                               @NonNull VelmeraRewardedAdapterListener adapterListener) {
        // Only requires that a load created the ad object; isReady also checks isValid.
        if (rewardAd != null) {
            rewardAd.showAD();
        } else {
            adapterListener.onRewardedAdDisplayFailed(null, VelmeraAdapterError.AD_NOT_READY);
        }
    }

    @Override
    public boolean isReady() {
        return rewardAd != null && rewardAd.isValid();
    }

    @Override
    public void onBidingCallback(boolean result, @Nullable VelmeRaLossInfo lossInfo) {
        // The base handler runs first. No notification is sent without a stored ad.
        super.onBidingCallback(result, lossInfo);
        try {
            if (rewardAd != null) {
                HashMap<String, Object> biddingDataMap = new HashMap<>();
                int ecpm = rewardAd.getECPM();
                if (result) {
                    log("GDTSDK sendWinNotification ecpm:" + ecpm);
                    // A win sends this ad's eCPM as expectCostPrice. highestLossPrice is the loss
                    // info's winPrice cast to int, or the eCPM minus one; 500 gives 499.
                    biddingDataMap.put("expectCostPrice", ecpm);
                    biddingDataMap.put("highestLossPrice", lossInfo!=null ? (int)lossInfo.winPrice : ecpm - 1);
                    rewardAd.sendWinNotification(biddingDataMap);
                }else{
                    // A loss sends winPrice from the loss info, or the eCPM times 1.5 (500 gives
                    // 750.0), and lossReason "2".
                    biddingDataMap.put("winPrice", lossInfo!=null ? (int)lossInfo.winPrice : ecpm * 1.5);
                    biddingDataMap.put("lossReason", "2");
                    rewardAd.sendLossNotification(biddingDataMap);
                }
            }
        } catch (Exception e) {
            // Failures from the SDK calls are logged and not rethrown.
            log(TAG + ", onBidingCallback  Exception " + e);
        }
    }

    @Override
    public void destroy() {

    }
}
