/*
 * Loads and shows a TaKu interstitial and forwards its events to a Velmera interstitial listener.
 * loadInterstitialAd records the ad unit id and bidding flag in the base fields, builds a new
 * ATInterstitial for that unit, attaches a listener and starts loading. On load, the listener
 * receives a revenue bundle along with the ATInterstitial itself. showInterstitialAd and isReady
 * both act on the ad from the most recent load, so a load must run before either of them.
 */
package com.velmera.platform.adapters.taku;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.velmera.media.VelmeraAdapterError;
import com.velmera.media.Logger;
import com.velmera.media.adapter.VelmeraInterstitialAdapter;
import com.velmera.media.adapter.listener.VelmeraInterstitialAdapterListener;
import com.velmera.media.adapter.params.VelmeraPlatformParams;
import com.velmera.utils.VelmeraUtils;
import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATNetworkConfirmInfo;
import com.anythink.core.api.AdError;
import com.anythink.interstitial.api.ATInterstitial;
import com.anythink.interstitial.api.ATInterstitialExListener;

public class TaKuInterstitialAdapter extends TaKuBaseAdapter implements VelmeraInterstitialAdapter {
    @Nullable
    private ATInterstitial mInterstitialAd;
    public TaKuInterstitialAdapter(Logger mLogger) {
        super(mLogger);
    }

    @Override
    public void loadInterstitialAd(@NonNull final VelmeraPlatformParams responseParams, @Nullable Activity activity, @NonNull final VelmeraInterstitialAdapterListener listener) {
        // The ad unit id is kept in the base field, and the ATInterstitial below is created with
        // this same id.
        mSpaceId = responseParams.adUnitId();
        isBidding = responseParams.isBiddingAd();

        // Each load replaces any earlier ad object with a new one.
        mInterstitialAd = new ATInterstitial(getContext(activity), mSpaceId);
        // The deeplink, download-confirm and video start, end and error callbacks are empty, so
        // none of those events are reported to the Velmera listener.
        mInterstitialAd.setAdListener(new ATInterstitialExListener() {
            @Override
            public void onDeeplinkCallback(ATAdInfo atAdInfo, boolean b) {

            }

            @Override
            public void onDownloadConfirm(Context context, ATAdInfo atAdInfo, ATNetworkConfirmInfo atNetworkConfirmInfo) {

            }

            @Override
            public void onInterstitialAdLoaded() {
                // Revenue comes from the ad status at load time. If reporting throws, the error is
                // printed and reported as a load failure.
                try {
                    // The revenue bundle is read from checkAdStatus at the moment the ad finishes
                    // loading, and the ad object is handed over for the later show.
                    listener.onInterstitialAdLoaded(getLoadBundle(mInterstitialAd.checkAdStatus()), mInterstitialAd);
                } catch (Exception e) {
                    System.err.print(e.getMessage());
                    listener.onInterstitialAdLoadFailed(null, new VelmeraAdapterError(1000, e.getMessage()));
                }
            }

            @Override
            public void onInterstitialAdLoadFail(AdError adError) {
                // The error code is converted with VelmeraUtils.safeToInt, and the full error text
                // becomes the message.
                listener.onInterstitialAdLoadFailed(null, new VelmeraAdapterError(VelmeraUtils.safeToInt(adError.getCode()), adError.getFullErrorInfo()));
            }

            @Override
            public void onInterstitialAdClicked(ATAdInfo atAdInfo) {
                listener.onInterstitialAdClicked(null);
            }

            @Override
            public void onInterstitialAdShow(ATAdInfo atAdInfo) {
                // TaKu's show event is mapped to displayed and its close event to hidden, with
                // null passed for the ad.
                listener.onInterstitialAdDisplayed(null);
            }

            @Override
            public void onInterstitialAdClose(ATAdInfo atAdInfo) {
                listener.onInterstitialAdHidden(null);
            }

            @Override
            public void onInterstitialAdVideoStart(ATAdInfo atAdInfo) {

            }

            @Override
            public void onInterstitialAdVideoEnd(ATAdInfo atAdInfo) {

            }

            @Override
            public void onInterstitialAdVideoError(AdError adError) {

            }
        });

        mInterstitialAd.load();
    }

    @Override
    public void showInterstitialAd(@NonNull VelmeraPlatformParams responseParams, @Nullable Activity activity, @NonNull VelmeraInterstitialAdapterListener listener) {
        // Before any load there is no ad, so the call does nothing and the listener is not
        // notified.
        if (mInterstitialAd != null) {
            mInterstitialAd.show(activity);
        }
    }

    @Override
    public void destroy() {

    }

    @Override
    public boolean isReady() {
        // Ready only after a load has created the ad and TaKu reports it as ready.
        return mInterstitialAd != null && mInterstitialAd.isAdReady();
    }
}
