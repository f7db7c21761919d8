/*
 * Loads one TaKu native ad per request, turns its material into a VelmeraNativeMaterial and binds
 * the publisher's views to TaKu when that material is rendered. loadNativeAd builds an ATNative
 * whose load callback takes the ad, stores it in nativeAd and hands the material to the Velmera
 * listener with a status bundle. The material carries a binding callback that fills an
 * ATNativePrepareInfo from the publisher's VelmeraNativeAdView, renders and prepares the ad inside
 * an ATNativeAdView, then calls initListener. initListener forwards TaKu's impression, click,
 * video, download and close events to the listeners the material holds at event time. The nativeAd
 * field is shared by the load callback, the binding, isReady and destroy.
 */
package com.velmera.platform.adapters.taku;

import android.app.Activity;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.velmera.media.VelmeraAdInfo;
import com.velmera.media.VelmeraAdapterError;
import com.velmera.media.Logger;
import com.velmera.media.adapter.VelmeraNativeAdAdapter;
import com.velmera.media.adapter.listener.VelmeraNativeAdAdapterListener;
import com.velmera.media.adapter.params.VelmeraPlatformParams;
import com.velmera.media.nativeAd.VelmeraNativeAdView;
import com.velmera.media.nativeAd.VelmeraNativeAppInfo;
import com.velmera.media.nativeAd.VelmeraNativeMaterial;
import com.velmera.utils.VelmeraUtils;
import com.velmera.utils.BundleUtils;
import com.anythink.china.api.ATAppDownloadListener;
import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;
import com.anythink.nativead.api.ATNative;
import com.anythink.nativead.api.ATNativeAdView;
import com.anythink.nativead.api.ATNativeDislikeListener;
import com.anythink.nativead.api.ATNativeEventExListener;
import com.anythink.nativead.api.ATNativeMaterial;
import com.anythink.nativead.api.ATNativeNetworkListener;
import com.anythink.nativead.api.ATNativePrepareInfo;
import com.anythink.nativead.api.NativeAd;

/**
 * Adapts a TaKu native ad to the Velmera native interface. ATNative loads the ad, the loaded
 * NativeAd's material is exposed as an VelmeraNativeMaterial, and the publisher's views are bound to
 * TaKu when that material is rendered.
 */
public class TaKuNativeAdapter extends TaKuBaseAdapter implements VelmeraNativeAdAdapter {
    /**
     * Set by the load callback and cleared by destroy. The binding lambda, initListener and
     * destroy all read it later.
     */
    @Nullable
    private NativeAd nativeAd;
    /**
     * Holds the loader of the most recent loadNativeAd call. Only makeAdRequest in that same call
     * reads it; the load callbacks use their own loader array.
     */
    @Nullable
    private ATNative atNative;

    public TaKuNativeAdapter(Logger mLogger) {
        super(mLogger);
    }

    @Override
    public void loadNativeAd(
            @NonNull final VelmeraPlatformParams responseParams,
            @Nullable Activity activity,
            @NonNull final VelmeraNativeAdAdapterListener listener) {
        log("loadNativeAd: " + responseParams.adUnitId());
        // This must be assigned before makeAdRequest, because the load callback reads the ad back
        // through it: each load's callback reads its own loader, held here.
        final ATNative[] loader = new ATNative[1];
        // The listener is created inside the constructor call, so it cannot name the new ATNative
        // directly; it reaches it through the one-slot array filled by this assignment, which is
        // done before any request starts.
        atNative = loader[0] = new ATNative(
                getContext(activity),
                responseParams.adUnitId(),
                new ATNativeNetworkListener() {
                    @Override
                    public void onNativeAdLoaded() {
                        log("onNativeAdLoaded");
                        try {
                            // The ad comes from this load's own loader, even if loadNativeAd was
                            // called again in the meantime. The ad it replaces is released.
                            if (nativeAd != null) {
                                nativeAd.destory();
                            }
                            nativeAd = loader[0].getNativeAd();
                            // No returned ad is reported as a load failure with code
                            // 1000 and a null bundle.
                            if (nativeAd != null) {
                                // The mute flag comes from the request's custom extra parameters
                                // and is set on the ad before its material is read or shown.
                                nativeAd.setVideoMute(BundleUtils.isMuted(responseParams.getCustomExtraParameters()));
                                // adMaterial is captured by the app-info object below, whose
                                // getters read it again on every call rather than copying values
                                // now.
                                ATNativeMaterial adMaterial = nativeAd.getAdMaterial();

                                // The TaKu view that wraps the publisher's ad container
                                ATNativeAdView atNativeAdView = new ATNativeAdView(getContext(activity));
                                // The builder runs first and getLoadBundle runs after it, as Java
                                // evaluates arguments left to right. An exception from either, or
                                // from the listener itself, falls to the catch below and is
                                // reported as a load failure.
                                listener.onNativeAdLoaded(new VelmeraNativeMaterial.Builder()
                                        .setMaterialObj(nativeAd)
                                        .setAdContainerView(atNativeAdView)
                                        .setTitle(adMaterial.getTitle())
                                        .setDescriptionText(adMaterial.getDescriptionText())
                                        .setIconImgUrl(adMaterial.getIconImageUrl())
                                        .setCallToAction(adMaterial.getCallToActionText())
                                        .setMediaView(adMaterial.getAdMediaView())
                                        .setImageUrlList(adMaterial.getImageUrlList())
                                        .setMainImageUrl(adMaterial.getMainImageUrl())
                                        .setLogoView(adMaterial.getAdLogoView())
                                        .setAdChoiceIconUrl(adMaterial.getAdChoiceIconUrl())
                                        .setAdFrom(adMaterial.getAdFrom())
                                        .setDomain(adMaterial.getDomain())
                                        .setWarning(adMaterial.getWarning())
                                        .setAdNativeAppInfo(new VelmeraNativeAppInfo() {
                                            @Nullable
                                            @Override
                                            public String getAppName() {
                                                // Each app-info getter returns the TaKu app info
                                                // field when TaKu supplies app info, and an empty
                                                // string otherwise, so a missing app info never
                                                // yields null here.
                                                if (adMaterial.getAdAppInfo() != null) {
                                                    return adMaterial.getAdAppInfo().getAppName();
                                                }
                                                return "";
                                            }

                                            @Nullable
                                            @Override
                                            public String getPublisher() {
                                                if (adMaterial.getAdAppInfo() != null) {
                                                    return adMaterial.getAdAppInfo().getPublisher();
                                                }
                                                return "";
                                            }

                                            @Nullable
                                            @Override
                                            public String getAppVersion() {
                                                if (adMaterial.getAdAppInfo() != null) {
                                                    return adMaterial.getAdAppInfo().getAppVersion();
                                                }
                                                return "";
                                            }

                                            @Nullable
                                            @Override
                                            public String getAppPrivacyUrl() {
                                                if (adMaterial.getAdAppInfo() != null) {
                                                    return adMaterial.getAdAppInfo().getAppPrivacyUrl();
                                                }
                                                return "";
                                            }

                                            @Nullable
                                            @Override
                                            public String getAppPermissonUrl() {
                                                if (adMaterial.getAdAppInfo() != null) {
                                                    return adMaterial.getAdAppInfo().getAppPermissonUrl();
                                                }
                                                return "";
                                            }

                                            @Nullable
                                            @Override
                                            public String getFunctionUrl() {
                                                if (adMaterial.getAdAppInfo() != null) {
                                                    return adMaterial.getAdAppInfo().getFunctionUrl();
                                                }
                                                return "";
                                            }

                                        })
                                        .setAdNativeBinding((velmeraNativeMaterial, nativeAdView, clickView, closeView) -> {
                                            // The binding runs when the material is rendered, not
                                            // at load. It uses the nativeAd field as it stands at
                                            // that moment, not the ad captured at load, and any
                                            // exception is printed to stderr without reaching the
                                            // Velmera listener.
                                            try {
                                                // Each publisher view is passed to TaKu under its
                                                // matching role; a view the publisher leaves unset
                                                // is passed as whatever its getter returns.
                                                ATNativePrepareInfo atNativePrepareInfo = new ATNativePrepareInfo();
                                                atNativePrepareInfo.setCloseView(closeView);
                                                atNativePrepareInfo.setTitleView(nativeAdView.getTitleView());
                                                atNativePrepareInfo.setDescView(nativeAdView.getDescView());
                                                atNativePrepareInfo.setIconView(nativeAdView.getAdIconView());
                                                atNativePrepareInfo.setCtaView(nativeAdView.getCtaView());
                                                atNativePrepareInfo.setMainImageView(nativeAdView.getMainImageView());
                                                atNativePrepareInfo.setAdLogoView(nativeAdView.getLogoView());
                                                atNativePrepareInfo.setAdFromView(nativeAdView.getAdFromView());
                                                atNativePrepareInfo.setDomainView(nativeAdView.getDomainView());
                                                atNativePrepareInfo.setWarningView(nativeAdView.getWarningView());

                                                // clickView is the list of views the publisher wants
                                                // to react to taps, handed to TaKu as-is.
                                                atNativePrepareInfo.setClickViewList(clickView);

                                                // The publisher's container is placed inside the
                                                // TaKu view before prepare, so prepare works on a
                                                // view that already holds the publisher's layout.
                                                nativeAd.renderAdContainer(atNativeAdView, nativeAdView.getAdContainer());

                                                nativeAd.prepare(atNativeAdView, atNativePrepareInfo);

                                                // Event listeners are attached only after a
                                                // successful prepare; if an earlier step throws,
                                                // this call is skipped and no events are forwarded
                                                // for this binding.
                                                initListener(nativeAdView, velmeraNativeMaterial, responseParams.getAdInfo());
                                            } catch (Exception e) {
                                                System.err.println(e.getMessage());
                                            }
                                        })
                                        .build(), getLoadBundle(loader[0].checkAdStatus()));
                            } else {
                                listener.onNativeAdLoadFailed(null, new VelmeraAdapterError(1000, "native is null"));
                            }
                        } catch (Exception e) {
                            // Any failure while building or reporting the material becomes a load
                            // failure with code 1000 and the exception's message.
                            System.err.println(e.getMessage());
                            listener.onNativeAdLoadFailed(null, new VelmeraAdapterError(1000, e.getMessage()));
                        }
                    }

                    @Override
                    public void onNativeAdLoadFail(AdError adError) {
                        // TaKu's error code is converted with safeToInt and its full error info
                        // becomes the message; the bundle is null as on every failure path here.
                        listener.onNativeAdLoadFailed(null, new VelmeraAdapterError(VelmeraUtils.safeToInt(adError.getCode()), adError.getFullErrorInfo()));
                    }
                });
        // atNative and loader[0] point to the same loader at this point, so this starts the
        // request whose callback reads loader[0].
        atNative.makeAdRequest();
    }

    @Override
    public boolean isReady() {
        // True once a load callback has stored an ad and false again after destroy; TaKu's own
        // readiness is not checked.
        return nativeAd != null;
    }

    /**
     * Registers event, download and dislike listeners on the current nativeAd and does nothing if
     * none is loaded. Each callback looks up the material's listener when the event fires, so a
     * listener set on the material after binding still receives later events, and a null listener
     * drops the event.
     */
    private void initListener(
            @NonNull VelmeraNativeAdView adView,
            @NonNull VelmeraNativeMaterial velmeraNativeMaterial,
            @NonNull VelmeraAdInfo adInfo) {
        if (nativeAd != null) {
            nativeAd.setNativeEventListener(new ATNativeEventExListener() {
                // Deeplink results are not forwarded.
                @Override
                public void onDeeplinkCallback(ATNativeAdView atNativeAdView, ATAdInfo atAdInfo, boolean b) {

                }

                @Override
                public void onAdImpressed(ATNativeAdView atNativeAdView, ATAdInfo atAdInfo) {
                    // TaKu's view and ad info are dropped. The publisher's view and the Velmera ad
                    // info given at binding are reported instead.
                    if (velmeraNativeMaterial.getEventListener() != null) {
                        velmeraNativeMaterial.getEventListener().onImpression(adView, adInfo);
                    }
                }

                @Override
                public void onAdClicked(ATNativeAdView atNativeAdView, ATAdInfo atAdInfo) {
                    if (velmeraNativeMaterial.getEventListener() != null) {
                        velmeraNativeMaterial.getEventListener().onNativeAdClick(adView, adInfo);
                    }
                }

                @Override
                public void onAdVideoStart(ATNativeAdView atNativeAdView) {
                    if (velmeraNativeMaterial.getVideoListener() != null) {
                        velmeraNativeMaterial.getVideoListener().onVideoStart();
                    }
                }

                @Override
                public void onAdVideoEnd(ATNativeAdView atNativeAdView) {
                    if (velmeraNativeMaterial.getVideoListener() != null) {
                        velmeraNativeMaterial.getVideoListener().onVideoComplete();
                    }
                }

                @Override
                public void onAdVideoProgress(ATNativeAdView atNativeAdView, int progress) {
                    if (velmeraNativeMaterial.getVideoListener() != null) {
                        // TaKu's progress value is passed through unchanged, with a fixed second
                        // argument of 1.
                        velmeraNativeMaterial.getVideoListener().onVideoProgressUpdate(progress, 1);
                    }
                }
            });
            // Download callbacks map one-to-one onto the material's download listener. Of the two
            // byte counts, only currBytes is forwarded.
            nativeAd.setAdDownloadListener(new ATAppDownloadListener() {
                @Override
                public void onDownloadStart(ATAdInfo atAdInfo, long totalBytes, long currBytes, String fileName, String appName) {
                    if (velmeraNativeMaterial.getDownLoadListener() != null) {
                        velmeraNativeMaterial.getDownLoadListener().onDownloadStarted();
                    }
                }

                @Override
                public void onDownloadUpdate(ATAdInfo atAdInfo, long totalBytes, long currBytes, String fileName, String appName) {
                    if (velmeraNativeMaterial.getDownLoadListener() != null) {
                        // currBytes is narrowed from long to int by a cast, so values above
                        // Integer.MAX_VALUE wrap; totalBytes, fileName and appName are not
                        // forwarded.
                        velmeraNativeMaterial.getDownLoadListener().onDownloadProgressUpdate((int) currBytes);
                    }
                }

                @Override
                public void onDownloadPause(ATAdInfo atAdInfo, long totalBytes, long currBytes, String fileName, String appName) {
                    if (velmeraNativeMaterial.getDownLoadListener() != null) {
                        velmeraNativeMaterial.getDownLoadListener().onDownloadPaused((int) currBytes);
                    }
                }

                @Override
                public void onDownloadFinish(ATAdInfo atAdInfo, long totalBytes, String fileName, String appName) {
                    if (velmeraNativeMaterial.getDownLoadListener() != null) {
                        velmeraNativeMaterial.getDownLoadListener().onDownloadFinished();
                    }
                }

                @Override
                public void onDownloadFail(ATAdInfo atAdInfo, long totalBytes, long currBytes, String fileName, String appName) {
                    if (velmeraNativeMaterial.getDownLoadListener() != null) {
                        // TaKu gives no error detail here, so the failure always carries code 1000
                        // and the text onDownloadFail.
                        velmeraNativeMaterial.getDownLoadListener().onDownloadFailed(new VelmeraAdapterError(1000, "onDownloadFail"));
                    }
                }

                @Override
                public void onInstalled(ATAdInfo atAdInfo, String fileName, String appName) {
                    if (velmeraNativeMaterial.getDownLoadListener() != null) {
                        velmeraNativeMaterial.getDownLoadListener().onInstalled();
                    }
                }
            });
            // The ad's close button is reported as a dislike carrying the Velmera ad info rather
            // than TaKu's.
            nativeAd.setDislikeCallbackListener(new ATNativeDislikeListener() {
                @Override
                public void onAdCloseButtonClick(ATNativeAdView atNativeAdView, ATAdInfo atAdInfo) {
                    if (velmeraNativeMaterial.getDislikeListener() != null) {
                        velmeraNativeMaterial.getDislikeListener().onDislikeClick(adInfo);
                    }
                }
            });
        }
    }

    /**
     * Releases the loaded ad through TaKu's destory and lets it go. Nothing happens if no ad has
     * loaded.
     */
    @Override
    public void destroy() {
        if (nativeAd != null) {
            nativeAd.destory();
            nativeAd = null;
        }
    }
}
