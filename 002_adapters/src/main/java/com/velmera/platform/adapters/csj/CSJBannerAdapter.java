/*
 * Loads a single express banner ad from TTAdSdk and reports it to the mediation listener.
 * loadBannerAd works out the requested size in pixels, falling back to a strip as wide as the
 * screen. It converts that size to dp for the template, builds an AdSlot and starts a preload
 * request. When the ad loads, it keeps the first returned ad in mBannerAd, connects click and show
 * events to the listener, and hands over the express view with a revenue bundle. isReady and
 * destroy then act on that stored ad.
 */
package com.velmera.platform.adapters.csj;

import android.app.Activity;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.velmera.media.VelmeraAdapterError;
import com.velmera.media.VelmeraConfig;
import com.velmera.media.Logger;
import com.velmera.media.adapter.VelmeraBannerAdAdapter;
import com.velmera.media.adapter.listener.VelmeraBannerListener;
import com.velmera.media.adapter.params.VelmeraPlatformParams;
import com.velmera.media.bannerAd.VelmeraBannerMaterial;
import com.velmera.utils.BundleUtils;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdLoadType;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.bytedance.sdk.openadsdk.mediation.ad.MediationAdSlot;

import java.util.List;

/**
 * mBannerAd is overwritten on every successful load, so isReady and destroy only ever see the
 * latest banner.
 */
public class CSJBannerAdapter extends CSJBaseAdapter implements VelmeraBannerAdAdapter {
    @Nullable
    private TTNativeExpressAd mBannerAd;

    public CSJBannerAdapter(Logger mLogger) {
        super(mLogger);
    }

    @Override
    public void loadBannerAd(@NonNull final VelmeraPlatformParams params,
                             @Nullable final Activity activity,
                             @NonNull final VelmeraBannerListener listener) {
        TTAdManager ttAdManager = TTAdSdk.getAdManager();
        // A new native loader is created for each request, built on an application context from
        // the base class.
        TTAdNative adNativeLoader = ttAdManager.createAdNative(getContext(activity));

        MediationAdSlot.Builder mediationAdSlot = new MediationAdSlot.Builder();
        mediationAdSlot.setMuted(BundleUtils.isMuted(params.getCustomExtraParameters()));

        int adWidth = params.getCustomExtraParameters().getInt(VelmeraConfig.KEY.AD_WIDTH, 0);
        int adHeight = params.getCustomExtraParameters().getInt(VelmeraConfig.KEY.AD_HEIGHT, 0);

        // A zero in either dimension, including a missing key, replaces both with the full screen
        // width and a 6.4:1 height. For example, 1080 px wide gives (int)(1080 / 6.4) = 168 px
        // high.
        if (adWidth == 0 || adHeight == 0) {
            DisplayMetrics displayMetrics = getContext(activity).getResources().getDisplayMetrics();
            adWidth = displayMetrics.widthPixels;
            adHeight = (int) (adWidth / 6.4F);
        }

        // pts广告需要的px单位大小
        int imageAcceptedWidth = adWidth;
        // These pixel copies are taken before the dp conversion below overwrites adWidth and
        // adHeight.
        int imageAcceptedHeight = adHeight;

        // template广告需要的 dp单位大小

        float density = getContext(activity).getResources().getDisplayMetrics().density;
        // The division truncates. At density 3.0, 1080 × 168 px becomes 360 × 56 dp.
        adWidth = (int) (adWidth / density);
        adHeight = (int) (adHeight / density);


        // 创建广告请求参数AdSlot
        AdSlot adSlot = new AdSlot.Builder()
                .setMediationAdSlot(mediationAdSlot.build())
                .setCodeId(params.adUnitId())
                .setImageAcceptedSize(imageAcceptedWidth, imageAcceptedHeight)
                .setSupportDeepLink(true)
                .setExpressViewAcceptedSize(adWidth, adHeight)
                .setAdLoadType(TTAdLoadType.PRELOAD)
                .build();

        // Failures always pass null as the first argument. SDK errors carry the SDK's own code and
        // message, and empty results are reported as NO_FILL.
        adNativeLoader.loadBannerExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {
                log("banner load fail: errCode: " + code + ", errMsg: " + message);
                listener.onAdViewLoadFailed(null, new VelmeraAdapterError(code, message));
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> list) {
                // Any exception in this block is printed to stderr and reported as a load
                // failure.
                try {
                    if (list == null || list.isEmpty()) {
                        listener.onAdViewLoadFailed(null, VelmeraAdapterError.NO_FILL);
                        return;
                    }
                    log("banner load success");
                    // Only the first ad in the list is used; any others are ignored.
                    mBannerAd = list.get(0);

                    // With no express view there is nothing to give the listener, so this is
                    // reported as NO_FILL. mBannerAd still holds the ad, so isReady and destroy
                    // still see it.
                    if (mBannerAd.getExpressAdView() == null) {
                        listener.onAdViewLoadFailed(null, VelmeraAdapterError.NO_FILL);
                        log("banner load success, but list is null");
                        return;
                    }

                    Bundle eCpmInfo = new Bundle();
                    // getEcpm in the base class returns 0, so revenue is always reported as 0.0
                    // with the currency fixed as CNY.
                    double eCpm = getEcpm();
                    eCpmInfo.putDouble("revenue", eCpm);
                    eCpmInfo.putString("currency", "CNY");

                    mBannerAd.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
                        @Override
                        public void onAdClicked(View view, int i) {
                            listener.onAdViewClicked(null);
                        }

                        @Override
                        public void onAdShow(View view, int i) {
                            listener.onAdViewShow(null);
                        }

                        // Render results are only logged; a render failure after a successful load
                        // never reaches the listener.
                        @Override
                        public void onRenderFail(View view, String message, int code) {
                            log(message);
                        }

                        @Override
                        public void onRenderSuccess(View view, float v, float v1) {
                            log("onRenderSuccess");
                        }
                    });

                    // The interaction listener is attached before the view is handed over, so show
                    // and click events raised after display already have a handler.
                    listener.onAdViewLoaded(new VelmeraBannerMaterial.Builder(mBannerAd.getExpressAdView(), mBannerAd).build(), eCpmInfo);
                } catch (Exception e) {
                    System.err.print(e.getMessage());
                    listener.onAdViewLoadFailed(null, new VelmeraAdapterError(1000, e.getMessage()));
                }
            }
        });
    }

    @Override
    public boolean isReady() {
        // Readiness comes from the ad's mediation manager. It is false before any successful load
        // and when no manager is present.
        return mBannerAd != null && mBannerAd.getMediationManager() != null && mBannerAd.getMediationManager().isReady();
    }

    @Override
    public void destroy() {
        // Does nothing when no ad has been stored.
        if (mBannerAd != null) {
            mBannerAd.destroy();
        }
    }
}
