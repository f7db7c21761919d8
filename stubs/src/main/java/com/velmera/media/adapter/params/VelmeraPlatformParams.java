/* Stand-in for the mediation SDK's core, which loads these adapters and is not part of this project. */
package com.velmera.media.adapter.params;

import android.os.Bundle;

import com.velmera.media.VelmeraAdInfo;

import java.util.Map;

/** One ad request as the core hands it to a format adapter. */
public class VelmeraPlatformParams {
    private final String adUnitId;
    private final VelmeraAdInfo adInfo = new VelmeraAdInfo();
    private boolean biddingAd;
    private Bundle customExtraParameters = new Bundle();
    private Map<String, Object> localExtraParameters;

    public VelmeraPlatformParams(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public String adUnitId() {
        return adUnitId;
    }

    public VelmeraAdInfo getAdInfo() {
        return adInfo;
    }

    public boolean isBiddingAd() {
        return biddingAd;
    }

    public void setBiddingAd(boolean biddingAd) {
        this.biddingAd = biddingAd;
    }

    /** The network's server configuration for this placement (ad size, mute). */
    public Bundle getCustomExtraParameters() {
        return customExtraParameters;
    }

    public void setCustomExtraParameters(Bundle customExtraParameters) {
        this.customExtraParameters = customExtraParameters;
    }

    /** The publisher's own per-request data, or null. */
    public Map<String, Object> getLocalExtraParameters() {
        return localExtraParameters;
    }

    public void setLocalExtraParameters(Map<String, Object> localExtraParameters) {
        this.localExtraParameters = localExtraParameters;
    }
}
