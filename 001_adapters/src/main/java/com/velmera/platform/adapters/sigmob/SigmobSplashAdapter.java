/*
 * Wraps the SDK's splash ad as an app-open adapter. loadAppOpenAd stores the unit id and bidding
 * flag in base-class fields, builds the request and the splash object, and routes every SDK
 * callback to the given VelmeraAppOpenAdapterListener, passing eCPM and currency on load.
 * showAppOpenAd, isReady, destroy and onBidingCallback all act on the splash object that load
 * created, so load must run first. Before that, show reports a display failure, isReady returns
 * false, and bid results only reach the base class.
 */
package com.velmera.platform.adapters.sigmob;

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
import com.velmera.utils.VelmeraUtils;
import com.sigmob.windad.Splash.WindSplashAD;
import com.sigmob.windad.Splash.WindSplashADListener;
import com.sigmob.windad.Splash.WindSplashAdRequest;
import com.sigmob.windad.WindAdBiddingLossReason;
import com.sigmob.windad.WindAdError;

import java.util.HashMap;
import java.util.Map;

public class SigmobSplashAdapter extends SigmobBaseAdapter implements VelmeraAppOpenAdapter {
    /**
     * Created by each loadAppOpenAd call, replacing any earlier one; read by show, isReady,
     * destroy and the bid callback.
     */
    @Nullable
    private WindSplashAD splashAD;

    public SigmobSplashAdapter(Logger logger) {
        super(logger);
    }

    @Override
    public void loadAppOpenAd(@NonNull VelmeraAppOpenPlatformParams adResponseParams, @Nullable Activity context, @NonNull VelmeraAppOpenAdapterListener adapterListener) {
        mSpaceId = adResponseParams.adUnitId();
        isBidding = adResponseParams.isBiddingAd();
        // The unit id from the params is the placement, and the two other request arguments are
        // left null. The params' timeout is handed to the SDK as its fetch delay.
        WindSplashAdRequest windSplashRequest = new WindSplashAdRequest(mSpaceId, null, null);
        windSplashRequest.setDisableAutoHideAd(true);
        windSplashRequest.setFetchDelay(adResponseParams.getTimeOut());
        splashAD = new WindSplashAD(windSplashRequest, new WindSplashADListener() {
            @Override
            public void onSplashAdShow(String placementId) {
                log("loadAppOpenAd onAdShown");
                adapterListener.onAppOpenAdDisplayed(null);
            }

            @Override
            public void onSplashAdLoadSuccess(String placementId) {
                log("loadAppOpenAd onAdLoaded");
                // Any exception while reading price or currency becomes a load failure with code
                // 1000 and the exception message, so the listener still hears back.
                try {
                    if (splashAD != null) {
                        // Revenue is the SDK's eCPM passed through safeToInt, so the bundle
                        // carries a whole number stored as a double, with the SDK's currency
                        // string beside it.
                        int price = VelmeraUtils.safeToInt(splashAD.getEcpm());
                        Bundle bundle = new Bundle();
                        bundle.putDouble("revenue", price);
                        bundle.putString("currency", splashAD.getCurrency());
                        adapterListener.onAppOpenAdLoaded(bundle, splashAD);
                    }
                } catch (Exception e) {
                    System.err.print(e.getMessage());
                    adapterListener.onAppOpenAdLoadFailed(null, new VelmeraAdapterError(1000, e.getMessage()));
                }
            }

            @Override
            public void onSplashAdLoadFail(WindAdError windAdError, String placementId) {
                log("loadAppOpenAd onSplashLoadFail code:" + windAdError.getErrorCode() + " message:" + windAdError.getMessage() + " spaceId:" + mSpaceId);
                adapterListener.onAppOpenAdLoadFailed(null, changeError(windAdError));
            }

            @Override
            public void onSplashAdShowError(WindAdError windAdError, String placementId) {
                log("loadAppOpenAd onSplashAdShowError code:" + windAdError.getErrorCode() + " message:" + windAdError.getMessage());
                adapterListener.onAppOpenAdDisplayFailed(null, changeError(windAdError));
            }

            @Override
            public void onSplashAdClick(String placementId) {
                log("loadAppOpenAd onAdClicked");
                adapterListener.onAppOpenAdClicked(null);
            }

            // Close and skip (below) both report the ad as hidden, so the listener cannot tell
            // them apart.
            @Override
            public void onSplashAdClose(String placementId) {
                log("loadAppOpenAd onAppOpenAdHidden onAdTimeOver");
                adapterListener.onAppOpenAdHidden(null);
            }

            @Override
            public void onSplashAdSkip(String placementId) {
                log("loadAppOpenAd onAppOpenAdHidden");
                adapterListener.onAppOpenAdHidden(null);
            }
        });
        splashAD.loadAd();
    }


    @Override
    public void showAppOpenAd(@NonNull VelmeraAppOpenPlatformParams response, @Nullable Activity context, @NonNull VelmeraAppOpenAdapterListener adapterListener) {
        ViewGroup container = response.getAppOpenViewGroup();
        this.log("showAppOpenAd");
        // Display needs both a loaded splash object and the container the caller put in the
        // params; missing either yields a display failure with code 1000 instead of a show.
        if (splashAD != null && container != null) {
            splashAD.show(container);
        } else {
            adapterListener.onAppOpenAdDisplayFailed(null, new VelmeraAdapterError(1000, "appOpen viewGroup can not null"));
        }
    }

    public boolean isReady() {
        return splashAD != null && splashAD.isReady();
    }


    @Override
    public void destroy() {
        log("destroy");
        if (splashAD != null) {
            splashAD.destroy();
        }
    }


    /**
     * Reports the auction result to the SDK after the base class records it. A win sends the own
     * eCPM as auction price, and as highest loss price the winner's price from the loss info, or
     * the own eCPM if there is none. A loss sends the winner's price, or, with no loss info, 1.5
     * times the own eCPM: eCPM 200 gives 300. Currency is always CNY, the loss reason always low
     * price, and exceptions are only logged.
     */
    @Override
    public void onBidingCallback(boolean isWin, @Nullable VelmeRaLossInfo velmeRaLossInfo) {
        super.onBidingCallback(isWin, velmeRaLossInfo);
        try {
            if (splashAD != null) {
                int price = VelmeraUtils.safeToInt(splashAD.getEcpm());
                Map<String, Object> map = new HashMap<>();
                if (isWin) {
                    map.put("AUCTION_PRICE", price);
                    map.put("HIGHEST_LOSS_PRICE", velmeRaLossInfo == null ? price : (int) velmeRaLossInfo.winPrice);
                    map.put("CURRENCY", "CNY");
                    splashAD.sendWinNotificationWithInfo(map);
                } else {
                    price = velmeRaLossInfo == null ? (int) (price * 1.5) : (int) velmeRaLossInfo.winPrice;
                    map.put("AUCTION_PRICE", price);
                    map.put("CURRENCY", "CNY");
                    map.put("LOSS_REASON", WindAdBiddingLossReason.LOSS_REASON_LOW_PRICE.getCode());
                    map.put("ADN_ID", "10001");
                    splashAD.sendLossNotificationWithInfo(map);
                }
            }
        } catch (Exception e) {
            log(TAG + " , onBidingCallback Exception " + e);
        }
    }
}
