/* Stand-in for the CSJ ad SDK, which is not part of this project. */
package com.bytedance.sdk.openadsdk;

import android.view.ViewGroup;

import standin.adserver.Creatives;

public class CSJSplashAd {
    private final MediationManager manager;
    private SplashAdListener listener;

    CSJSplashAd(MediationManager manager) {
        this.manager = manager;
    }

    public interface SplashAdListener {
        void onSplashAdShow(CSJSplashAd ad);

        void onSplashAdClick(CSJSplashAd ad);

        void onSplashAdClose(CSJSplashAd ad, int closeType);
    }

    public void setSplashAdListener(SplashAdListener listener) {
        this.listener = listener;
    }

    /** Shows the creative in the container; it closes itself when its countdown ends (close type 0). */
    public void showSplashView(ViewGroup container) {
        manager.destroy();
        Creatives.showSplash(container, manager.ad,
                () -> { if (listener != null) listener.onSplashAdShow(this); },
                () -> { if (listener != null) listener.onSplashAdClick(this); },
                () -> { if (listener != null) listener.onSplashAdClose(this, 0); });
    }

    public MediationManager getMediationManager() {
        return manager;
    }
}
