/* Stand-in for the Kuaishou (KS) ad SDK, which is not part of this project: it serves ads from standin.adserver. */
package com.kwad.sdk.api;

import android.app.Activity;

import standin.adserver.Ad;
import standin.adserver.Creatives;

/** Full screen in a Dialog: show, click, and the page dismiss on close. */
public class KsInterstitialAd extends KsAd {
    private AdInteractionListener listener;

    KsInterstitialAd(long posId, Ad ad) {
        super(posId, ad);
    }

    public void setAdInteractionListener(AdInteractionListener listener) {
        this.listener = listener;
    }

    public void showInterstitialAd(Activity activity, KsVideoPlayConfig config) {
        AdInteractionListener l = listener;
        Creatives.showFullScreen(activity != null ? activity : KsAdSDK.context, ad, l::onAdShow, l::onAdClicked, l::onPageDismiss);
    }

    public interface AdInteractionListener {
        void onAdClicked();

        void onAdShow();

        void onAdClosed();

        void onPageDismiss();

        void onVideoPlayError(int code, int extra);

        void onVideoPlayEnd();

        void onVideoPlayStart();

        void onSkippedAd();
    }
}
