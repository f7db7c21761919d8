/* Stand-in for the Kuaishou (KS) ad SDK, which is not part of this project: it serves ads from standin.adserver. */
package com.kwad.sdk.api;

import com.kwad.sdk.api.model.AdExposureFailedReason;

import java.util.LinkedHashMap;
import java.util.Map;

import standin.adserver.Ad;
import standin.adserver.AdServer;

/** What every KS ad type shares: the served ad, its placement, and the bidding notices it sends the ad server. */
abstract class KsAd {
    final String posId;
    final Ad ad;

    KsAd(long posId, Ad ad) {
        this.posId = String.valueOf(posId);
        this.ad = ad;
    }

    public int getECPM() {
        return (int) ad.ecpm;
    }

    public void setBidEcpm(long ecpm, long secondPrice) {
        Map<String, Object> values = new LinkedHashMap<>();
        values.put("ecpm", ecpm);
        values.put("secondPrice", secondPrice);
        AdServer.record(posId, "setBidEcpm", values);
    }

    public void reportAdExposureFailed(int status, AdExposureFailedReason reason) {
        Map<String, Object> values = new LinkedHashMap<>();
        values.put("status", status);
        values.putAll(reason.values());
        AdServer.record(posId, "reportAdExposureFailed", values);
    }
}
