/*
 * Loads one native ad through the SDK's recycler loader, wraps it in a VelmeraNativeMaterial and
 * reports it to the platform listener, with its price in a Bundle. loadNativeAd stores the loaded
 * ad in the nativeAd field, and later steps read that field at the moment they run: the material's
 * app-info, video-control and custom-video callbacks, isReady, registerView, the bidding callback
 * and destroy. registerView runs only when the platform invokes the material's binding lambda. It
 * routes the SDK's click, exposure, close and media events back to the listeners held on the
 * material. Bidding results go to the SDK as win or loss notifications, and destroy releases both
 * the ad and the loader.
 */
package com.velmera.platform.adapters.ms;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.velmera.media.VelmeRaLossInfo;
import com.velmera.media.AdMaterialType;
import com.velmera.media.VelmeraAdInfo;
import com.velmera.media.VelmeraAdapterError;
import com.velmera.media.VelmeraError;
import com.velmera.media.Logger;
import com.velmera.media.adapter.VelmeraNativeAdAdapter;
import com.velmera.media.adapter.listener.VelmeraNativeAdAdapterListener;
import com.velmera.media.adapter.params.VelmeraPlatformParams;
import com.velmera.media.nativeAd.VelmeraCustomVideo;
import com.velmera.media.nativeAd.VelmeraNativeAdView;
import com.velmera.media.nativeAd.VelmeraNativeAppInfo;
import com.velmera.media.nativeAd.VelmeraNativeMaterial;
import com.velmera.media.nativeAd.VelmeraVideoControl;
import com.velmera.utils.VelmeraUtils;
import com.meishu.sdk.core.ad.MsAdSlot;
import com.meishu.sdk.core.ad.recycler.FeedInteractionListener;
import com.meishu.sdk.core.ad.recycler.NativeAdMediaListener;
import com.meishu.sdk.core.ad.recycler.RecyclerAdData;
import com.meishu.sdk.core.ad.recycler.RecyclerAdLoadListener;
import com.meishu.sdk.core.ad.recycler.RecyclerMixAdEventLoader;
import com.meishu.sdk.core.utils.AdError;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

/**
 * Adapter for native ads from the MS SDK. It keeps one loaded ad at a time and maps that ad's
 * fields, video controls and events onto the Velmera native material. The fields are nullable
 * because nothing is held before a load.
 */
public class MSUnifiedNativeAdapter extends MSBaseAdapter implements VelmeraNativeAdAdapter {

    /**
     * Set from the first element of a successful load and replaced by each later load. It is null
     * until then, which is why most callbacks below check it before use.
     */
    @Nullable
    private RecyclerAdData nativeAd;
    /**
     * Created anew on every loadNativeAd call, so destroy releases only the most recent loader.
     */
    @Nullable
    private RecyclerMixAdEventLoader recyclerMixAdEventLoader;

    public MSUnifiedNativeAdapter(Logger logger) {
        super(logger);
    }

    @Override
    public void loadNativeAd(@NonNull VelmeraPlatformParams responseParams, @Nullable Activity activity, @NonNull VelmeraNativeAdAdapterListener listener) {
        // Falls back to the base adapter's application context when no activity is given; see
        // getContext below.
        Context context = getContext(activity);
        final String spaceId = responseParams.adUnitId();
        // Requests exactly one ad for the unit id taken from the platform params; the success
        // callback reads only element 0 in any case.
        MsAdSlot msAdSlot = new MsAdSlot.Builder()
                .setPid(spaceId)
                .setFetchCount(1)
                .build();

        // The SDK fires this callback later. The field is assigned before loadAd, so destroy can
        // reach the loader while the request is still in flight.
        recyclerMixAdEventLoader = new RecyclerMixAdEventLoader(context, msAdSlot, new RecyclerAdLoadListener() {
            @Override
            public void onLoadedSuccess(List<RecyclerAdData> nativeAdArrayList) {
                // An exception while building the material is printed to stderr and reported as a
                // load failure.
                try {
                    log("onAdLoadSucceed ");
                    // A null or empty result builds no material and is reported as a load failure.
                    if (nativeAdArrayList != null && !nativeAdArrayList.isEmpty()) {
                        // Element 0 is read here before the null check below, so a null first
                        // element throws and the catch reports it as a load failure.
                        log("getPrice " + nativeAdArrayList.get(0).getData().getPrice());
                        nativeAd = nativeAdArrayList.get(0);
                        if (nativeAd != null) {
                            Bundle extras = new Bundle();
                            // The price goes into the extras as revenue, labelled CNY, and the
                            // listener receives these extras alongside the material.
                            extras.putDouble("revenue", nativeAd.getData().getPrice());
                            extras.putString("currency", "CNY");

                            // Pattern type 2 selects VIDEO; any other value keeps the default
                            // MULTIPLE_IMAGE.
                            AdMaterialType adMaterialType = AdMaterialType.MULTIPLE_IMAGE;
                            if (nativeAd.getAdPatternType() == 2){
                                adMaterialType = AdMaterialType.VIDEO;
                            }
                            // The material keeps the raw ad as its material object. Interaction
                            // type 1 marks it as a download ad, and the image URLs become a
                            // fixed-size list backed by the SDK's array.
                            VelmeraNativeMaterial material = new VelmeraNativeMaterial.Builder()
                                    .setMaterialObj(nativeAd)
                                    .setTitle(nativeAd.getTitle())
                                    .setDescriptionText(nativeAd.getDesc())
                                    .setAdLogoBitmap(nativeAd.getFromLogoBitmap())
                                    .setImageUrlList(Arrays.asList(nativeAd.getImgUrls()))
                                    .setAdFrom(nativeAd.getFrom())
                                    .setCallToAction(nativeAd.getActionText())
                                    .isDownloadAd(nativeAd.getInteractionType() == 1)
                                    .setMediaView(nativeAd.getMediaView())
                                    .setAdMaterialType(adMaterialType)
                                    .setAdNativeAppInfo(new VelmeraNativeAppInfo() {
                                        @Override
                                        public String getAppName() {
                                            // Each app-info getter reads the field at call time
                                            // and returns an empty string when no ad is held; when
                                            // an ad is held, the SDK value is returned as is, null
                                            // included.
                                            return nativeAd != null ? nativeAd.getAppName() : "";
                                        }

                                        @Override
                                        public String getPublisher() {
                                            return nativeAd != null ? nativeAd.getDeveloper() : "";
                                        }

                                        @NonNull
                                        @Override
                                        public String getAppVersion() {
                                            return nativeAd != null ? nativeAd.getAppVersion() : "";
                                        }

                                        @Override
                                        public String getAppPermissonUrl() {
                                            return nativeAd != null ? nativeAd.getAppPremissionUrl() : "";
                                        }

                                        @Override
                                        public String getAppPrivacyUrl() {
                                            return nativeAd != null ? nativeAd.getPrivacyAgreement() : "";
                                        }

                                        @NonNull
                                        @Override
                                        public String getFunctionUrl() {
                                            return nativeAd != null ? nativeAd.getAppIntroUrl() : "";
                                        }

                                    })
                                    .setVideoControl(new VelmeraVideoControl() {
                                        @Override
                                        public void startVideo() {
                                            // Video controls do nothing until an ad is held, and
                                            // they act on whichever ad the field holds when they
                                            // are called, not on one captured at build time.
                                            if (nativeAd != null) {
                                                log("startVideo");
                                                nativeAd.startVideo();
                                            }
                                        }

                                        @Override
                                        public void pauseVideo() {
                                            if (nativeAd != null) {
                                                log("pauseVideo");
                                                nativeAd.pauseVideo();
                                            }
                                        }

                                        @Override
                                        public void setVideoMute(boolean mute) {
                                            if (nativeAd != null) {
                                                log("setVideoMute: " + mute);
                                                // A true argument mutes and false unmutes; each call
                                                // is logged with the flag.
                                                if (mute) {
                                                    nativeAd.mute();
                                                } else {
                                                    nativeAd.unmute();
                                                }
                                            }
                                        }

                                        @Override
                                        public long getVideoDuration() {
                                            if (nativeAd != null) {
                                                return nativeAd.getDuration();
                                            }
                                            // -1 signals that no duration is known because no ad
                                            // is held.
                                            return -1;
                                        }
                                    })
                                    .setCustomVideo(new VelmeraCustomVideo() {
                                        @Override
                                        public String getVideoUrl() {
                                            // Null SDK URLs are turned into empty strings, so this
                                            // getter and the cover getter never return null.
                                            return nativeAd != null && nativeAd.getVideoUrl() != null ? nativeAd.getVideoUrl() : "";
                                        }

                                        @Override
                                        public String getCoverUrl() {
                                            return nativeAd != null && nativeAd.getVideoCover() != null ? nativeAd.getVideoCover() : "";
                                        }

                                        @Override
                                        public String getMaterialId() {
                                            // No material id is exposed; the result is always
                                            // empty.
                                            return "";
                                        }

                                        @Override
                                        public int getVideoWidth() {
                                            // A width or height of 0 means no ad is held.
                                            return nativeAd != null ? nativeAd.getWidth() : 0;
                                        }

                                        @Override
                                        public int getVideoHeight() {
                                            return nativeAd != null ? nativeAd.getHeight() : 0;
                                        }

                                        @Override
                                        public void reportVideoStart() {
                                            log("reportVideoStart");
                                            // Playback reports reach the SDK only when the ad has
                                            // a custom-video object; otherwise they are only
                                            // logged.
                                            if (nativeAd != null && nativeAd.getCustomVideo() != null) {
                                                nativeAd.getCustomVideo().reportVideoStart();
                                            }
                                        }

                                        @Override
                                        public void reportVideoPause() {
                                            log("reportVideoPause");
                                            if (nativeAd != null && nativeAd.getCustomVideo() != null) {
                                                nativeAd.getCustomVideo().reportVideoPause();
                                            }
                                        }

                                        @Override
                                        public void reportVideoResume() {
                                            log("reportVideoResume");
                                            if (nativeAd != null && nativeAd.getCustomVideo() != null) {
                                                nativeAd.getCustomVideo().reportVideoResume();
                                            }
                                        }

                                        @Override
                                        public void reportVideoComplete() {
                                            log("reportVideoComplete");
                                            if (nativeAd != null && nativeAd.getCustomVideo() != null) {
                                                nativeAd.getCustomVideo().reportVideoComplete();
                                            }
                                        }

                                        @Override
                                        public void reportVideoError() {
                                            // Errors and progress are logged here but not
                                            // forwarded to the SDK.
                                            log("reportVideoError");
                                        }

                                        @Override
                                        public void reportVideoProgress(long currentPosition, long totalDuration) {
                                            log("reportVideoProgress: current=" + currentPosition + "; total=" + totalDuration);
                                        }
                                    })
                                    .setAdNativeBinding((nativeMaterial, velmeraNativeAdView, clickViews, closeView) -> {
                                        // Binding waits until the platform renders the material.
                                        // The ad info from the load params is passed through so
                                        // click and impression events can carry it.
                                        registerView(nativeMaterial, velmeraNativeAdView, clickViews, closeView, responseParams.getAdInfo());
                                    }).build();

                            // Success is reported only here, after the whole material is built; an
                            // exception earlier skips this call and reaches the catch.
                            listener.onNativeAdLoaded(material, extras);
                        }
                    } else {
                        // Code 1000 covers both the empty-list case and the exceptions below, and
                        // no platform error is given as the first argument.
                        listener.onNativeAdLoadFailed(null, new VelmeraAdapterError(1000, "native ad list is empty"));
                    }
                } catch (Exception e) {
                    // The exception message is printed and then reused as the failure message.
                    System.err.println(e.getMessage());
                    listener.onNativeAdLoadFailed(null, new VelmeraAdapterError(1000, e.getMessage()));
                }
            }

            @Override
            public void onLoadFail(AdError adError) {
                log("onAdLoadFailed errorCode=" + adError.getCode() + ",ErrorMessage=" + adError.getMessage());
                // SDK failures are converted by the base adapter's changeError and keep the SDK's
                // own code, unlike the fixed 1000 used above.
                listener.onNativeAdLoadFailed(null, changeError(adError));
            }
        });
        // Starts the request; the result arrives through the listener above.
        recyclerMixAdEventLoader.loadAd();
    }

    @Override
    public boolean isReady() {
        // False before any successful load; after one, readiness is delegated to the SDK's
        // validity check.
        if (this.nativeAd != null) {
            return this.nativeAd.isAdValid();
        }
        return false;
    }

    /**
     * Does nothing when no ad is held, so a material bound without a loaded ad receives no events.
     */
    private void registerView(final VelmeraNativeMaterial velmeraNativeMaterial, final VelmeraNativeAdView velmeraNativeAdView, final List<View> clickViews, final View closeView, @NonNull VelmeraAdInfo adInfo) {
        if (this.nativeAd != null) {
            // Only the views in clickViews are handed to the SDK as clickable. Each event looks up
            // the material's event listener when it fires, so a listener set after binding still
            // receives it, and the event is dropped when none is set.
            nativeAd.bindAdToView(velmeraNativeAdView.getContext(), velmeraNativeAdView, clickViews, new FeedInteractionListener() {
                @Override
                public void onAdClicked() {
                    if (velmeraNativeMaterial.getEventListener() != null) {
                        velmeraNativeMaterial.getEventListener().onNativeAdClick(velmeraNativeAdView, adInfo);
                    }
                }

                @Override
                public void onAdExposure() {
                    if (velmeraNativeMaterial.getEventListener() != null) {
                        velmeraNativeMaterial.getEventListener().onImpression(velmeraNativeAdView, adInfo);
                    }
                }

                @Override
                public void onAdClosed() {
                    if (velmeraNativeMaterial.getEventListener() != null) {
                        velmeraNativeMaterial.getEventListener().onAdClose(velmeraNativeAdView);
                    }
                }
            });
            // Media events go to the material's video listener, using the same
            // look-up-at-event-time rule.
            nativeAd.setNativeMediaListener(new NativeAdMediaListener() {
                @Override
                public void onVideoStart() {
                    if (velmeraNativeMaterial.getVideoListener() != null) {
                        velmeraNativeMaterial.getVideoListener().onVideoStart();
                    }
                }

                @Override
                public void onVideoPause() {
                    if (velmeraNativeMaterial.getVideoListener() != null) {
                        velmeraNativeMaterial.getVideoListener().onVideoPause();
                    }
                }

                @Override
                public void onVideoCompleted() {
                    if (velmeraNativeMaterial.getVideoListener() != null) {
                        velmeraNativeMaterial.getVideoListener().onVideoComplete();
                    }
                }

                @Override
                public void onVideoError() {
                    if (velmeraNativeMaterial.getVideoListener() != null) {
                        // The SDK callback carries no detail, so a fixed error with code 1000 and
                        // a generic message is passed on.
                        velmeraNativeMaterial.getVideoListener().onVideoError(new VelmeraError() {
                            @Override
                            public int getCode() {
                                return 1000;
                            }

                            @Override
                            public String getMessage() {
                                return "Video Load Error";
                            }
                        });
                    }
                }

                @Override
                public void onVideoResume() {
                    if (velmeraNativeMaterial.getVideoListener() != null) {
                        velmeraNativeMaterial.getVideoListener().onVideoResume();
                    }
                }

                @Override
                public void onProgressUpdate(long progress, long total) {
                    if (velmeraNativeMaterial.getVideoListener() != null) {
                        // Progress and total are passed through unchanged, in whatever units the
                        // SDK reports.
                        velmeraNativeMaterial.getVideoListener().onVideoProgressUpdate(progress, total);
                    }
                }
            });
        }

    }

    @Override
    public Context getContext(@Nullable Activity activity) {
        // Always returns an application context, never the activity itself, so the loader receives
        // the application context.
        return activity != null ? activity.getApplicationContext() : getApplicationContext();
    }

    @Override
    public void onBidingCallback(boolean isWin, @Nullable VelmeRaLossInfo velmeRaLossInfo) {
        // The base adapter handles the result first, and the SDK is notified only when an ad is
        // held.
        super.onBidingCallback(isWin, velmeRaLossInfo);
        try {
            if (this.nativeAd != null) {
                if (isWin) {
                    // With no loss info, the highest loss price is the eCPM converted by
                    // VelmeraUtils.safeToInt, times 0.95; an eCPM of 200 gives 190.0. With loss
                    // info, the reported win price is sent instead.
                    this.nativeAd.sendWinNotification(Map.of("expectCostPrice", this.nativeAd.getData().getEcpm(), "highestLossPrice", (velmeRaLossInfo == null ? VelmeraUtils.safeToInt(this.nativeAd.getData().getEcpm()) * 0.95 : velmeRaLossInfo.winPrice)));
                } else {
                    // The loss notice uses the same fallback price as the win branch, and
                    // lossReason 1 and adnId 2 are sent as fixed values.
                    this.nativeAd.sendLossNotification(Map.of("lossReason", 1, "winPrice", (velmeRaLossInfo == null ? VelmeraUtils.safeToInt(this.nativeAd.getData().getEcpm()) * 0.95 : velmeRaLossInfo.winPrice), "adnId", 2));
                }
            }
        } catch (Exception e) {
            // Notification failures, including a null value rejected by Map.of, are printed and
            // ignored, so they do not propagate out of the bidding callback.
            System.err.println(e.getMessage());
        }
    }


    @Override
    public void destroy() {
        // Releases the ad and then the loader, each only if it was created; both fields keep their
        // references afterwards.
        if (nativeAd != null) {
            nativeAd.destroy();
        }
        if (recyclerMixAdEventLoader != null) {
            recyclerMixAdEventLoader.destroy();
        }
    }
}
