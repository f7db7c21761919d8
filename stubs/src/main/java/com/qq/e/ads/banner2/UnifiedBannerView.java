/* Stand-in for the GDT ad SDK (com.qq.e.*), which is not part of this project. */
package com.qq.e.ads.banner2;

import android.app.Activity;
import android.widget.FrameLayout;

import com.qq.e.comm.util.AdError;

import java.util.Map;

import standin.adserver.Ad;
import standin.adserver.AdServer;
import standin.adserver.Creatives;

/** The banner: holds the creative once filled; exposure once attached to a window, a click on the creative. */
public class UnifiedBannerView extends FrameLayout {
    private final String posId;
    private final UnifiedBannerADListener listener;
    private Ad ad;
    private boolean valid;

    public UnifiedBannerView(Activity activity, String posId, UnifiedBannerADListener listener) {
        super(activity);
        this.posId = posId;
        this.listener = listener;
    }

    public void loadAD() {
        AdServer.request(posId, ad -> {
            this.ad = ad;
            valid = true;
            removeAllViews();
            addView(Creatives.view(getContext(), ad, listener::onADClicked));
            Creatives.onAttached(this, () -> {
                valid = false;
                listener.onADExposure();
            });
            listener.onADReceive();
        }, (code, message) -> listener.onNoAD(new AdError(code, message)));
    }

    public int getECPM() {
        return ad == null ? 0 : (int) ad.ecpm;
    }

    public boolean isValid() {
        return valid;
    }

    public void destroy() {
        valid = false;
        removeAllViews();
    }

    public void sendWinNotification(Map<String, Object> values) {
        AdServer.record(posId, "sendWinNotification", values);
    }

    public void sendLossNotification(Map<String, Object> values) {
        AdServer.record(posId, "sendLossNotification", values);
    }
}
