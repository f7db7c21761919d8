/* Stand-in for the CSJ ad SDK, which is not part of this project. */
package com.bytedance.sdk.openadsdk;

import android.content.Context;

import java.util.List;

import standin.adserver.AdServer;

/** Loads ads of a placement from the ad server; every answer comes on the main looper. */
public class TTAdNative {
    private final Context context;

    TTAdNative(Context context) {
        this.context = context;
    }

    public interface CSJSplashAdListener {
        void onSplashLoadSuccess(CSJSplashAd ad);

        void onSplashLoadFail(CSJAdError error);

        void onSplashRenderSuccess(CSJSplashAd ad);

        void onSplashRenderFail(CSJSplashAd ad, CSJAdError error);
    }

    public interface NativeExpressAdListener {
        void onError(int code, String message);

        void onNativeExpressAdLoad(List<TTNativeExpressAd> ads);
    }

    public interface FullScreenVideoAdListener {
        void onError(int code, String message);

        void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad);

        void onFullScreenVideoCached();

        void onFullScreenVideoCached(TTFullScreenVideoAd ad);
    }

    public interface RewardVideoAdListener {
        void onError(int code, String message);

        void onRewardVideoAdLoad(TTRewardVideoAd ad);

        void onRewardVideoCached();

        void onRewardVideoCached(TTRewardVideoAd ad);
    }

    public interface FeedAdListener {
        void onError(int code, String message);

        void onFeedAdLoad(List<TTFeedAd> ads);
    }

    /**
     * The timeout is ignored here; in CSJ a splash load that runs past it fails.
     */
    public void loadSplashAd(AdSlot slot, CSJSplashAdListener listener, int timeout) {
        AdServer.request(slot.codeId, ad -> {
            CSJSplashAd splash = new CSJSplashAd(new MediationManager(ad));
            listener.onSplashLoadSuccess(splash);
            if (ad.broken) {
                listener.onSplashRenderFail(splash, new CSJAdError(-1, "creative failed to render"));
            } else {
                listener.onSplashRenderSuccess(splash);
            }
        }, (code, message) -> listener.onSplashLoadFail(new CSJAdError(code, message)));
    }

    public void loadBannerExpressAd(AdSlot slot, NativeExpressAdListener listener) {
        AdServer.request(slot.codeId,
                ad -> listener.onNativeExpressAdLoad(List.of(new TTNativeExpressAd(context, new MediationManager(ad)))),
                listener::onError);
    }

    public void loadFullScreenVideoAd(AdSlot slot, FullScreenVideoAdListener listener) {
        AdServer.request(slot.codeId, ad -> {
            TTFullScreenVideoAd video = new TTFullScreenVideoAd(context, new MediationManager(ad));
            listener.onFullScreenVideoAdLoad(video);
            listener.onFullScreenVideoCached();
            listener.onFullScreenVideoCached(video);
        }, listener::onError);
    }

    public void loadRewardVideoAd(AdSlot slot, RewardVideoAdListener listener) {
        AdServer.request(slot.codeId, ad -> {
            TTRewardVideoAd video = new TTRewardVideoAd(context, new MediationManager(ad));
            listener.onRewardVideoAdLoad(video);
            listener.onRewardVideoCached();
            listener.onRewardVideoCached(video);
        }, listener::onError);
    }

    /**
     * Always one ad here, whatever count the slot asked for.
     */
    public void loadFeedAd(AdSlot slot, FeedAdListener listener) {
        AdServer.request(slot.codeId, ad -> listener.onFeedAdLoad(List.of(new TTFeedAd(new MediationManager(ad)))), listener::onError);
    }
}
