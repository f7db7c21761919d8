/*
 * Requests one AMPS unified native item, wraps it as a Velmera native material and forwards its
 * events. loadNativeAd builds the request and starts the loader, and the load callback keeps the
 * first item in nativeAd and hands the material to the listener. Only when Velmera later binds
 * that material to a view does the binding callback attach the event and download listeners
 * through initListener and register the views with AMPS. isReady and destroy act on the same
 * stored item, so they reflect whichever load assigned it last.
 */
package com.velmera.platform.adapters.amps;

import android.app.Activity;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.velmera.media.AdMaterialType;
import com.velmera.media.VelmeraAdInfo;
import com.velmera.media.VelmeraAdapterError;
import com.velmera.media.Logger;
import com.velmera.media.adapter.VelmeraNativeAdAdapter;
import com.velmera.media.adapter.listener.VelmeraNativeAdAdapterListener;
import com.velmera.media.adapter.params.VelmeraPlatformParams;
import com.velmera.media.nativeAd.VelmeraNativeAdView;
import com.velmera.media.nativeAd.VelmeraNativeMaterial;

import java.util.List;

import xyz.adscope.amps.ad.unified.AMPSUnifiedNativeAd;
import xyz.adscope.amps.ad.unified.AMPSUnifiedNativeLoadEventListener;
import xyz.adscope.amps.ad.unified.inter.AMPSUnifiedAdEventListener;
import xyz.adscope.amps.ad.unified.inter.AMPSUnifiedDownloadListener;
import xyz.adscope.amps.ad.unified.inter.AMPSUnifiedNativeItem;
import xyz.adscope.amps.ad.unified.inter.AMPSUnifiedPattern;
import xyz.adscope.amps.ad.unified.view.AMPSUnifiedRootContainer;
import xyz.adscope.amps.common.AMPSError;
import xyz.adscope.amps.config.AMPSRequestParameters;
import xyz.adscope.amps.tool.util.AMPSScreenUtil;

/**
 * Adapts the AMPS unified native ad to the Velmera native interface. It holds the loader and the
 * first item a load returned. Both stay null until a load is started or succeeds.
 */
public class AMPSNativeAdapter extends AMPSBaseAdapter implements VelmeraNativeAdAdapter {
    /**
     * Kept so destroy can release the loader after loading has started.
     */
    @Nullable
    private AMPSUnifiedNativeAd mUnifiedNativeAd;
    /**
     * Assigned in the load callback before the validity check, so an invalid item also stays
     * stored. isReady, the binding callback and initListener all read this field.
     */
    @Nullable
    private AMPSUnifiedNativeItem nativeAd;

    public AMPSNativeAdapter(@NonNull Logger mLogger) {
        super(mLogger);
    }

    @Override
    public void loadNativeAd(@NonNull VelmeraPlatformParams responseParams, @Nullable Activity activity, @NonNull VelmeraNativeAdAdapterListener listener) {
        // Asks for a single ad with a fixed 8000 timeout and the screen width as its width. The
        // height of 0 is passed through as is, and only the first returned item is used.
        AMPSRequestParameters parameter = new AMPSRequestParameters.Builder()
                .setSpaceId(responseParams.adUnitId())
                .setTimeOut(8000)
                .setWidth(AMPSScreenUtil.getScreenWidth(getContext(activity)))
                .setHeight(0)
                .setAdCount(1)
                .build();


        // The field is assigned when the constructor returns, and loadAd is called only after
        // that, so destroy can reach the loader once loading has begun.
        mUnifiedNativeAd = new AMPSUnifiedNativeAd(getContext(activity), parameter, new AMPSUnifiedNativeLoadEventListener() {
            @Override
            public void onAmpsAdLoad(List<AMPSUnifiedNativeItem> nativeItems) {
                log(" onAmpsAdLoad");
                try {
                    // A null list and an empty list both end as NO_FILL with a null first
                    // argument.
                    if (null == nativeItems || nativeItems.isEmpty()) {
                        listener.onNativeAdLoadFailed(null, VelmeraAdapterError.NO_FILL);
                        return;
                    }
                    nativeAd = nativeItems.get(0);
                    // A null or invalid item is reported to the listener as NO_FILL, and isReady()
                    // stays false.
                    if (null == nativeAd ||
                            !nativeAd.isValid()) {
                        listener.onNativeAdLoadFailed(null, VelmeraAdapterError.NO_FILL);
                        return;
                    }
                    // One root container is made per load. The same instance becomes the
                    // material's ad container and is later passed to bindAdToRootContainer, so
                    // both refer to one view.
                    final AMPSUnifiedRootContainer container = new AMPSUnifiedRootContainer(getContext(activity));

                    // Title, description, source, logo and image URLs are copied from the item,
                    // and the item itself is stored as the material object. The call-to-action is
                    // a fixed literal rather than item text, and the material type comes from
                    // changeAdType.
                    VelmeraNativeMaterial velmeraNativeMaterial = new VelmeraNativeMaterial.Builder()
                            .setMaterialObj(nativeAd)
                            .setTitle(nativeAd.getTitle())
                            .setAdContainerView(container)
                            .setDescriptionText(nativeAd.getDesc())
                            .setAdMaterialType(changeAdType(nativeAd.getAdPattern()))
                            .setCallToAction("查看详情")
                            .setAdFrom(nativeAd.getAdSource())
                            .setLogoView(nativeAd.getAdSourceLogo())
                            .setIconImgUrl(nativeAd.getIconUrl())
                            .setMainImageUrl(nativeAd.getMainImageUrl())
                            .setImageUrlList(nativeAd.getImagesUrl())
                            .setAdNativeBinding((velmeraMaterial, adView, clickView, closeView) -> {
                                // Runs when Velmera binds the material to a view, not at load
                                // time. Listeners are attached first, then the container, click
                                // view and the ad view's CTA view are registered. It reads the
                                // nativeAd field at that moment, so if a newer load has replaced
                                // it, the newer item is the one bound.
                                initListener(adView, velmeraMaterial, responseParams.getAdInfo());
                                if (null != nativeAd) {
                                    nativeAd.bindAdToRootContainer(activity, container, clickView, List.of(adView.getCtaView()));
                                }
                            })
                            .build();

                    // Reached only with a valid item; the item's eCPM is turned into the bundle
                    // sent with the material.
                    listener.onNativeAdLoaded(velmeraNativeMaterial, getEcpmBundle(nativeAd.getECPM()));
                } catch (Exception e) {
                    // An exception while building the material or in the loaded callback is only
                    // printed, so the listener then gets neither a loaded nor a failed call.
                    System.err.println(e.getMessage());
                }
            }


            @Override
            public void onAmpsAdFailed(AMPSError ampsError) {
                log(" onAdError code:" + ampsError.getCode() +
                        "; message:" + ampsError.getMessage());
                // The AMPS error is translated with changeVelmeraError before it reaches the
                // listener.
                listener.onNativeAdLoadFailed(null, changeVelmeraError(ampsError));
            }
        });
        mUnifiedNativeAd.loadAd();
    }

    @Override
    public boolean isReady() {
        // Validity is asked of the item on every call rather than saved at load time.
        return null != nativeAd && nativeAd.isValid();
    }


    /**
     * Forwards item events to whatever listeners the material holds when each event fires, so
     * listeners set after binding still receive them; an event with no listener is dropped. Does
     * nothing when no item is stored.
     */
    private void initListener(@NonNull VelmeraNativeAdView adView, @NonNull VelmeraNativeMaterial velmeraNativeMaterial, @NonNull VelmeraAdInfo adInfo) {
        if (null != nativeAd) {
            nativeAd.setNativeAdEventListener(new AMPSUnifiedAdEventListener() {
                @Override
                public void onADExposed() {
                    // An exposure becomes an impression for the bound ad view, with the ad info
                    // from the load parameters.
                    if (null != velmeraNativeMaterial.getEventListener()) {
                        velmeraNativeMaterial.getEventListener().onImpression(adView, adInfo);
                    }
                }

                @Override
                public void onADClicked() {
                    if (null != velmeraNativeMaterial.getEventListener()) {
                        velmeraNativeMaterial.getEventListener().onNativeAdClick(adView, adInfo);
                    }
                }

                @Override
                public void onADExposeError(int code, String message) {
                    // An exposure error is forwarded as a close of the ad view; its code and
                    // message are not passed on.
                    if (null != velmeraNativeMaterial.getEventListener()) {
                        velmeraNativeMaterial.getEventListener().onAdClose(adView);
                    }
                }
            });

            nativeAd.setDownloadListener(new AMPSUnifiedDownloadListener() {
                @Override
                public void onDownloadPaused(int progress) {
                    if (null != velmeraNativeMaterial.getDownLoadListener()) {
                        velmeraNativeMaterial.getDownLoadListener().onDownloadPaused(progress);
                    }
                }

                @Override
                public void onDownloadStarted() {
                    if (null != velmeraNativeMaterial.getDownLoadListener()) {
                        velmeraNativeMaterial.getDownLoadListener().onDownloadStarted();
                    }
                }

                @Override
                public void onDownloadProgressUpdate(int progress) {
                    if (null != velmeraNativeMaterial.getDownLoadListener()) {
                        velmeraNativeMaterial.getDownLoadListener().onDownloadProgressUpdate(progress);
                    }
                }

                @Override
                public void onDownloadFinished() {
                    if (null != velmeraNativeMaterial.getDownLoadListener()) {
                        velmeraNativeMaterial.getDownLoadListener().onDownloadFinished();
                    }
                }

                @Override
                public void onDownloadFailed() {
                    // The AMPS failure callback carries no detail, so null is passed as the
                    // failure argument.
                    if (null != velmeraNativeMaterial.getDownLoadListener()) {
                        velmeraNativeMaterial.getDownLoadListener().onDownloadFailed(null);
                    }
                }

                @Override
                public void onInstalled() {
                    if (null != velmeraNativeMaterial.getDownLoadListener()) {
                        velmeraNativeMaterial.getDownLoadListener().onInstalled();
                    }
                }
            });

        }
    }


    /**
     * Maps the AMPS pattern to an Velmera material type. Text-image, any unlisted pattern and a null
     * pattern all become IMAGE. Calling equals on the constant keeps a null pattern from throwing.
     */
    private AdMaterialType changeAdType(AMPSUnifiedPattern adPattern) {
        if (AMPSUnifiedPattern.AD_PATTERN_TEXT_IMAGE.equals(adPattern)) {
            return AdMaterialType.IMAGE;
        }
        if (AMPSUnifiedPattern.AD_PATTERN_3_IMAGES.equals(adPattern)) {
            return AdMaterialType.MULTIPLE_IMAGE;
        }

        if (AMPSUnifiedPattern.AD_PATTERN_VIDEO.equals(adPattern)) {
            return AdMaterialType.VIDEO;
        }
        return AdMaterialType.IMAGE;
    }

    @Override
    public void destroy() {
        // The item is destroyed before its loader. Neither field is cleared, so isReady afterwards
        // depends on what isValid reports for the destroyed item.
        if (null != nativeAd) {
            nativeAd.destroy();
        }
        if (mUnifiedNativeAd !=null){
            mUnifiedNativeAd.destroy();
        }
    }
}
