/* Stand-in for the GDT ad SDK (com.qq.e.*), which is not part of this project. */
package com.qq.e.ads.splash;

import android.app.Activity;
import android.os.SystemClock;
import android.view.ViewGroup;

import com.qq.e.comm.util.AdError;

import java.util.Map;

import standin.adserver.Ad;
import standin.adserver.AdServer;
import standin.adserver.Creatives;

public class SplashAD {
    private final String posId;
    private final SplashADListener listener;
    private Ad ad;
    private boolean valid;

    /** The timeout is not simulated: the stand-in ad server answers at once. */
    public SplashAD(Activity activity, String posId, SplashADListener listener, int timeout) {
        this(activity, posId, listener);
    }

    public SplashAD(Activity activity, String posId, SplashADListener listener) {
        this.posId = posId;
        this.listener = listener;
    }

    public void fetchAdOnly() {
        AdServer.request(posId, ad -> {
            this.ad = ad;
            valid = true;
            // The stub passes the current elapsedRealtime here, while GDT's onADLoaded hands over
            // the time at which the loaded ad expires.
            listener.onADLoaded(SystemClock.elapsedRealtime());
        }, (code, message) -> listener.onNoAD(new AdError(code, message)));
    }

    /** Asks the ad server to cache this placement's creatives for a later splash; the request is recorded. */
    public void preLoad() {
        AdServer.record(posId, "preLoad", Map.of());
    }

    public int getECPM() {
        return ad == null ? 0 : (int) ad.ecpm;
    }

    public boolean isValid() {
        return valid;
    }

    public void showAd(ViewGroup container) {
        if (!valid) {
            listener.onNoAD(new AdError(4014, "no valid ad to show"));
            return;
        }
        valid = false;
        Creatives.showSplash(container, ad, () -> {
            listener.onADPresent();
            listener.onADExposure();
        }, listener::onADClicked, listener::onADDismissed);
    }

    public void sendWinNotification(Map<String, Object> values) {
        AdServer.record(posId, "sendWinNotification", values);
    }

    public void sendLossNotification(Map<String, Object> values) {
        AdServer.record(posId, "sendLossNotification", values);
    }
}
