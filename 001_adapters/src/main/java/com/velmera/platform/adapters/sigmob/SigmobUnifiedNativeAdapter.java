/*
 * Adapts the SDK's unified native ad to the native-ad adapter contract and also serves as the
 * app-info source for download ads. loadNativeAd requests one ad, keeps the first returned item in
 * adData, and converts it into a VelmeraNativeMaterial. That material's binding callback runs
 * later, when the host attaches views: it records the host's listeners and registers media and
 * interaction callbacks with the SDK. The app-info fields, the listeners and adData are shared
 * state filled during load or bind and read by the getters, the SDK callbacks and the bid
 * callback. destroy clears adData, which makes isReady false.
 */
package com.velmera.platform.adapters.sigmob;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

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
import com.velmera.utils.VelmeraUtils;
import com.sigmob.sdk.base.models.SigImage;
import com.sigmob.windad.WindAdBiddingLossReason;
import com.sigmob.windad.WindAdError;
import com.sigmob.windad.natives.NativeADEventListener;
import com.sigmob.windad.natives.WindNativeAdData;
import com.sigmob.windad.natives.WindNativeAdRequest;
import com.sigmob.windad.natives.WindNativeUnifiedAd;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SigmobUnifiedNativeAdapter extends SigmobBaseAdapter implements VelmeraNativeAdAdapter, VelmeraNativeAppInfo {
    /**
     * Copied from the ad's app info in convertNativeAd and returned by the app-info getters. They
     * stay null when the ad carries no app info, and they keep values from an earlier ad if a
     * later one has none.
     */
    private String appName;
    private String authorName;
    private String versionName;
    private String permissionUrl;
    private String privacyAgreementUrl;
    private String iconUrl;
    private String functionDescUrl;
    /**
     * The first ad of the latest load; set in onAdLoad before conversion, cleared by destroy, and
     * required by binding and bid reporting.
     */
    @Nullable
    private WindNativeAdData adData;
    /**
     * The loader from the latest loadNativeAd call; bid win and loss notices go through it, not
     * through the ad data.
     */
    @Nullable
    private WindNativeUnifiedAd windNativeUnifiedAd;

    /**
     * Both are taken from the material when the host binds it. The SDK interaction callbacks read
     * mEventListener at event time, so they stay silent until binding has run.
     */
    private VelmeraAppDownLoadListener mDownloadListener = null;
    private VelmeraNativeEventListener mEventListener = null;

    public SigmobUnifiedNativeAdapter(Logger logger) {
        super(logger);
    }

    /**
     * Maps each SigImage to its URL in list order; a null list yields an empty list rather than
     * null, so the builder always gets a list.
     */
    private List<String> getImageList(List<SigImage> list) {
        List<String> images = new ArrayList<>();
        if (list != null) {
            for (int i = 0; i < list.size(); i++) {
                SigImage si = list.get(i);
                images.add(si.getImageUrl());
            }
        }
        return images;
    }

    @Override
    public void loadNativeAd(@NonNull VelmeraPlatformParams responseParams, @Nullable Activity activity, @Nullable VelmeraNativeAdAdapterListener listener) {
        mSpaceId = responseParams.adUnitId();
        isBidding = responseParams.isBiddingAd();
        WindNativeAdRequest nativeAdRequest = new WindNativeAdRequest(mSpaceId, null, null);
        windNativeUnifiedAd = new WindNativeUnifiedAd(nativeAdRequest);
        windNativeUnifiedAd.setNativeAdLoadListener(new WindNativeUnifiedAd.WindNativeAdLoadListener() {
            @Override
            public void onAdError(WindAdError windAdError, String placementId) {
                log(" loadUnifiedNativeAd onNativeLoadFail code:" + windAdError.getErrorCode() + " message:" + windAdError.getMessage());
                if (listener != null) {
                    listener.onNativeAdLoadFailed(null, changeError(windAdError));
                }
            }

            @Override
            public void onAdLoad(List<WindNativeAdData> list, String placementId) {
                try {
                    // A null or empty result counts as no fill rather than as an error.
                    if (list == null || list.isEmpty()) {
                        if (listener != null) {
                            listener.onNativeAdLoadFailed(null, VelmeraAdapterError.NO_FILL);
                        }
                        return;
                    }
                    // adData must be set before convertNativeAd, which builds the material from
                    // it; extra items in the list are ignored.
                    adData = list.get(0);
                    VelmeraNativeMaterial nativeAd = convertNativeAd(getContext(activity), responseParams.getAdInfo());
                    Bundle bundle = new Bundle();
                    // Revenue is the eCPM through safeToInt, stored as a double next to the SDK's
                    // currency; any exception in this block becomes a load failure with code 1000.
                    bundle.putDouble("revenue", VelmeraUtils.safeToInt(adData.getEcpm()));
                    bundle.putString("currency", adData.getCurrency());
                    log(" loadUnifiedNativeAd load success");
                    if (listener != null) {
                        if (nativeAd != null) {
                            listener.onNativeAdLoaded(nativeAd, bundle);
                        }
                    }
                } catch (Exception e) {
                    System.err.println(e.getMessage());
                    if (listener != null) {
                        listener.onNativeAdLoadFailed(null, new VelmeraAdapterError(1000, e.getMessage()));
                    }
                }
            }
        });
        windNativeUnifiedAd.loadAd(1);
    }

    public boolean isReady() {
        // True once an ad has arrived, until destroy.
        return adData != null;
    }

    private VelmeraNativeMaterial convertNativeAd(Context context, VelmeraAdInfo adInfo) {
        // Returns null only when no ad is held.
        if (adData != null) {
            if (adData.getAdAppInfo() != null) {
                appName = adData.getAdAppInfo().getAppName();
                authorName = adData.getAdAppInfo().getAuthorName();
                versionName = adData.getAdAppInfo().getVersionName();
                permissionUrl = adData.getAdAppInfo().getPermissionsUrl();
                privacyAgreementUrl = adData.getAdAppInfo().getPrivacyAgreementUrl();
                functionDescUrl = adData.getAdAppInfo().getDescriptionUrl();
            }
            // Interaction type 1 marks a download ad. This adapter is offered as app-info provider
            // only when the ad has app info, matching the fields filled just above. The binding
            // lambda runs later, when the host attaches the material to a view.
            VelmeraNativeMaterial.Builder builder = new VelmeraNativeMaterial.Builder()
                    .setMaterialObj(adData)
                    .setTitle(adData.getTitle())
                    .setDescriptionText(adData.getDesc())
                    .setIconImgUrl(adData.getIconUrl())
                    .setCallToAction(adData.getCTAText())
                    .setImageUrlList(getImageList(adData.getImageList()))
                    .isDownloadAd(adData.getInteractionType() == 1)
                    .setMediaView(adData.getAdView())
                    .setAdMaterialType(getAdType(adData.getAdPatternType()))
                    .setAdLogoBitmap(adData == null ? null : adData.getAdLogo())
                    .setAdNativeAppInfo(adData.getAdAppInfo() != null ? this : null)
                    .setAdNativeBinding((adMaterial, adView, clickViews, closeView) -> {
                        // The listeners are captured before binding so that the SDK callbacks
                        // registered in bindAdToRootContainer find them.
                        mDownloadListener = adMaterial.getDownLoadListener();
                        mEventListener = adMaterial.getEventListener();
                        bindAdToRootContainer(adMaterial, adView, clickViews, closeView, adInfo);
                    })
                    .setAdFrom("");
            return builder.build();

        }
        return null;
    }

    /**
     * Maps the SDK's pattern number to a material type: 1 gives VIDEO, 3 gives MULTIPLE_IMAGE, and
     * 0, 2 or any other number gives IMAGE.
     */
    private AdMaterialType getAdType(int createType) {
        switch (createType) {
            case 0:
            case 2:
                return AdMaterialType.IMAGE;
            case 1:
                return AdMaterialType.VIDEO;
            case 3:
                return AdMaterialType.MULTIPLE_IMAGE;
            default:
                return AdMaterialType.IMAGE;
        }
    }

    /**
     * Returns at once if the ad was destroyed or never loaded. Media binding happens only when the
     * root view's image slot is a ViewGroup; otherwise only interaction binding runs.
     */
    private void bindAdToRootContainer(VelmeraNativeMaterial adMaterial, VelmeraNativeAdView rootContainer, List<View> clickViews, View closeView, VelmeraAdInfo adInfo) {
        if (adData == null) {
            return;
        }
        if (rootContainer.getMutiImageView() instanceof ViewGroup) {
            adData.bindMediaView((ViewGroup) rootContainer.getMutiImageView(), new WindNativeAdData.NativeADMediaListener() {
                @Override
                public void onVideoLoad() {
                    if (adMaterial.getVideoListener() != null) {
                        adMaterial.getVideoListener().onVideoProgressUpdate(100, 100);
                    }
                }

                @Override
                public void onVideoError(WindAdError windAdError) {
                    if (adMaterial.getVideoListener() != null) {
                        adMaterial.getVideoListener().onVideoError(changeError(windAdError));
                    }
                }

                @Override
                public void onVideoStart() {
                    if (adMaterial.getVideoListener() != null) {
                        adMaterial.getVideoListener().onVideoStart();
                    }
                }

                @Override
                public void onVideoPause() {
                    if (adMaterial.getVideoListener() != null) {
                        adMaterial.getVideoListener().onVideoPause();
                    }
                }

                @Override
                public void onVideoResume() {
                    if (adMaterial.getVideoListener() != null) {
                        adMaterial.getVideoListener().onVideoResume();
                    }
                }

                @Override
                public void onVideoCompleted() {
                    if (adMaterial.getVideoListener() != null) {
                        adMaterial.getVideoListener().onVideoComplete();
                    }
                }
            });
        }
        // The same clickViews list is passed for both view-list parameters, and closeView goes to
        // the SDK as given.
        adData.bindViewForInteraction(rootContainer, clickViews, clickViews, closeView, new NativeADEventListener() {
            // Exposure becomes an impression and a click a native click, both with the root view
            // and ad info. Closing the detail page is reported as an ad close, opening it is not
            // reported, and errors are only logged.
            @Override
            public void onAdExposed() {
                if (mEventListener != null) {
                    mEventListener.onImpression(rootContainer, adInfo);
                }
            }

            @Override
            public void onAdClicked() {
                if (mEventListener != null) {
                    mEventListener.onNativeAdClick(rootContainer, adInfo);
                }
            }

            @Override
            public void onAdDetailShow() {

            }

            @Override
            public void onAdDetailDismiss() {
                if (mEventListener != null) {
                    mEventListener.onAdClose(rootContainer);
                }
            }

            @Override
            public void onAdError(WindAdError windAdError) {
                log(windAdError.getMessage());
            }
        });

    }

    /**
     * Nulls adData so isReady turns false and binding and bid reporting stop; the loader is
     * destroyed but its reference is kept.
     */
    @Override
    public void destroy() {
        if (adData != null) {
            adData.destroy();
            adData = null;
        }
        if (windNativeUnifiedAd != null) {
            windNativeUnifiedAd.destroy();
        }
    }

    /**
     * These getters return the values cached by convertNativeAd, or null until an ad with app info
     * has been converted.
     */
    @Nullable
    @Override
    public String getAppName() {
        return appName;
    }


    @Nullable
    @Override
    public String getAppVersion() {
        return versionName;
    }

    @Nullable
    @Override
    public String getAppPermissonUrl() {
        return permissionUrl;
    }

    @Nullable
    @Override
    public String getAppPrivacyUrl() {
        return privacyAgreementUrl;
    }

    @Override
    public String getFunctionUrl() {
        return functionDescUrl;
    }

    @Nullable
    @Override
    public String getPublisher() {
        return authorName;
    }


    /**
     * Works like the splash adapter's bid report but needs both a held ad and the loader; the
     * price comes from the ad's eCPM and the notices go to the loader. With no loss info, a loss
     * reports 1.5 times the own price: eCPM 80 gives 120. Exceptions are only logged.
     */
    @Override
    public void onBidingCallback(boolean isWin, @Nullable VelmeRaLossInfo velmeRaLossInfo) {
        super.onBidingCallback(isWin, velmeRaLossInfo);
        try {
            if (adData != null && windNativeUnifiedAd != null) {
                int price = VelmeraUtils.safeToInt(adData.getEcpm());
                Map<String, Object> map = new HashMap<>();
                if (isWin) {
                    map.put("AUCTION_PRICE", price);
                    map.put("HIGHEST_LOSS_PRICE", velmeRaLossInfo == null ? price : (int) velmeRaLossInfo.winPrice);
                    map.put("CURRENCY", "CNY");
                    windNativeUnifiedAd.sendWinNotificationWithInfo(map);
                } else {
                    price = velmeRaLossInfo == null ? (int) (price * 1.5) : (int) velmeRaLossInfo.winPrice;
                    map.put("AUCTION_PRICE", price);
                    map.put("CURRENCY", "CNY");
                    map.put("LOSS_REASON", WindAdBiddingLossReason.LOSS_REASON_LOW_PRICE.getCode());
                    map.put("ADN_ID", "10001");
                    windNativeUnifiedAd.sendLossNotificationWithInfo(map);
                }
            }
        } catch (Exception e) {
            log(TAG + " , onBidingCallback Exception " + e);
        }

    }

}
