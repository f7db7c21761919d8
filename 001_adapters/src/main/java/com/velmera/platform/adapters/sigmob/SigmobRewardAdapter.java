/*
 * Loads and shows Sigmob rewarded video ads for the mediation layer and answers its bidding
 * results. loadRewardedAd first requires a live activity, then builds a new request and ad object,
 * keeps it in the single field and attaches a listener that maps SDK events to the rewarded
 * listener before starting the load. isReady, showRewardedAd, destroy and onBidingCallback all
 * work on the ad from the latest accepted load.
 */
package com.velmera.platform.adapters.sigmob;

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
import com.velmera.utils.ActivityUtils;
import com.velmera.utils.VelmeraUtils;
import com.sigmob.windad.WindAdBiddingLossReason;
import com.sigmob.windad.WindAdError;
import com.sigmob.windad.rewardVideo.WindRewardAdRequest;
import com.sigmob.windad.rewardVideo.WindRewardInfo;
import com.sigmob.windad.rewardVideo.WindRewardVideoAd;
import com.sigmob.windad.rewardVideo.WindRewardVideoAdListener;

import java.util.HashMap;
import java.util.Map;

public class SigmobRewardAdapter extends SigmobBaseAdapter implements VelmeraRewardedAdapter {
    public SigmobRewardAdapter(Logger logger) {
        super(logger);
    }

    /**
     * Ad from the latest accepted load; null until then, and a new load replaces it without
     * destroying the old one.
     */
    @Nullable
    private WindRewardVideoAd windRewardVideoAd;

    @Override
    public void loadRewardedAd(@NonNull VelmeraPlatformParams responseParams, @Nullable Activity activity, @NonNull VelmeraRewardedAdapterListener listener) {

        // Checked before any state changes, so a rejected load neither updates mSpaceId nor
        // replaces the current ad.
        if (!ActivityUtils.isActivityAlive(activity)) {
            listener.onRewardedAdLoadFailed(null, VelmeraAdapterError.MISSING_ACTIVITY);
            return;
        }
        this.mSpaceId = responseParams.adUnitId();

        // The caller's local extra parameters travel to the SDK with the request.
        WindRewardAdRequest windRequest = new WindRewardAdRequest(mSpaceId, null, responseParams.getLocalExtraParameters());
        WindRewardVideoAd rewardVideoAd = new WindRewardVideoAd(windRequest);
        windRewardVideoAd = rewardVideoAd;

        windRewardVideoAd.setWindRewardVideoAdListener(new WindRewardVideoAdListener() {
            @Override
            public void onRewardAdPreLoadSuccess(String placementId) {

            }

            @Override
            public void onRewardAdPreLoadFail(String placementId) {

            }

            @Override
            public void onRewardAdLoadSuccess(String placementId) {

                // This reports the ad of this load, even when a newer load has started. Revenue is
                // a whole number because safeToInt returns an integer. An exception is reported as
                // a load failure.
                try {
                    double revenue = VelmeraUtils.safeToInt(rewardVideoAd.getEcpm());
                    Bundle bundle = new Bundle();
                    bundle.putDouble("revenue", revenue);
                    bundle.putString("currency", rewardVideoAd.getCurrency());
                    listener.onRewardedAdLoaded(bundle, rewardVideoAd);
                } catch (Exception e) {
                    System.err.print(e.getMessage());
                    listener.onRewardedAdLoadFailed(null, new VelmeraAdapterError(1000, e.getMessage()));
                }

            }

            @Override
            public void onRewardAdPlayStart(String placementId) {

                // Display is reported when playback starts; the end of playback reports nothing,
                // and closing reports the ad as hidden.
                listener.onRewardedAdDisplayed(null);
            }

            @Override
            public void onRewardAdPlayEnd(String placementId) {

            }

            @Override
            public void onRewardAdClicked(String placementId) {
                listener.onRewardedAdClicked(null);
            }

            @Override
            public void onRewardAdRewarded(WindRewardInfo windRewardInfo, String placementId) {
                // A reward callback counts only when the SDK marks it as earned; otherwise no
                // reward event is sent.
                if (windRewardInfo.isReward()) {
                    listener.onUserRewarded(null);
                }
            }

            @Override
            public void onRewardAdClosed(String placementId) {
                listener.onRewardedAdHidden(null);
            }

            @Override
            public void onRewardAdLoadError(WindAdError windAdError, String placementId) {
                // Load errors and play errors go to separate listener methods, both converted by
                // changeError with the SDK's code and message.
                listener.onRewardedAdLoadFailed(null, changeError(windAdError));
            }

            @Override
            public void onRewardAdPlayError(WindAdError windAdError, String placementId) {
                listener.onRewardedAdDisplayFailed(null, changeError(windAdError));
            }
        });
        windRewardVideoAd.loadAd();
    }

    @Override
    public boolean isReady() {
        // False before any load and after a first load rejected for a missing activity.
        return windRewardVideoAd != null && windRewardVideoAd.isReady();
    }

    @Override
    public void showRewardedAd(@NonNull VelmeraPlatformParams responseParams, @Nullable Activity activity, @NonNull VelmeraRewardedAdapterListener listener) {
        // Shows whenever an ad instance exists, without checking isReady first; with none, the
        // display fails.
        if (windRewardVideoAd != null) {
            windRewardVideoAd.show(null);
        } else {
            listener.onRewardedAdDisplayFailed(null, VelmeraAdapterError.AD_NOT_READY);
        }
    }

    @Override
    public void destroy() {
        // Releases the current ad; the field still references it afterwards.
        if (windRewardVideoAd != null) {
            windRewardVideoAd.destroy();
        }
    }


    @Override
    public void onBidingCallback(boolean isWin, @Nullable VelmeRaLossInfo velmeRaLossInfo) {
        // The base class hears the result first; no Sigmob notification is sent when no ad has
        // been loaded.
        super.onBidingCallback(isWin, velmeRaLossInfo);
        try {
            if(windRewardVideoAd != null){
                // Example with an ecpm of 80 and no loss info: a win sends AUCTION_PRICE 80 and
                // HIGHEST_LOSS_PRICE 80, a loss sends AUCTION_PRICE (int)(80 * 1.5) = 120. With
                // loss info, winPrice is cast to int, dropping any fraction.
                int price = VelmeraUtils.safeToInt(windRewardVideoAd.getEcpm());
                Map<String, Object> options = new HashMap<>();
                if (isWin) {
                    options.put("AUCTION_PRICE", price);
                    // Without loss info, the own ecpm is reported as the highest loss price
                    int highestLossPrice = velmeRaLossInfo == null ? price : (int) velmeRaLossInfo.winPrice;
                    options.put("HIGHEST_LOSS_PRICE", highestLossPrice);
                    options.put("CURRENCY", "CNY");
                    windRewardVideoAd.sendWinNotificationWithInfo(options);
                } else {
                    // Without loss info, a price 1.5 times the own ecpm is reported as the winning price
                    int auctionPrice = velmeRaLossInfo == null ? (int) (price * 1.5) : (int) velmeRaLossInfo.winPrice;
                    options.put("AUCTION_PRICE", auctionPrice);
                    options.put("CURRENCY", "CNY");
                    // Every loss is reported with the low-price reason, the fixed ADN_ID "10001"
                    // and currency CNY.
                    options.put("LOSS_REASON", WindAdBiddingLossReason.LOSS_REASON_LOW_PRICE.getCode());
                    options.put("ADN_ID", "10001");
                    windRewardVideoAd.sendLossNotificationWithInfo(options);
                }
            }

        } catch (Exception e) {
            // Exceptions from the price lookup or the notification are logged and not rethrown.
            log(TAG + " , onBidingCallback Exception " + e);
        }
    }
}
