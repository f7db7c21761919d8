/*
 * Adapts the KsAdSDK native ad to the mediation layer's VelmeraNativeAdAdapter contract.
 * loadNativeAd requests one ad for the numeric unit id and turns the first result into a
 * VelmeraNativeMaterial with title, description, media view, logo, image URLs and app info. It
 * hands that material to the listener together with a revenue Bundle. The material carries a
 * binding callback: when the host later binds its views, the callback registers them with the ad
 * and forwards clicks, impressions and download progress to the material's own listeners. The
 * loaded ad is also kept in mNativeAd, which isReady and onBidingCallback read, so bidding results
 * apply to the most recent load.
 */
package com.velmera.platform.adapters.ks;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.velmera.adx.view.AxImageView;
import com.velmera.media.VelmeRaLossInfo;
import com.velmera.media.VelmeRaPlatform;
import com.velmera.media.AdMaterialType;
import com.velmera.media.VelmeraAdapterError;
import com.velmera.media.Logger;
import com.velmera.media.adapter.VelmeraNativeAdAdapter;
import com.velmera.media.adapter.listener.VelmeraNativeAdAdapterListener;
import com.velmera.media.adapter.params.VelmeraPlatformParams;
import com.velmera.media.nativeAd.VelmeraNativeAppInfo;
import com.velmera.media.nativeAd.VelmeraNativeMaterial;
import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsApkDownloadListener;
import com.kwad.sdk.api.KsImage;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsNativeAd;
import com.kwad.sdk.api.KsScene;
import com.kwad.sdk.api.model.AdExposureFailedReason;

import java.util.ArrayList;
import java.util.List;

public class KSNativeAdapter extends KSBaseAdapter implements VelmeraNativeAdAdapter {
    /**
     * Holds the most recently loaded ad. It is null before any load and after a load whose first
     * entry was null; destroy leaves it as it is.
     */
    @Nullable
    private KsNativeAd mNativeAd;

    public KSNativeAdapter(Logger mLogger) {
        super(mLogger);
    }

    @Override
    public void loadNativeAd(@NonNull VelmeraPlatformParams responseParams, @Nullable Activity activity, @NonNull VelmeraNativeAdAdapterListener listener) {
        // Long.parseLong throws NumberFormatException for a non-numeric unit id. That happens
        // before the request and outside any catch, so the exception reaches the caller rather
        // than the listener. adNum(1) asks for a single ad, and only the first list entry is used.
        KsScene scene = new KsScene.Builder(Long.parseLong(responseParams.adUnitId()))
                .adNum(1)
                .build();
        KsAdSDK.getLoadManager().loadNativeAd(scene, new KsLoadManager.NativeAdListener() {
            @Override
            public void onError(int code, String msg) {
                // The SDK error code and message pass through unchanged, and no Bundle is supplied
                // with the failure.
                listener.onNativeAdLoadFailed(null, new VelmeraAdapterError(code, msg));
            }

            @Override
            public void onNativeAdLoad(@Nullable List<KsNativeAd> list) {
                // Exceptions raised while building the material are printed to stderr and
                // reported to the listener as a load failure.
                try {
                    if (list == null || list.isEmpty()) {
                        // A null or empty result counts as no fill, not as an error.
                        listener.onNativeAdLoadFailed(null, VelmeraAdapterError.NO_FILL);
                        return;
                    }
                    // The field is assigned before the null check, so a null first entry clears
                    // any earlier ad and leaves isReady false. The material's app info and binding
                    // keep to this load's ad, even after a later load replaces the field.
                    KsNativeAd nativeAd = list.get(0);
                    mNativeAd = nativeAd;
                    if (mNativeAd != null) {
                        // The SDK returns ECPM as an int, which is stored as a double revenue in
                        // CNY: an ECPM of 1200 becomes revenue 1200.0. The same Bundle goes to the
                        // listener alongside the material.
                        int value = mNativeAd.getECPM();
                        Bundle bundle = new Bundle();
                        bundle.putDouble("revenue", value);
                        bundle.putString("currency", "CNY");

                        List<KsImage> ksImages = mNativeAd.getImageList();
                        AxImageView iconImageView = null;
                        List<String> images = new ArrayList<>();

                        // Images come from the image list when it has entries. Otherwise the video
                        // cover URL is used if it is non-empty, and otherwise the list stays
                        // empty. Each image contributes its URL, so three images give three URLs.
                        if (ksImages != null && !ksImages.isEmpty()) {
                            for (KsImage ksImage : ksImages) {
                                images.add(ksImage.getImageUrl());
                            }
                        } else if (mNativeAd.getVideoCoverImage() != null && !TextUtils.isEmpty(mNativeAd.getVideoCoverImage().getImageUrl())) {
                            images.add(mNativeAd.getVideoCoverImage().getImageUrl());
                        }
                        // A logo view is created only when the SDK returns a source logo URL; when
                        // the URL is null the material gets a null logo view.
                        if (mNativeAd.getAdSourceLogoUrl(2) != null) {
                            iconImageView = new AxImageView(activity);
                            iconImageView.displayImage(mNativeAd.getAdSourceLogoUrl(2));
                        }
                        // The material keeps the raw ad as its material object. The media view is
                        // requested from the ad with the given activity and a null config, and the
                        // material type comes from getMaterialType.
                        listener.onNativeAdLoaded(new VelmeraNativeMaterial.Builder()
                                .setMaterialObj(mNativeAd)
                                .setTitle(mNativeAd.getProductName())
                                .setDescriptionText(mNativeAd.getAdDescription())
                                .setMediaView(mNativeAd.getVideoView(activity, null))
                                .setAdFrom(mNativeAd.getAdSource())
                                .setLogoView(iconImageView)
                                .setAdMaterialType(getMaterialType(mNativeAd.getMaterialType()))
                                .setImageUrlList(images)
                                .setIconImgUrl(mNativeAd == null ? "" : mNativeAd.getAppIconUrl())
                                .setAdNativeAppInfo(new VelmeraNativeAppInfo() {
                                    // Each getter delegates one field to the ad. The publisher
                                    // comes from the corporation name, the permission link from
                                    // the permission info URL and the function link from the
                                    // introduction info URL.
                                    @Nullable
                                    @Override
                                    public String getAppName() {
                                        return nativeAd == null ? "" : nativeAd.getAppName();
                                    }

                                    @Nullable
                                    @Override
                                    public String getPublisher() {
                                        return nativeAd == null ? "" : nativeAd.getCorporationName();
                                    }

                                    @Nullable
                                    @Override
                                    public String getAppVersion() {
                                        return nativeAd == null ? "" : nativeAd.getAppVersion();
                                    }

                                    @Nullable
                                    @Override
                                    public String getAppPrivacyUrl() {
                                        return nativeAd == null ? "" : nativeAd.getAppPrivacyUrl();
                                    }

                                    @Nullable
                                    @Override
                                    public String getAppPermissonUrl() {
                                        return nativeAd == null ? "" : nativeAd.getPermissionInfoUrl();
                                    }

                                    @Nullable
                                    @Override
                                    public String getFunctionUrl() {
                                        return nativeAd == null ? "" : nativeAd.getIntroductionInfoUrl();
                                    }
                                })
                                .setAdNativeBinding((velmeraNativeMaterial, nativeAdView, clickView, closeView) -> {
                                    // Registration needs both the ad and a non-null activity. When
                                    // the load was made without an activity the binding does
                                    // nothing, so no click or impression events reach the
                                    // material.
                                    if (nativeAd != null && activity != null) {
                                        nativeAd.registerViewForInteraction(
                                                activity,
                                                nativeAdView,
                                                clickView,
                                                new KsNativeAd.AdInteractionListener() {
                                                    @Override
                                                    public void onAdClicked(View view, KsNativeAd ksNativeAd) {
                                                        // The event listener is read on each callback rather
                                                        // than captured, so a listener set on the material
                                                        // after binding still receives events. A null
                                                        // listener drops the event. Clicks and impressions
                                                        // both report the bound ad view and the ad info from
                                                        // the original request params.
                                                        if (velmeraNativeMaterial.getEventListener() != null) {
                                                            velmeraNativeMaterial.getEventListener().onNativeAdClick(nativeAdView, responseParams.getAdInfo());
                                                        }
                                                    }

                                                    @Override
                                                    public void onAdShow(KsNativeAd ksNativeAd) {
                                                        if (velmeraNativeMaterial.getEventListener() != null) {
                                                            velmeraNativeMaterial.getEventListener().onImpression(nativeAdView, responseParams.getAdInfo());
                                                        }
                                                    }

                                                    @Override
                                                    public boolean handleDownloadDialog(DialogInterface.OnClickListener onClickListener) {
                                                        // The adapter does not take over the download
                                                        // dialog: this method returns false, and the
                                                        // tips-dialog show and dismiss callbacks do nothing.
                                                        return false;
                                                    }

                                                    @Override
                                                    public void onDownloadTipsDialogShow() {

                                                    }

                                                    @Override
                                                    public void onDownloadTipsDialogDismiss() {

                                                    }
                                                }
                                        );
                                        // Each download callback fetches the material's download
                                        // listener at the time of the event and skips it when
                                        // null. Pause and progress pass the SDK's progress value
                                        // through, and onIdle is ignored. A failure is reported
                                        // with a null argument because the SDK callback carries no
                                        // detail.
                                        nativeAd.setDownloadListener(new KsApkDownloadListener() {
                                            @Override
                                            public void onPaused(int progress) {
                                                if (velmeraNativeMaterial.getDownLoadListener() != null) {
                                                    velmeraNativeMaterial.getDownLoadListener().onDownloadPaused(progress);
                                                }
                                            }

                                            @Override
                                            public void onIdle() {

                                            }

                                            @Override
                                            public void onDownloadStarted() {
                                                if (velmeraNativeMaterial.getDownLoadListener() != null) {
                                                    velmeraNativeMaterial.getDownLoadListener().onDownloadStarted();
                                                }
                                            }

                                            @Override
                                            public void onProgressUpdate(int progress) {
                                                if (velmeraNativeMaterial.getDownLoadListener() != null) {
                                                    velmeraNativeMaterial.getDownLoadListener().onDownloadProgressUpdate(progress);
                                                }
                                            }

                                            @Override
                                            public void onDownloadFinished() {
                                                if (velmeraNativeMaterial.getDownLoadListener() != null) {
                                                    velmeraNativeMaterial.getDownLoadListener().onDownloadFinished();
                                                }
                                            }

                                            @Override
                                            public void onInstalled() {
                                                if (velmeraNativeMaterial.getDownLoadListener() != null) {
                                                    velmeraNativeMaterial.getDownLoadListener().onInstalled();
                                                }
                                            }

                                            @Override
                                            public void onDownloadFailed() {
                                                if (velmeraNativeMaterial.getDownLoadListener() != null) {
                                                    velmeraNativeMaterial.getDownLoadListener().onDownloadFailed(null);
                                                }
                                            }
                                        });
                                    }
                                }).build(),
                                bundle
                        );
                    }
                } catch (Exception e) {
                    // Any exception while building the material is reported with code 0 and the
                    // exception's message, which may itself be null.
                    System.err.println(e.getMessage());
                    listener.onNativeAdLoadFailed(null, new VelmeraAdapterError(0, e.getMessage()));
                }
            }
        });
    }

    @Override
    public boolean isReady() {
        // Returns true once a load has stored a non-null ad; it does not ask the SDK whether the
        // ad is still enabled.
        return mNativeAd != null;
    }

    /**
     * Only type 3 maps to MULTIPLE_IMAGE. Every other value, including 1 and unlisted ones such as
     * 2, maps to IMAGE.
     */
    private AdMaterialType getMaterialType(int type) {
        if (type == 3) return AdMaterialType.MULTIPLE_IMAGE;
        if (type == 1) return AdMaterialType.IMAGE;
        return AdMaterialType.IMAGE;
    }

    /**
     * Does nothing, so mNativeAd stays set and isReady remains true after destroy.
     */
    @Override
    public void destroy() {
    }

    @Override
    public void onBidingCallback(boolean isSuccess, @Nullable VelmeRaLossInfo velmeRaLossInfo) {
        // The base class is called first. After that, the outcome is reported to the SDK only when
        // an ad has been loaded.
        super.onBidingCallback(isSuccess, velmeRaLossInfo);
        if (mNativeAd != null) {
            long ecpm = mNativeAd.getECPM();
            if (isSuccess) {
                // On a win, the ad's own ECPM is reported with the loss info's winPrice as the
                // second price, or 95% of the ECPM when no loss info arrives. For example, an ECPM
                // of 1001 gives (long) 950.95 = 950.
                mNativeAd.setBidEcpm(ecpm, velmeRaLossInfo != null ? (long) velmeRaLossInfo.winPrice : (long) (ecpm * 0.95));
            } else {
                AdExposureFailedReason reason = new AdExposureFailedReason();
                // On a loss, the winning price is the loss info's winPrice cast to int, or 1.5
                // times the ad's ECPM without it, so 1000 gives 1500. The winner's name is chosen
                // from winPlatform: GDT, KS and any other platform each get their own string.
                // Missing loss info or a null platform falls back to the same string as GDT.
                reason.setWinEcpm(velmeRaLossInfo != null ? (int) velmeRaLossInfo.winPrice : (int) (ecpm * 1.5));
                reason.setAdnType(2);
                if (velmeRaLossInfo != null && velmeRaLossInfo.winPlatform != null) {
                    if (velmeRaLossInfo.winPlatform == VelmeRaPlatform.GDT) {
                        reason.setAdnName("guangdiantong");
                    } else if (velmeRaLossInfo.winPlatform == VelmeRaPlatform.KS) {
                        reason.setAdnName("chuanshanjia");
                    } else {
                        reason.setAdnName("other");
                    }
                } else {
                    reason.setAdnName("guangdiantong");
                }
                mNativeAd.reportAdExposureFailed(2, reason);
            }
        }
    }

}
