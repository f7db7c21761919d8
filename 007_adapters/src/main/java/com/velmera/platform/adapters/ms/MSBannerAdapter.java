/*
 * Loads and shows one banner through the ad SDK and reports its lifecycle to a
 * VelmeraBannerListener. loadBannerAd sizes a slot, then creates a BannerAdEventLoader and starts
 * it. The load callback stores the ad, wraps a new FrameLayout as the banner's container and
 * reports revenue. The render callback then shows the ad in that container and wires click,
 * exposure and close events. onBidingCallback later sends the auction result to the loaded ad, and
 * destroy releases the loader. The three fields are shared between these steps, so a second load
 * on the same instance replaces them.
 */
package com.velmera.platform.adapters.ms;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.velmera.media.VelmeRaLossInfo;
import com.velmera.media.VelmeraAdapterError;
import com.velmera.media.VelmeraConfig;
import com.velmera.media.Logger;
import com.velmera.media.adapter.VelmeraBannerAdAdapter;
import com.velmera.media.adapter.listener.VelmeraBannerListener;
import com.velmera.media.adapter.params.VelmeraPlatformParams;
import com.velmera.media.bannerAd.VelmeraBannerMaterial;
import com.velmera.utils.ActivityUtils;
import com.velmera.utils.VelmeraUtils;
import com.meishu.sdk.core.ad.MsAdSlot;
import com.meishu.sdk.core.ad.banner.BannerAdEventLoader;
import com.meishu.sdk.core.ad.banner.BannerAdLoadListener;
import com.meishu.sdk.core.ad.banner.IBannerAd;
import com.meishu.sdk.core.loader.InteractionListener;
import com.meishu.sdk.core.utils.AdError;

import java.util.Map;

public class MSBannerAdapter extends MSBaseAdapter implements VelmeraBannerAdAdapter {

    @Nullable
    private IBannerAd bannerAd;
    @Nullable
    private BannerAdEventLoader bannerManager;
    @Nullable
    private ViewGroup adContainer;

    public MSBannerAdapter(@NonNull Logger mLogger) {
        super(mLogger);
    }

    public void loadBannerAd(@NonNull VelmeraPlatformParams responseParams, @Nullable Activity activity, @NonNull VelmeraBannerListener listener) {

        Context context = getContext(activity);
        String unitId = responseParams.adUnitId();

        int width = responseParams.getCustomExtraParameters().getInt(VelmeraConfig.KEY.AD_WIDTH, 0);
        int height = responseParams.getCustomExtraParameters().getInt(VelmeraConfig.KEY.AD_HEIGHT, 0);
        // If either size is missing or 0, the banner spans the screen width at a 6.4:1 ratio; for
        // example, a 1080 px width gives (int)(1080 / 6.4) = 168 px height.
        if (width == 0 || height == 0) {
            width = context.getResources().getDisplayMetrics().widthPixels;
            height = (int) (width / 6.4f);
        }


        MsAdSlot adSlot = new MsAdSlot.Builder()
                .setPid(unitId)
                .setWidth(width)
                .setHeight(height)
                .build();

        // With no activity passed, the loader is built on ActivityUtils.getTopActivity().
        bannerManager = new BannerAdEventLoader(
                activity == null ? ActivityUtils.getTopActivity() : activity,
                adSlot,
                new BannerAdLoadListener() {
                    @Override
                    public void onLoadSuccess(IBannerAd ad) {


                        // bannerManager is assigned before loadAd runs, so this check passes for
                        // callbacks of the current load. Exceptions are printed and reported as a
                        // load failure.
                        try {
                            // The container is created on load but filled only in onRenderSuccess,
                            // so the view handed to the listener inside VelmeraBannerMaterial
                            // stays empty until rendering.
                            adContainer = new FrameLayout(getContext(activity));
                            bannerAd = ad;
                            if (bannerManager != null) {
                                log("onAdLoadSucceed");
                                Bundle bundle = new Bundle();
                                // Revenue is the eCPM passed through safeToInt and reported in
                                // CNY; an eCPM that converts to 120 gives revenue 120.0.
                                bundle.putDouble("revenue", VelmeraUtils.safeToInt(ad.getData().getEcpm()));
                                bundle.putString("currency", "CNY");

                                listener.onAdViewLoaded(new VelmeraBannerMaterial.Builder(adContainer, ad).build(), bundle);
                            }
                        } catch (Exception e) {
                            System.err.print(e.getMessage());
                            listener.onAdViewLoadFailed(null, new VelmeraAdapterError(1000, e.getMessage()));
                        }
                    }

                    @Override
                    public void onRenderSuccess(final IBannerAd ad) {
                        //加载成功后进行展示
                        ad.showAd(adContainer);

                        ad.setInteractionListener(new InteractionListener() {
                            public void onAdClicked() {
                                listener.onAdViewClicked(null);

                            }

                            public void onAdExposure() {
                                listener.onAdViewShow(null);
                            }

                            public void onAdClosed() {
                                // Closing the banner is reported to the host as a collapse.
                                listener.onAdViewCollapsed(null);
                            }
                        });
                    }


                    // SDK load errors keep their own code and message through changeError, while
                    // exceptions inside onLoadSuccess use code 1000.
                    public void onLoadFail(AdError adError) {
                        log("onAdLoadFailed errorCode=" + adError.getCode() + ",ErrorMessage=" + adError.getMessage());
                        listener.onAdViewLoadFailed(null, changeError(adError));
                    }

                    @Override
                    public void onAdFail(IBannerAd ad, AdError adError, int type) {

                    }
                }
        );
        bannerManager.loadAd();
    }


    /**
     * Ready once an ad has loaded, until destroy.
     */
    public boolean isReady() {
        return bannerManager != null && bannerAd != null;
    }

    @Override
    public void onBidingCallback(boolean isWin, @Nullable VelmeRaLossInfo lossInfo) {
        super.onBidingCallback(isWin, lossInfo);
        try {
            // Nothing is sent before an ad has loaded. On a win, the ad's eCPM goes out as the
            // expected cost and the runner-up price as the highest loss price. On a loss, the
            // winning price goes out instead. Without loss info, both cases use 95% of the eCPM,
            // so an eCPM converting to 200 sends about 190. Map.of throws on a null value, and any
            // exception here is only printed.
            if (bannerAd != null) {
                if (isWin) {
                    bannerAd.sendWinNotification(
                            Map.of("expectCostPrice", bannerAd.getData().getEcpm(),
                                    "highestLossPrice", lossInfo == null ? VelmeraUtils.safeToInt(bannerAd.getData().getEcpm()) * 0.95 : lossInfo.winPrice));
                } else {
                    bannerAd.sendLossNotification(
                            Map.of("lossReason", 1,
                                    "winPrice", lossInfo == null ? VelmeraUtils.safeToInt(bannerAd.getData().getEcpm()) * 0.95 : lossInfo.winPrice
                                    , "adnId", 2));
                }
            }
        } catch (Exception e) {
            System.err.println(e.getMessage());
        }
    }

    /**
     * Releases the loader and drops it; bannerAd and adContainer stay referenced.
     */
    public void destroy() {
        if (null != bannerManager) {
            bannerManager.destroy();
            bannerManager = null;
        }
    }
}
