/*
 * Wraps the SDK's unified native ad for the VelmeraNativeAdAdapter contract and also acts as the
 * VelmeraNativeAppInfo for the loaded ad. loadNativeAd requests an ad. On success it keeps the
 * first item and its compliance info, builds a VelmeraNativeMaterial around a new
 * NativeAdContainer, and reports that material with revenue extras. When the host binds its views,
 * the material's binding callback stores the host's listeners and calls bindAdToRootContainer,
 * which attaches the ad to the container and forwards exposure and click events. onBidingCallback
 * and destroy both act on the same stored ad.
 */
package com.velmera.platform.adapters.gdt;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.velmera.media.VelmeRaLossInfo;
import com.velmera.media.AdMaterialType;
import com.velmera.media.VelmeraAdInfo;
import com.velmera.media.VelmeraAdapterError;
import com.velmera.media.Logger;
import com.velmera.media.adapter.VelmeraNativeAdAdapter;
import com.velmera.media.adapter.listener.VelmeraNativeAdAdapterListener;
import com.velmera.media.adapter.params.VelmeraPlatformParams;
import com.velmera.media.nativeAd.VelmeraAppDownLoadListener;
import com.velmera.media.nativeAd.VelmeraNativeAdView;
import com.velmera.media.nativeAd.VelmeraNativeAppInfo;
import com.velmera.media.nativeAd.VelmeraNativeEventListener;
import com.velmera.media.nativeAd.VelmeraNativeMaterial;
import com.qq.e.ads.nativ.NativeADEventListener;
import com.qq.e.ads.nativ.NativeADUnifiedListener;
import com.qq.e.ads.nativ.NativeUnifiedAD;
import com.qq.e.ads.nativ.NativeUnifiedADAppMiitInfo;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.ads.nativ.widget.NativeAdContainer;
import com.qq.e.comm.constants.LoadAdParams;
import com.qq.e.comm.util.AdError;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.List;

/** 原生 */
public class GDTUnifiedNativeAdapter extends GDTBaseAdapter
        implements VelmeraNativeAdAdapter, VelmeraNativeAppInfo {

    /**
     * This holds the ad from the latest successful load. isReady, destroy, onBidingCallback and
     * the binding callback all read this field.
     */
    @Nullable private NativeUnifiedADData nativeUnifiedADData;
    /**
     * Backs the VelmeraNativeAppInfo getters. Each getter returns "" while this is null.
     */
    private NativeUnifiedADAppMiitInfo complianceInfo;
    @Nullable private VelmeraAppDownLoadListener mDownloadListener = null;
    /**
     * Taken from the host at binding time and read by the exposure and click callbacks. destroy
     * clears it, after which those events are dropped.
     */
    @Nullable private VelmeraNativeEventListener mEventListener = null;
    /**
     * A new container is created for each successful load. It is handed to the material as its
     * container view and also passed to bindAdToView.
     */
    @Nullable private NativeAdContainer nativeAdContainer;

    public GDTUnifiedNativeAdapter(Logger mLogger) {
        super(mLogger);
    }

    @Override
    public void loadNativeAd(
            @NonNull VelmeraPlatformParams responseParams,
            @Nullable Activity activity,
            @Nullable VelmeraNativeAdAdapterListener listener) {
        mSpaceId = responseParams.adUnitId();
        isBidding = responseParams.isBiddingAd();
        NativeUnifiedAD adManager =
                new NativeUnifiedAD(getContext(activity), mSpaceId, new NativeADUnifiedListener() {
                    @Override
                    public void onADLoaded(List<NativeUnifiedADData> list) {
                        try {
                            log(" loadUnifiedNativeAd onNativeExpressAdLoad");
                            // A null or empty list is treated as a BAD_REQUEST load failure. The
                            // listener parameter is nullable, so every report to it is guarded.
                            if (list == null || list.isEmpty()) {
                                if (listener != null) {
                                    listener.onNativeAdLoadFailed(null, VelmeraAdapterError.BAD_REQUEST);
                                }
                                log(" loadUnifiedNativeAd load error: BAD_REQUEST");
                                return;
                            }

                            // Only the first element is used, which matches the count of 1 passed
                            // to loadData below.
                            nativeUnifiedADData = list.get(0);
                            if (nativeUnifiedADData != null) {
                                // The compliance info is saved before the material is built,
                                // because the material receives this adapter as its app info and
                                // reads its getters.
                                complianceInfo = nativeUnifiedADData.getAppMiitInfo();

                                String iconUrl = nativeUnifiedADData.getIconUrl();

                                nativeAdContainer = new NativeAdContainer(
                                        getContext(activity));
                                VelmeraNativeMaterial nativeMaterial =
                                        new VelmeraNativeMaterial.Builder()
                                                .setAdContainerView(nativeAdContainer)
                                                .setMaterialObj(nativeUnifiedADData)
                                                .setTitle(nativeUnifiedADData.getTitle())
                                                .setDescriptionText(nativeUnifiedADData.getDesc())
                                                .setIconImgUrl(iconUrl)
                                                .setAdMaterialType(
                                                        getAdType(nativeUnifiedADData.getAdPatternType()))
                                                .setCallToAction(nativeUnifiedADData != null ? nativeUnifiedADData.getButtonText() : null)
                                                .setImageUrlList(nativeUnifiedADData.getImgList())
                                                .setMainImageUrl(nativeUnifiedADData.getImgUrl())
                                                .isDownloadAd(nativeUnifiedADData.isAppAd())
                                                .setAdNativeAppInfo(GDTUnifiedNativeAdapter.this)
                                                .setAdLogoBitmap(null)
                                                .setAdNativeBinding((src,
                                                                     adViewSrc, clickView,
                                                                     privacyInfoView) -> {
                                                    // This runs when the host binds its views, not at
                                                    // load time. It reads the nativeUnifiedADData field
                                                    // at that moment, and any exception is printed
                                                    // instead of being thrown back to the host.
                                                    try {
                                                        mDownloadListener = src.getDownLoadListener();
                                                        mEventListener = src.getEventListener();
                                                        bindAdToRootContainer(nativeUnifiedADData, adViewSrc, clickView,
                                                                responseParams.getAdInfo());
                                                    } catch (Exception e) {
                                                        System.err.println(e.getMessage());
                                                    }
                                                })
                                                .setAdFrom("")
                                                .build();

                                // For example, getECPM 80 gives revenue 80.0 and currency CNY in
                                // the extras passed with the material.
                                int eCPM = nativeUnifiedADData.getECPM();
                                Bundle extra = new Bundle();
                                extra.putDouble("revenue", eCPM);
                                extra.putString("currency", "CNY");

                                log(" loadUnifiedNativeAd load success");
                                if (listener != null) {
                                    listener.onNativeAdLoaded(nativeMaterial, extra);
                                }
                            }
                        } catch (Throwable e) {
                            log(e.toString());
                        }
                    }

                    // If adError is null, the failure is reported with code 0 and an empty
                    // message.
                    @Override
                    public void onNoAD(AdError adError) {
                        int errCode = 0;
                        String message = "";
                        if (adError != null) {
                            errCode = adError.getErrorCode();
                            message = adError.getErrorMsg();
                        }
                        log(" loadUnifiedNativeAd onNativeLoadFail code:" + errCode + " message:" + message);
                        if (listener != null) {
                            listener.onNativeAdLoadFailed(null, new VelmeraAdapterError(errCode, message));
                        }
                    }
                });
        LoadAdParams loadAdParams = new LoadAdParams();
        // The request starts here, and its outcome arrives through the listener above.
        adManager.loadData(1, loadAdParams);
    }

    /**
     * Pattern type 2 maps to VIDEO and 4 maps to IMAGE. Any other value, such as 1, falls through
     * to MULTIPLE_IMAGE.
     */
    private AdMaterialType getAdType(int adPatternType) {
        if (adPatternType == 2) {
            return AdMaterialType.VIDEO;
        } else if (adPatternType == 4) {
            return AdMaterialType.IMAGE;
        } else {
            return AdMaterialType.MULTIPLE_IMAGE;
        }
    }

    @Override
    public boolean isReady() {
        // The adapter is ready only when a loaded ad exists and the SDK still reports it valid.
        return nativeUnifiedADData != null && nativeUnifiedADData.isValid();
    }

    @Override
    public void destroy() {
        // The ad is destroyed but the field is kept, so isReady then depends on what isValid
        // returns for a destroyed ad.
        if (nativeUnifiedADData != null) {
            nativeUnifiedADData.destroy();
        }
        if (nativeAdContainer != null) {
            nativeAdContainer = null;
        }
        mDownloadListener = null;
        mEventListener = null;
    }


    /**
     * Each app-info getter returns one field of the saved compliance info, or "" when no ad has
     * loaded.
     */
    @Override
    public String getAppName() {
        if (complianceInfo != null) {
            return complianceInfo.getAppName();
        }
        return "";
    }

    @Override
    public String getAppVersion() {
        if (complianceInfo != null) {
            return complianceInfo.getVersionName();
        }
        return "";
    }

    @Override
    public String getAppPermissonUrl() {
        if (complianceInfo != null) {
            return complianceInfo.getPermissionsUrl();
        }
        return "";
    }

    /**
     * The function URL is taken from the compliance info's description URL.
     */
    @Nullable
    @Override
    public String getFunctionUrl() {
        if (complianceInfo != null) {
            return complianceInfo.getDescriptionUrl();
        }
        return "";
    }

    @Override
    public String getAppPrivacyUrl() {
        if (complianceInfo != null) {
            return complianceInfo.getPrivacyAgreement();
        }
        return "";
    }

    /**
     * The publisher is taken from the compliance info's author name.
     */
    @Override
    public String getPublisher() {
        if (complianceInfo != null) {
            return complianceInfo.getAuthorName();
        }
        return "";
    }

    /**
     * Returns without binding when adData is null. The host view is held only through a
     * WeakReference, so the listener set below does not keep it strongly reachable. adViewSrc
     * supplies only the context, while the ad itself is bound to nativeAdContainer.
     */
    public void bindAdToRootContainer(
            NativeUnifiedADData adData,
            @NonNull VelmeraNativeAdView adViewSrc,
            @Nullable List<View> clickViews,
            @NonNull VelmeraAdInfo adInfo) {
        if (adData == null) {
            return;
        }
        WeakReference<VelmeraNativeAdView> adView = new WeakReference<>(adViewSrc);
        adData.bindAdToView(adViewSrc.getContext(), nativeAdContainer, null, clickViews);
        adData.setNativeAdEventListener(
                new NativeADEventListener() {
                    @Override
                    public void onADExposed() {
                        log("loadUnifiedNativeAd  onAdShow");
                        // An event is forwarded only while the host listener is still set and the
                        // host view has not been collected.
                        if (mEventListener != null && adView.get() != null) {
                            mEventListener.onImpression(adView.get(), adInfo);
                        }
                    }

                    @Override
                    public void onADClicked() {
                        log("loadUnifiedNativeAd onAdClicked");
                        if (mEventListener != null && adView.get() != null) {
                            mEventListener.onNativeAdClick(adView.get(), adInfo);
                        }
                    }

                    // SDK errors and status changes are only logged and never reach the host.
                    @Override
                    public void onADError(AdError adError) {
                        log("loadUnifiedNativeAd onADError");
                    }

                    @Override
                    public void onADStatusChanged() {
                        log("loadUnifiedNativeAd onADStatusChanged");
                    }
                });
    }

    @Override
    public void onBidingCallback(boolean isWin, @Nullable VelmeRaLossInfo baseBidLossInfo) {
        super.onBidingCallback(isWin, baseBidLossInfo);

        // Example with eCPM 200 and no loss info: a win reports expectCostPrice 200 and
        // highestLossPrice 199; a loss reports winPrice 300.0 as a double. When loss info is
        // present, its winPrice is cast to int in both cases.
        try {
            if (this.nativeUnifiedADData != null) {
                HashMap<String, Object> map = new HashMap<>();
                int eCPM = nativeUnifiedADData.getECPM();
                if (isWin) {
                    log("GDTSDK sendWinNotification ecpm:" + eCPM);
                    map.put("expectCostPrice", eCPM);
                    map.put(
                            "highestLossPrice",
                            baseBidLossInfo != null ? (int) baseBidLossInfo.winPrice : eCPM - 1);
                    nativeUnifiedADData.sendWinNotification(map);
                } else {
                    map.put(
                            "winPrice",
                            baseBidLossInfo != null ? (int) baseBidLossInfo.winPrice : eCPM * 1.5d);
                    map.put("lossReason", "2");
                    nativeUnifiedADData.sendLossNotification(map);
                }
            }
        } catch (Exception e) {
            log(TAG + ",onBidingCallback Exception " + e);
        }
    }
}
