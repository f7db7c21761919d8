/* Stand-in for the Kuaishou (KS) ad SDK, which is not part of this project: it serves ads from standin.adserver. */
package com.kwad.sdk.api;

import android.content.Context;
import android.view.View;

import standin.adserver.Ad;
import standin.adserver.AdServer;
import standin.adserver.Creatives;

/** The splash creative: shown once attached to a window, closed after the countdown. */
public class KsSplashScreenAd extends KsAd {
    private boolean enabled = true;

    KsSplashScreenAd(long posId, Ad ad) {
        super(posId, ad);
    }

    public boolean isAdEnable() {
        return enabled;
    }

    public View getView(Context context, SplashScreenAdInteractionListener listener) {
        View view = Creatives.view(context, ad, listener::onAdClicked);
        Creatives.onAttached(view, () -> {
            enabled = false;
            listener.onAdShowStart();
            AdServer.postDelayed(listener::onAdShowEnd, Creatives.SPLASH_MILLIS);
        });
        return view;
    }

    public interface SplashScreenAdInteractionListener {
        void onAdClicked();

        void onAdShowError(int code, String extra);

        void onAdShowEnd();

        void onAdShowStart();

        void onSkippedAd();

        void onDownloadTipsDialogShow();

        void onDownloadTipsDialogDismiss();

        void onDownloadTipsDialogCancel();
    }
}
