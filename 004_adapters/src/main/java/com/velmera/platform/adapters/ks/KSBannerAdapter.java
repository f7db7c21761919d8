/*
 * Loads one KS banner and reports its lifecycle to a VelmeraBannerListener. loadBannerAd sizes a
 * KsScene from the requested width and height, or from the screen when they are missing, and
 * requests a banner from the SDK's load manager. It then builds the banner view with click, show
 * and close callbacks and passes the view and a revenue bundle to the listener. The loaded ad is
 * kept in mKsBannerAd; isReady and onBidingCallback both read it, so bidding results only reach
 * the SDK after a successful load.
 */
package com.velmera.platform.adapters.ks;

import android.app.Activity;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.velmera.media.VelmeRaLossInfo;
import com.velmera.media.VelmeRaPlatform;
import com.velmera.media.VelmeraAdapterError;
import com.velmera.media.VelmeraConfig;
import com.velmera.media.Logger;
import com.velmera.media.adapter.VelmeraBannerAdAdapter;
import com.velmera.media.adapter.listener.VelmeraBannerListener;
import com.velmera.media.adapter.params.VelmeraPlatformParams;
import com.velmera.media.bannerAd.VelmeraBannerMaterial;
import com.velmera.utils.BundleUtils;
import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsAdVideoPlayConfig;
import com.kwad.sdk.api.KsBannerAd;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsScene;
import com.kwad.sdk.api.model.AdExposureFailedReason;

public class KSBannerAdapter extends KSBaseAdapter implements VelmeraBannerAdAdapter {
    /**
     * Assigned only after the view is built, so it stays null on an error, a no-fill or an
     * exception during the build.
     */
    @Nullable
    private KsBannerAd mKsBannerAd;

    public KSBannerAdapter(Logger logger) {
        super(logger);
    }

    @Override
    public void loadBannerAd(@NonNull VelmeraPlatformParams responseParams, @Nullable Activity activity, @NonNull VelmeraBannerListener listener) {
        int width = responseParams.getCustomExtraParameters().getInt(VelmeraConfig.KEY.AD_WIDTH, 0);
        int height = responseParams.getCustomExtraParameters().getInt(VelmeraConfig.KEY.AD_HEIGHT, 0);

        // If either dimension is zero or missing, both are replaced: the width becomes the full
        // screen width and the height follows a 320:50 ratio. For example, a width of 1080 px
        // gives 1080 / 6.4 = 168.75, truncated to 168, and a nonzero value that was given is
        // discarded.
        if (width == 0 || height == 0) {
            DisplayMetrics dm = getContext(activity).getResources().getDisplayMetrics();
            width = dm.widthPixels;
            height = (int) (width / (320.0f / 50.0f));
        }


        // The ad unit id must parse as a long. A non-numeric id throws NumberFormatException here,
        // before any request is made and outside the listener callbacks.
        KsScene scene = new KsScene.Builder(Long.parseLong(responseParams.adUnitId()))
                .screenOrientation(1)
                .width(width)
                .height(height)
                .build();
        log("loadBannerAd");
        KsAdSDK.getLoadManager().loadBannerAd(scene, new KsLoadManager.BannerAdListener() {
            @Override
            public void onError(int code, final String msg) {
                log("onError: " + msg);
                // The SDK's error code and message are passed to the listener unchanged.
                listener.onAdViewLoadFailed(null, new VelmeraAdapterError(code, msg));
            }

            @Override
            public void onBannerAdLoad(@Nullable KsBannerAd ksBannerAd) {
                // Any exception raised while building the view is printed to stderr and reported
                // to the listener as a load failure.
                try {
                    if (ksBannerAd != null) {
                        log("onBannerAdLoad");
                        final KsAdVideoPlayConfig config = new KsAdVideoPlayConfig.Builder().build();
                        // Video sound is on unless the custom extras mark the ad as muted.
                        config.setVideoSoundEnable(!BundleUtils.isMuted(responseParams.getCustomExtraParameters()));
                        View adView = ksBannerAd.getView(getContext(activity), new KsBannerAd.BannerAdInteractionListener() {

                            @Override
                            public void onAdClicked() {
                                log("onAdClicked");
                                listener.onAdViewClicked(null);
                            }

                            @Override
                            public void onAdShow() {
                                log("onAdShow");
                                listener.onAdViewShow(null);
                            }

                            @Override
                            public void onAdClose() {
                                log("onAdClose");
                                // The banner's close event is reported to the mediation listener
                                // as a collapse.
                                listener.onAdViewCollapsed(null);
                            }

                            @Override
                            public void onAdShowError(int code, String msg) {

                            }
                        }, config);
                        mKsBannerAd = ksBannerAd;


                        // The integer eCPM goes into the extras as the revenue, tagged CNY, and
                        // the material sent with it wraps both the built view and the ad object.
                        final int ecpm = mKsBannerAd.getECPM();
                        final Bundle extras = new Bundle();
                        extras.putDouble("revenue", ecpm);
                        extras.putString("currency", "CNY");
                        listener.onAdViewLoaded(new VelmeraBannerMaterial.Builder(adView, ksBannerAd).build(), extras);

                    } else {
                        // A null ad from the SDK is reported as NO_FILL.
                        listener.onAdViewLoadFailed(null, VelmeraAdapterError.NO_FILL);
                    }
                } catch (Exception e) {
                    System.err.print(e.getMessage());
                    listener.onAdViewLoadFailed(null, new VelmeraAdapterError(0, e.getMessage()));
                }
            }
        });
    }

    @Override
    public void destroy() {

    }

    @Override
    public boolean isReady() {
        return mKsBannerAd != null;
    }

    @Override
    public void onBidingCallback(boolean isWin, @Nullable VelmeRaLossInfo failInfo) {
        super.onBidingCallback(isWin, failInfo);
        // Nothing is reported unless a banner was loaded. On a win, the SDK gets its own eCPM and
        // a second price taken from failInfo.winPrice, or 95% of the eCPM when there is no
        // failInfo; for example, 200 gives 190, because the cast to long truncates.
        if (mKsBannerAd != null) {
            final long ecpm = mKsBannerAd.getECPM();
            if (isWin) {
                long secondPrice;
                if (failInfo != null) {
                    secondPrice = (long) failInfo.winPrice;
                } else {
                    secondPrice = (long) (ecpm * 0.95);
                }
                mKsBannerAd.setBidEcpm(ecpm, secondPrice);
            } else {
                // On a loss, the winning price is failInfo.winPrice truncated to int, or 1.5 times
                // the eCPM without failInfo, so 200 gives 300. The winner's name comes from
                // failInfo.winPlatform: platforms other than GDT and KS are labeled other, and a
                // missing platform falls back to the name used for GDT.
                AdExposureFailedReason exposureFailedReason = new AdExposureFailedReason();
                int winPrice;
                if (failInfo != null) {
                    winPrice = (int) failInfo.winPrice;
                } else {
                    winPrice = (int) (ecpm * 1.5);
                }
                exposureFailedReason.setWinEcpm(winPrice);
                exposureFailedReason.setAdnType(2);
                if (failInfo != null && failInfo.winPlatform != null) {
                    if (failInfo.winPlatform == VelmeRaPlatform.GDT) {
                        exposureFailedReason.setAdnName("guangdiantong");
                    } else if (failInfo.winPlatform == VelmeRaPlatform.KS){
                        exposureFailedReason.setAdnName("chuanshanjia");
                    } else {
                        exposureFailedReason.setAdnName("other");
                    }
                } else {
                    exposureFailedReason.setAdnName("guangdiantong");
                }
                mKsBannerAd.reportAdExposureFailed(2, exposureFailedReason);
            }
        }
    }
}
