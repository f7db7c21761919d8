/*
 * Wraps a single feed ad loaded through the openadsdk library so the mediation layer can treat it
 * as a native ad, and answers app-info queries from that ad's compliance info. loadNativeAd
 * requests one ad, stores it and its compliance info in fields, and hands the listener a material
 * object plus a revenue bundle. When the host later binds a view, the material's binding callback
 * copies the host's download and event listeners into fields and registers the view, so the ad's
 * click, show and download callbacks can reach the host. destroy clears only those two listener
 * fields.
 */
package com.velmera.platform.adapters.csj;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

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
import com.velmera.utils.BundleUtils;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.ComplianceInfo;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.bytedance.sdk.openadsdk.TTImage;
import com.bytedance.sdk.openadsdk.TTNativeAd;
import com.bytedance.sdk.openadsdk.mediation.ad.MediationAdSlot;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * Adapts one CSJ feed ad to the Velmera native interface, and also serves as its app info, backed by
 * the ad's compliance info.
 */
public class CSJUnifiedNativeAdapter extends CSJBaseAdapter implements VelmeraNativeAdAdapter, VelmeraNativeAppInfo {

    /**
     * Passes the logger to the base adapter, whose log method every step here uses.
     */
    public CSJUnifiedNativeAdapter(Logger mLogger) {
        super(mLogger);
    }

    /**
     * Set only when the host binds the material and cleared by destroy; each download callback
     * checks it for null, so progress reported after destroy is dropped.
     */
    @Nullable
    private VelmeraAppDownLoadListener mDownloadListener = null;
    /**
     * Filled and cleared together with mDownloadListener; click and show callbacks are dropped
     * while it is null.
     */
    @Nullable
    private VelmeraNativeEventListener mEventListener = null;
    /**
     * Holds the first ad from the most recent successful load; isReady and the binding callback
     * both read it.
     */
    @Nullable
    private TTFeedAd ttFeedAd;
    /**
     * When null, every app-info getter returns an empty string and the material is not marked as a
     * download ad.
     */
    @Nullable
    private ComplianceInfo complianceInfo = null;

    /**
     * Stores the unit id and bidding flag in base-class fields before loading, then reports the
     * result only through the listener, asynchronously from the SDK callback.
     */
    @Override
    public void loadNativeAd(@NonNull VelmeraPlatformParams responseParams, @Nullable Activity activity, @NonNull VelmeraNativeAdAdapterListener listener) {
        mSpaceId = responseParams.adUnitId();
        isBidding = responseParams.isBiddingAd();
        log(" start loadUnifiedNativeAd  spaceId:" + mSpaceId);
        // If the ad manager returns no loader, no request is made and the listener receives no
        // callback at all.
        TTAdNative adNativeLoader = TTAdSdk.getAdManager().createAdNative(getContext(activity));
        MediationAdSlot mediationAdSlot = new MediationAdSlot.Builder().setMuted(BundleUtils.isMuted(responseParams.getCustomExtraParameters())).build();

        // Only one ad is requested because onFeedAdLoad uses just the first element of the
        // returned list.
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(mSpaceId)
                .setAdCount(1)
                .setMediationAdSlot(mediationAdSlot)
                .build();
        if (adNativeLoader != null) {
            adNativeLoader.loadFeedAd(adSlot, new TTAdNative.FeedAdListener() {
                @Override
                public void onError(int code, String message) {
                    log(" loadUnifiedNativeAd onNativeLoadFail code:" + code + " message:" + message);
                    listener.onNativeAdLoadFailed(null, new VelmeraAdapterError(code, message));
                }

                @Override
                public void onFeedAdLoad(List<TTFeedAd> ads) {
                    try {
                        log(" loadUnifiedNativeAd onNativeExpressAdLoad");
                        // A null or empty result counts as a failed load, so no fields are changed
                        // in that case.
                        if (ads == null || ads.isEmpty()) {
                            listener.onNativeAdLoadFailed(null, VelmeraAdapterError.BAD_REQUEST);
                            log(" loadUnifiedNativeAd load error: BAD_REQUEST");
                            return;
                        }
                        // These assignments replace the previous ad, so after a second load the
                        // getters and isReady describe the newer ad.
                        ttFeedAd = ads.get(0);
                        complianceInfo = ttFeedAd.getComplianceInfo();
                        TTImage icon = ttFeedAd.getIcon();
                        String iconUrl = null;
                        if (icon != null) {
                            iconUrl = icon.getImageUrl();
                        }
                        VelmeraNativeMaterial nativeMaterial = new VelmeraNativeMaterial.Builder()
                                .setTitle(ttFeedAd.getTitle())
                                .setMaterialObj(ttFeedAd)
                                .setDescriptionText(ttFeedAd.getDescription())
                                .setIconImgUrl(iconUrl)
                                .setCallToAction(ttFeedAd.getButtonText())
                                .setImageUrlList(getImagesUrl(ttFeedAd))
                                .setMainImageUrl(getMainImageUrl(ttFeedAd))
                                .setAdLogoBitmap(ttFeedAd.getAdLogo())
                                .setAdMaterialType(getImageType(ttFeedAd.getImageMode()))
                                .isDownloadAd(complianceInfo !=null)
                                .setAdNativeAppInfo(CSJUnifiedNativeAdapter.this)
                                .setAdNativeBinding((velmeraNativeMaterial, adView, clickView, closeView) -> {
                                    mDownloadListener = velmeraNativeMaterial.getDownLoadListener();
                                    mEventListener = velmeraNativeMaterial.getEventListener();
                                    // Reads the field at bind time, so it binds whichever ad the
                                    // latest load stored.
                                    bindAdToRootContainer(ttFeedAd, adView, clickView, responseParams.getAdInfo());
                                }).setAdFrom(ttFeedAd.getSource())
                                .build();
                        // Revenue comes from the base class's getEcpm and the currency is fixed,
                        // so the host gets the same currency for every ad.
                        Bundle bundle = new Bundle();
                        bundle.putDouble("revenue", getEcpm());
                        bundle.putString("currency", "CNY");
                        log(" loadUnifiedNativeAd load success");
                        listener.onNativeAdLoaded(nativeMaterial, bundle);
                    } catch (Exception e) {
                        System.err.println(e.getMessage());
                        listener.onNativeAdLoadFailed(null, new VelmeraAdapterError(1000, e.getMessage()));
                    }
                }
            });
        }
    }

    /**
     * Keeps ttFeedAd and complianceInfo, so isReady and the app-info getters still answer after
     * destroy.
     */
    @Override
    public void destroy() {
        mDownloadListener = null;
        mEventListener = null;
    }

    /**
     * The main image is the first entry of the image list; a null or empty list gives null.
     */
    private String getMainImageUrl(TTFeedAd ttFeedAd) {
        List<TTImage> list = ttFeedAd.getImageList();
        if (list != null && !list.isEmpty()) {
            TTImage ttImage = list.get(0);
            return ttImage.getImageUrl();
        }
        return null;
    }

    // 5 and 15: video image modes, 4: group image mode
    public AdMaterialType getImageType(int type) {
        if (type == 5 || type == 15) {
            return AdMaterialType.VIDEO;
        } else if (type == 4) {
            return AdMaterialType.MULTIPLE_IMAGE;
        } else {
            return AdMaterialType.IMAGE;
        }
    }

    /**
     * Returns null, not an empty list, when there is no ad or no image; null entries are skipped,
     * so [a, null, b] yields the URLs of a and b only.
     */
    public List<String> getImagesUrl(TTFeedAd ttFeedAd) {
        if (ttFeedAd == null) {
            return null;
        }
        List<TTImage> list = ttFeedAd.getImageList();
        if (list == null || list.isEmpty()) {
            return null;
        }
        List<String> rList = new ArrayList<>();
        for (TTImage imgData : list) {
            if (imgData == null) continue;
            rList.add(imgData.getImageUrl());
        }
        return rList;
    }

    @Override
    public boolean isReady() {
        // True only after a successful load and when the ad's mediation manager exists and reports
        // ready.
        return ttFeedAd != null && ttFeedAd.getMediationManager() != null && ttFeedAd.getMediationManager().isReady();
    }

    /**
     * Attaches a download listener only for download-type ads, then registers the view so clicks
     * and impressions are forwarded to the host.
     */
    public void bindAdToRootContainer(TTFeedAd feedAd, VelmeraNativeAdView adViewSrc, List<View> clickViews, @NonNull VelmeraAdInfo adInfo) {
        if (feedAd == null) {
            return;
        }
        // 4: download interaction type
        if (feedAd.getInteractionType() == 4) {
            // onIdle forwards nothing; each other callback forwards only while a host download
            // listener is set.
            feedAd.setDownloadListener(new TTAppDownloadListener() {
                @Override
                public void onIdle() {

                }

                @Override
                public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                    if (mDownloadListener != null) {
                        // Passes the current byte count, not a share of totalBytes: 300 of 1000
                        // bytes reports 300.
                        mDownloadListener.onDownloadProgressUpdate((int) currBytes);
                    }
                }

                @Override
                public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
                    if (mDownloadListener != null) {
                        mDownloadListener.onDownloadPaused((int) currBytes);
                    }
                }

                @Override
                public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
                    if (mDownloadListener != null) {
                        // The failure carries code 1000 with the app name as its message.
                        mDownloadListener.onDownloadFailed(new VelmeraAdapterError(1000, appName));
                    }
                }

                @Override
                public void onDownloadFinished(long totalBytes, String fileName, String appName) {
                    if (mDownloadListener != null) {
                        mDownloadListener.onDownloadFinished();
                    }
                }

                @Override
                public void onInstalled(String fileName, String appName) {
                    if (mDownloadListener != null) {
                        mDownloadListener.onInstalled();
                    }
                }
            });
        }
        // The registered listener holds the view only weakly, so it does not keep the view alive;
        // once the view is collected, click and show events are not forwarded.
        WeakReference<VelmeraNativeAdView> adView = new WeakReference<>(adViewSrc);
        feedAd.registerViewForInteraction(adViewSrc, clickViews, null, null, new TTNativeAd.AdInteractionListener() {
            @Override
            public void onAdClicked(View view, TTNativeAd ad) {
                log("loadUnifiedNativeAd onAdClicked");
                if (mEventListener != null && adView.get() != null) {
                    mEventListener.onNativeAdClick(adView.get(), adInfo);
                }
            }

            // Creative clicks are reported to the host exactly like ordinary clicks.
            @Override
            public void onAdCreativeClick(View view, TTNativeAd ad) {
                log("loadUnifiedNativeAd onAdCreativeClick");
                if (mEventListener != null && adView.get() != null) {
                    mEventListener.onNativeAdClick(adView.get(), adInfo);
                }
            }

            // The SDK's show callback is what the host receives as an impression.
            @Override
            public void onAdShow(TTNativeAd ad) {
                log("loadUnifiedNativeAd  onAdShow");
                if (mEventListener != null && adView.get() != null) {
                    mEventListener.onImpression(adView.get(), adInfo);
                }
            }
        });
    }

    /**
     * Each app-info getter reads one compliance field and returns an empty string when the loaded
     * ad had no compliance info or nothing has loaded yet.
     */
    @Override
    public String getFunctionUrl() {
        if (complianceInfo != null) {
            return complianceInfo.getFunctionDescUrl();
        }
        return "";
    }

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
            return complianceInfo.getAppVersion();
        }
        return "";
    }

    @Override
    public String getAppPermissonUrl() {
        if (complianceInfo != null) {
            return complianceInfo.getPermissionUrl();
        }
        return "";
    }

    @Override
    public String getAppPrivacyUrl() {
        if (complianceInfo != null) {
            return complianceInfo.getPrivacyUrl();
        }
        return "";
    }

    @Override
    public String getPublisher() {
        if (complianceInfo != null) {
            return complianceInfo.getDeveloperName();
        }
        return "";
    }
}
