/*
 * Loads a GDT banner view, forwards its events to the mediation listener and reports bid outcomes
 * for it. loadBannerAd stores a new UnifiedBannerView in mBannerView before calling loadAD. The
 * view's listener reports it as loaded material, with the eCPM as revenue in CNY.
 * onBidingCallback, isReady and destroy all work on that stored view, so they act only after a
 * load has created it, and each load replaces it.
 */
package com.velmera.platform.adapters.gdt;

import android.app.Activity;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.velmera.media.VelmeRaLossInfo;
import com.velmera.media.VelmeraAdapterError;
import com.velmera.media.Logger;
import com.velmera.media.adapter.VelmeraBannerAdAdapter;
import com.velmera.media.adapter.listener.VelmeraBannerListener;
import com.velmera.media.adapter.params.VelmeraPlatformParams;
import com.velmera.media.bannerAd.VelmeraBannerMaterial;
import com.qq.e.ads.banner2.UnifiedBannerADListener;
import com.qq.e.ads.banner2.UnifiedBannerView;
import com.qq.e.comm.util.AdError;

import java.util.HashMap;

/**
 * @Description 腾讯广告 Banner 适配器
 */
public class GDTBannerAdapter extends GDTBaseAdapter implements VelmeraBannerAdAdapter {

    /**
     * Null until the first load. The listener callbacks, bidding, isReady and destroy all read
     * this one field.
     */
    @Nullable
    private UnifiedBannerView mBannerView;

    public GDTBannerAdapter(Logger logger) {
        super(logger);
    }

    /**
     * 加载广告
     *
     * @param responseParams     自定义参数
     * @param activity           Activity上下文
     * @param bannerAdapterListener 广告事件监听
     */
    public void loadBannerAd(@NonNull final VelmeraPlatformParams responseParams,
                              @Nullable final Activity activity,
                              @NonNull final VelmeraBannerListener bannerAdapterListener) {
        log("loadBannerAd");
        // The activity goes straight to the SDK view. The field is assigned before loadAD at the
        // end, so callbacks from that load can read mBannerView.
        mBannerView = new UnifiedBannerView(activity, responseParams.adUnitId(), new UnifiedBannerADListener() {

            @Override
            public void onNoAD(AdError error) {
                bannerAdapterListener.onAdViewLoadFailed(null, new VelmeraAdapterError(error.getErrorCode(), error.getErrorMsg()));
                log("onNoAD");
            }

            @Override
            public void onADReceive() {
                log("onADReceive");
                try {
                    // If no view is stored, the receipt is turned into a NO_FILL load failure.
                    if (null == mBannerView) {
                        bannerAdapterListener.onAdViewLoadFailed(null, VelmeraAdapterError.NO_FILL);
                    } else {
                        // Revenue is the view's eCPM as a double in CNY; a getECPM() of 350 gives
                        // revenue 350.0.
                        int ecpm = mBannerView.getECPM();
                        Bundle bundle = new Bundle();
                        bundle.putDouble("revenue", ecpm);
                        bundle.putString("currency", "CNY");
                        bannerAdapterListener.onAdViewLoaded(
                                new VelmeraBannerMaterial.Builder(mBannerView, mBannerView).build(),
                                bundle);
                    }
                } catch (Exception ex) {
                    System.err.print(ex.getMessage());
                }
            }

            @Override
            public void onADExposure() {
                log("onADExposure");
                bannerAdapterListener.onAdViewShow(null);
            }

            @Override
            public void onADClosed() {
                // The SDK's close event is reported as the banner collapsing.
                bannerAdapterListener.onAdViewCollapsed(null);
            }

            @Override
            public void onADClicked() {
                log("onADClicked");
                bannerAdapterListener.onAdViewClicked(null);
            }

            @Override
            public void onADLeftApplication() {
            }

        });
        mBannerView.loadAD();
    }

    @Override
    public void onBidingCallback(boolean result, @Nullable VelmeRaLossInfo lossInfo) {
        // The base handler runs first. A notification is sent only if a view exists.
        super.onBidingCallback(result, lossInfo);
        try {
            if (mBannerView != null) {
                HashMap<String, Object> biddingDataMap = new HashMap<>();
                int ecpm = mBannerView.getECPM();
                if (result) {
                    log("GDTSDK sendWinNotification ecpm:" + ecpm);
                    // On a win, expectCostPrice is this view's eCPM. highestLossPrice is the loss
                    // info's winPrice cast to int, or the eCPM minus one when there is no loss
                    // info; an eCPM of 200 gives 199.
                    biddingDataMap.put("expectCostPrice", ecpm);
                    biddingDataMap.put("highestLossPrice", lossInfo!=null ? (int)lossInfo.winPrice : ecpm - 1);
                    mBannerView.sendWinNotification(biddingDataMap);
                }else{
                    // On a loss, winPrice falls back to the eCPM times 1.5 when there is no loss
                    // info, so 200 gives 300.0. lossReason is sent as the string "2".
                    biddingDataMap.put("winPrice", lossInfo!=null ? (int)lossInfo.winPrice : ecpm * 1.5);
                    biddingDataMap.put("lossReason", "2");
                    mBannerView.sendLossNotification(biddingDataMap);
                }
            }
        } catch (Exception e) {
            // Any failure reading the eCPM or sending the notice is logged and swallowed, so the
            // bidding flow continues.
            log(TAG + ", onBidingCallback  Exception " + e);
        }
    }

    public boolean isReady() {
        // Ready needs a loaded view that the SDK still reports as valid.
        return mBannerView != null && mBannerView.isValid();
    }

    public void destroy() {
        log("destroy");
        if (mBannerView != null) {
            mBannerView.destroy();
        }
    }

}
