/*
 * Loads a TaKu banner view and relays its events to a Velmera banner listener. loadBannerAd works
 * out a pixel size from the extra bundle, creates an ATBannerView and stores it in mBannerView,
 * registers a listener, and starts the load. When the ad loads, the view is handed to the Velmera
 * material builder together with a revenue bundle built by TaKuBaseAdapter. isReady and destroy
 * both act on whichever view the most recent load created.
 */
package com.velmera.platform.adapters.taku;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.velmera.media.VelmeraAdapterError;
import com.velmera.media.VelmeraConfig;
import com.velmera.media.Logger;
import com.velmera.media.adapter.VelmeraBannerAdAdapter;
import com.velmera.media.adapter.listener.VelmeraBannerListener;
import com.velmera.media.adapter.params.VelmeraPlatformParams;
import com.velmera.media.bannerAd.VelmeraBannerMaterial;
import com.velmera.utils.VelmeraUtils;
import com.anythink.banner.api.ATBannerExListener;
import com.anythink.banner.api.ATBannerView;
import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATNetworkConfirmInfo;
import com.anythink.core.api.AdError;

import java.util.HashMap;

public class TaKuBannerAdapter extends TaKuBaseAdapter implements VelmeraBannerAdAdapter {

    @Nullable
    private ATBannerView mBannerView;

    public TaKuBannerAdapter(Logger mLogger) {
        super(mLogger);
    }

    @Override
    public void loadBannerAd(@NonNull final VelmeraPlatformParams responseParams, @Nullable Activity activity, @NonNull final VelmeraBannerListener listener) {
        // A missing width or height key defaults to 0, and a 0 in either one triggers the fallback
        // size below.
        int width = responseParams.getCustomExtraParameters().getInt(VelmeraConfig.KEY.AD_WIDTH, 0);
        int height = responseParams.getCustomExtraParameters().getInt(VelmeraConfig.KEY.AD_HEIGHT, 0);
        if (width == 0 || height == 0 ) { // 宽或高缺失时：宽取屏幕宽度，高按 6.4:1 计算
            width = getContext(activity).getResources().getDisplayMetrics().widthPixels;
            // This is float division followed by truncation. For example, a 1080 px screen width
            // gives 1080 / 6.4 = 168.75, which is cast down to a height of 168.
            height = (int) (width / 6.4F);
        }

        // Each load replaces mBannerView with a new view. The previous view is not destroyed here.
        mBannerView = new ATBannerView(getContext(activity));
        mBannerView.setPlacementId(responseParams.adUnitId()); // 设置 slotid
        HashMap<String, Object> localMap = new HashMap<String, Object>();
        // The chosen pixel size reaches TaKu as local extras under key_width and key_height, and
        // these are set before the load starts.
        localMap.put("key_width", width);
        localMap.put("key_height", height);
        mBannerView.setLocalExtra(localMap);

        // The deeplink, download-confirm and auto-refresh callbacks are left empty, so those
        // events never reach the Velmera listener.
        mBannerView.setBannerAdListener(new ATBannerExListener() {
            @Override
            public void onDeeplinkCallback(boolean b, ATAdInfo atAdInfo, boolean b1) {

            }

            @Override
            public void onDownloadConfirm(Context context, ATAdInfo atAdInfo, ATNetworkConfirmInfo atNetworkConfirmInfo) {

            }

            @Override
            public void onBannerLoaded() {
                // The same view is passed as both builder arguments. If building throws, the error
                // is printed and reported as a load failure.
                try {
                    listener.onAdViewLoaded(new VelmeraBannerMaterial.Builder(mBannerView, mBannerView).build(), getLoadBundle(mBannerView.checkAdStatus()));
                } catch (Exception e) {
                    System.err.print(e.getMessage());
                    listener.onAdViewLoadFailed(null, new VelmeraAdapterError(1000, e.getMessage()));
                }
            }

            @Override
            public void onBannerFailed(AdError adError) {
                // TaKu's error code goes through VelmeraUtils.safeToInt, and the full error info
                // becomes the message. No material is passed with the failure.
                listener.onAdViewLoadFailed(null, new VelmeraAdapterError(VelmeraUtils.safeToInt(adError.getCode()), adError.getFullErrorInfo()));
            }

            @Override
            public void onBannerClicked(ATAdInfo adInfo) {
                // Click, show and close are mapped to clicked, shown and collapsed. Each one
                // passes a null material to the listener.
                listener.onAdViewClicked(null);
            }

            @Override
            public void onBannerShow(ATAdInfo adInfo) {
                listener.onAdViewShow(null);
            }

            @Override
            public void onBannerClose(ATAdInfo atAdInfo) {
                listener.onAdViewCollapsed(null);
            }

            @Override
            public void onBannerAutoRefreshed(ATAdInfo atAdInfo) {

            }

            @Override
            public void onBannerAutoRefreshFail(AdError adError) {

            }
        });


        // Starts the asynchronous load. The result arrives later through one of the listener
        // callbacks above.
        mBannerView.loadAd();
    }

    @Override
    public boolean isReady() {
        // True only while the view holds a loaded ad: not before it loads, after it fails, or
        // after destroy().
        return mBannerView != null && mBannerView.checkAdStatus().getATTopAdInfo() != null;
    }

    @Override
    public void destroy() {
        // Does nothing if no load has run yet. The field still holds its reference after the view
        // is destroyed.
        if (mBannerView != null) mBannerView.destroy();
    }
}
