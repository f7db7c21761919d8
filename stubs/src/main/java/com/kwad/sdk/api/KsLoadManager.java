/* Stand-in for the Kuaishou (KS) ad SDK, which is not part of this project: it serves ads from standin.adserver. */
package com.kwad.sdk.api;

import java.util.List;

import standin.adserver.AdServer;

/** Asks the ad server for the scene's placement; the answer comes on the main looper. */
public class KsLoadManager {
    KsLoadManager() {
    }

    public void loadSplashScreenAd(KsScene scene, SplashScreenAdListener listener) {
        AdServer.request(String.valueOf(scene.posId), ad -> {
            // This stub always reports one ad because it builds one ad per fill, while the real
            // SDK reports how many ads came back.
            listener.onRequestResult(1);
            listener.onSplashScreenAdLoad(new KsSplashScreenAd(scene.posId, ad));
        }, listener::onError);
    }

    public void loadRewardVideoAd(KsScene scene, RewardVideoAdListener listener) {
        AdServer.request(String.valueOf(scene.posId), ad -> {
            // Here both callbacks fire at once with the same one-ad list, while the real SDK calls
            // onRewardVideoAdLoad only once the video is cached.
            List<KsRewardVideoAd> ads = List.of(new KsRewardVideoAd(scene.posId, ad));
            listener.onRewardVideoResult(ads);
            listener.onRewardVideoAdLoad(ads);
        }, listener::onError);
    }

    public void loadInterstitialAd(KsScene scene, InterstitialAdListener listener) {
        AdServer.request(String.valueOf(scene.posId), ad -> {
            listener.onRequestResult(1);
            listener.onInterstitialAdLoad(List.of(new KsInterstitialAd(scene.posId, ad)));
        }, listener::onError);
    }

    public void loadBannerAd(KsScene scene, BannerAdListener listener) {
        AdServer.request(String.valueOf(scene.posId), ad -> listener.onBannerAdLoad(new KsBannerAd(scene.posId, ad)), listener::onError);
    }

    public void loadNativeAd(KsScene scene, NativeAdListener listener) {
        AdServer.request(String.valueOf(scene.posId), ad -> listener.onNativeAdLoad(List.of(new KsNativeAd(scene.posId, ad))), listener::onError);
    }

    public interface SplashScreenAdListener {
        void onError(int code, String msg);

        void onRequestResult(int adNumber);

        void onSplashScreenAdLoad(KsSplashScreenAd ad);
    }

    public interface RewardVideoAdListener {
        void onError(int code, String msg);

        void onRewardVideoResult(List<KsRewardVideoAd> ads);

        void onRewardVideoAdLoad(List<KsRewardVideoAd> ads);
    }

    public interface InterstitialAdListener {
        void onError(int code, String msg);

        void onRequestResult(int adNumber);

        void onInterstitialAdLoad(List<KsInterstitialAd> ads);
    }

    public interface BannerAdListener {
        void onError(int code, String msg);

        void onBannerAdLoad(KsBannerAd ad);
    }

    public interface NativeAdListener {
        void onError(int code, String msg);

        void onNativeAdLoad(List<KsNativeAd> ads);
    }
}
