/*
 * Loads and shows Sigmob interstitial ads for the mediation layer and answers its bidding results.
 * Each loadInterstitialAd builds a new request and ad object, stores it in the single field,
 * attaches a listener that turns SDK events into adapter listener calls, and starts the load.
 * isReady, showInterstitialAd, destroy and onBidingCallback all act on whichever ad the field
 * holds, which is the one from the latest load, so a show must follow a successful load on the
 * same adapter instance.
 */
package com.velmera.platform.adapters.sigmob;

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
import com.velmera.utils.VelmeraUtils;
import com.sigmob.windad.WindAdBiddingLossReason;
import com.sigmob.windad.WindAdError;
import com.sigmob.windad.newInterstitial.WindNewInterstitialAd;
import com.sigmob.windad.newInterstitial.WindNewInterstitialAdListener;
import com.sigmob.windad.newInterstitial.WindNewInterstitialAdRequest;

import java.util.HashMap;
import java.util.Map;

public class SigmobInterstitialAdapter extends SigmobBaseAdapter implements VelmeraInterstitialAdapter {

    public SigmobInterstitialAdapter(Logger logger) {
        super(logger);
    }

    /**
     * Ad from the latest load; null until the first load. A new load replaces it without
     * destroying the previous object.
     */
    @Nullable
    private WindNewInterstitialAd windNewInterstitialAd;


    @Override
    public void loadInterstitialAd(@NonNull VelmeraPlatformParams responseParams, @Nullable Activity activity, @NonNull VelmeraInterstitialAdapterListener listener) {
        this.mSpaceId = responseParams.adUnitId();
        this.isBidding = responseParams.isBiddingAd();
        log("loadInterstitialAd " + responseParams.adUnitId());
        // The request carries only the placement id; the other two arguments are null.
        WindNewInterstitialAdRequest windRequest = new WindNewInterstitialAdRequest(mSpaceId, null, null);
        WindNewInterstitialAd interstitialAd = new WindNewInterstitialAd(windRequest);
        windNewInterstitialAd = interstitialAd;
        windNewInterstitialAd.setWindNewInterstitialAdListener(new WindNewInterstitialAdListener() {
            @Override
            public void onInterstitialAdPreLoadSuccess(String placementId) {

            }

            @Override
            public void onInterstitialAdPreLoadFail(String placementId) {

            }

            @Override
            public void onInterstitialAdLoadSuccess(String placementId) {
                // This reports the ad of this load, even when a newer load has started. An
                // exception is reported as a load failure.
                try {

                    log("loadInterstitialAd onAdLoaded");
                    // The ecpm goes through safeToInt, so revenue is an integer widened to double,
                    // e.g. an ecpm of 200 is reported as 200.0.
                    double revenue = VelmeraUtils.safeToInt(interstitialAd.getEcpm());
                    Bundle bundle = new Bundle();
                    bundle.putDouble("revenue", revenue);
                    bundle.putString("currency", interstitialAd.getCurrency());
                    listener.onInterstitialAdLoaded(bundle, interstitialAd);
                } catch (Exception e) {
                    System.err.print(e.getMessage());
                    // Code 1000 marks an exception raised while building the load result, as
                    // opposed to an error sent by the SDK.
                    listener.onInterstitialAdLoadFailed(null, new VelmeraAdapterError(1000, e.getMessage()));
                }

            }

            @Override
            public void onInterstitialAdShow(String placementId) {
                log("loadInterstitialAd show");
                listener.onInterstitialAdDisplayed(null);
            }

            @Override
            public void onInterstitialAdClicked(String placementId) {
                log("loadInterstitialAd click");
                listener.onInterstitialAdClicked(null);
            }

            @Override
            public void onInterstitialAdClosed(String placementId) {
                log("loadInterstitialAd close");
                listener.onInterstitialAdHidden(null);
            }

            @Override
            public void onInterstitialAdLoadError(WindAdError windAdError, String placementId) {
                // A null SDK error still produces a load failure, reported as code 0 with an empty
                // message.
                int code = 0;
                String message = "";
                if (windAdError != null) {
                    code = windAdError.getErrorCode();
                    message = windAdError.getMessage();
                }
                log("loadInterstitialAd onAdError:" + code + " message:" + message + " spaceId:" + mSpaceId);
                listener.onInterstitialAdLoadFailed(null, new VelmeraAdapterError(code, message));

            }

            @Override
            public void onInterstitialAdShowError(WindAdError windAdError, String placementId) {
                log("loadInterstitialAd show");
                // changeError carries the SDK's code and message into the display failure.
                listener.onInterstitialAdDisplayFailed(null, changeError(windAdError));
            }

        });
        windNewInterstitialAd.loadAd();
    }

    @Override
    public boolean isReady() {
        // Needs both an ad object and the SDK's own readiness, so it is false before any load.
        return windNewInterstitialAd != null && windNewInterstitialAd.isReady();
    }

    @Override
    public void showInterstitialAd(@NonNull VelmeraPlatformParams responseParams, @Nullable Activity activity, @NonNull VelmeraInterstitialAdapterListener listener) {
        log("showInterstitialAd");
        // When the ad is not ready nothing is shown, and the display fails.
        if (windNewInterstitialAd != null && windNewInterstitialAd.isReady()) {
            windNewInterstitialAd.show(null);
        } else {
            listener.onInterstitialAdDisplayFailed(null, VelmeraAdapterError.AD_NOT_READY);
        }

    }

    @Override
    public void destroy() {
        log("destroy");
        // Releases the current ad only; the field keeps its reference afterwards.
        if (windNewInterstitialAd != null) {
            windNewInterstitialAd.destroy();
        }
    }


    @Override
    public void onBidingCallback(boolean isWin, @Nullable VelmeRaLossInfo velmeRaLossInfo) {
        // The base class hears the result first; the Sigmob notification below is skipped when no
        // ad has been loaded.
        super.onBidingCallback(isWin, velmeRaLossInfo);
        try {
            if(windNewInterstitialAd != null){
                // Example with an ecpm of 200 and no loss info: a win sends AUCTION_PRICE 200 and
                // HIGHEST_LOSS_PRICE 200, while a loss sends AUCTION_PRICE (int)(200 * 1.5) = 300.
                // With loss info, winPrice is cast to int in both branches, dropping any fraction.
                int price = VelmeraUtils.safeToInt(windNewInterstitialAd.getEcpm());
                Map<String, Object> options = new HashMap<>();
                if (isWin) {
                    options.put("AUCTION_PRICE", price);
                    // Without loss info, the own ecpm is reported as the highest loss price
                    int highestLossPrice = velmeRaLossInfo == null ? price : (int) velmeRaLossInfo.winPrice;
                    options.put("HIGHEST_LOSS_PRICE", highestLossPrice);
                    options.put("CURRENCY", "CNY");
                    windNewInterstitialAd.sendWinNotificationWithInfo(options);
                } else {
                    // Without loss info, a price 1.5 times the own ecpm is reported as the winning price
                    int auctionPrice = velmeRaLossInfo == null ? (int) (price * 1.5) : (int) velmeRaLossInfo.winPrice;
                    options.put("AUCTION_PRICE", auctionPrice);
                    options.put("CURRENCY", "CNY");
                    // Every loss is reported with the low-price reason, the fixed ADN_ID "10001"
                    // and currency CNY.
                    options.put("LOSS_REASON", WindAdBiddingLossReason.LOSS_REASON_LOW_PRICE.getCode());
                    options.put("ADN_ID", "10001");
                    windNewInterstitialAd.sendLossNotificationWithInfo(options);
                }
            }

        } catch (Exception e) {
            // Exceptions thrown inside the try block are logged and not rethrown, so a failed
            // notification does not reach the caller.
            log(TAG + " , onBidingCallback Exception " + e);
        }
    }
}
