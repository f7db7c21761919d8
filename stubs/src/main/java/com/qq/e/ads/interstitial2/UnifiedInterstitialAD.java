/* Stand-in for the GDT ad SDK (com.qq.e.*), which is not part of this project. */
package com.qq.e.ads.interstitial2;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;

import com.qq.e.comm.managers.GDTAdSdk;
import com.qq.e.comm.util.AdError;

import java.util.Map;

import standin.adserver.Ad;
import standin.adserver.AdServer;
import standin.adserver.Creatives;

public class UnifiedInterstitialAD {
    private final Activity activity;
    private final String posId;
    private final UnifiedInterstitialADListener listener;
    private Ad ad;
    private boolean valid;
    private Dialog dialog;

    public UnifiedInterstitialAD(Activity activity, String posId, UnifiedInterstitialADListener listener) {
        this.activity = activity;
        this.posId = posId;
        this.listener = listener;
    }

    /** A fill is received and then rendered; only a broken creative fails to render. */
    public void loadAD() {
        AdServer.request(posId, ad -> {
            this.ad = ad;
            listener.onADReceive();
            if (ad.broken) {
                listener.onRenderFail();
                return;
            }
            valid = true;
            listener.onRenderSuccess();
        }, (code, message) -> listener.onNoAD(new AdError(code, message)));
    }

    public int getECPM() {
        return ad == null ? 0 : (int) ad.ecpm;
    }

    public boolean isValid() {
        return valid;
    }

    /** Shows the creative in a Dialog on the Activity given, or else the context the SDK was initialised with. */
    public void show() {
        if (!valid) {
            return;
        }
        valid = false;
        Context context = activity != null ? activity : GDTAdSdk.getContext();
        dialog = Creatives.showFullScreen(context, ad, () -> {
            listener.onADOpened();
            listener.onADExposure();
        }, listener::onADClicked, listener::onADClosed);
    }

    public void close() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    public void destroy() {
        valid = false;
        dialog = null;
    }

    public void sendWinNotification(Map<String, Object> values) {
        AdServer.record(posId, "sendWinNotification", values);
    }

    public void sendLossNotification(Map<String, Object> values) {
        AdServer.record(posId, "sendLossNotification", values);
    }
}
