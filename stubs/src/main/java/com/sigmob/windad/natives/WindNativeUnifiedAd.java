/* Stand-in for the Sigmob ad SDK, which is not part of this project. */
package com.sigmob.windad.natives;

import com.sigmob.windad.WindAdError;

import java.util.List;
import java.util.Map;

import standin.adserver.AdServer;

/** Loads native ad data for a placement from the ad server; the server holds one ad a placement. */
public class WindNativeUnifiedAd {
    private final String placementId;
    private WindNativeAdLoadListener listener;

    public interface WindNativeAdLoadListener {
        void onAdError(WindAdError error, String placementId);

        void onAdLoad(List<WindNativeAdData> ads, String placementId);
    }

    public WindNativeUnifiedAd(WindNativeAdRequest request) {
        placementId = request.placementId;
    }

    public void setNativeAdLoadListener(WindNativeAdLoadListener listener) {
        this.listener = listener;
    }

    public void loadAd(int count) {
        AdServer.request(placementId, ad -> {
            if (listener != null) listener.onAdLoad(List.of(new WindNativeAdData(ad)), placementId);
        }, (code, message) -> {
            if (listener != null) listener.onAdError(new WindAdError(code, message), placementId);
        });
    }

    public void destroy() {
        listener = null;
    }

    public void sendWinNotificationWithInfo(Map<String, Object> info) {
        AdServer.record(placementId, "win", info);
    }

    public void sendLossNotificationWithInfo(Map<String, Object> info) {
        AdServer.record(placementId, "loss", info);
    }
}
