/* Stand-in for the Kuaishou (KS) ad SDK, which is not part of this project: it serves ads from standin.adserver. */
package com.kwad.sdk.api;

import android.content.Context;
import android.view.View;

import java.util.Map;

import standin.adserver.Ad;
import standin.adserver.AdServer;
import standin.adserver.Creatives;

/** The banner creative: its exposure, reported to the ad server with the video sound setting, once attached to a window. */
public class KsBannerAd extends KsAd {
    KsBannerAd(long posId, Ad ad) {
        super(posId, ad);
    }

    public View getView(Context context, BannerAdInteractionListener listener, KsAdVideoPlayConfig config) {
        View view = Creatives.view(context, ad, listener::onAdClicked);
        Creatives.onAttached(view, () -> {
            AdServer.record(posId, "show", Map.of("videoSoundEnable", config != null && config.videoSoundEnable));
            listener.onAdShow();
        });
        return view;
    }

    public interface BannerAdInteractionListener {
        void onAdClicked();

        void onAdShow();

        void onAdClose();

        void onAdShowError(int code, String msg);
    }
}
