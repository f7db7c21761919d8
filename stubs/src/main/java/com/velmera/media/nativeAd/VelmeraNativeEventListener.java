/* Stand-in for the mediation SDK's core, which loads these adapters and is not part of this project. */
package com.velmera.media.nativeAd;

import com.velmera.media.VelmeraAdInfo;

/** The host's listener for a bound native ad's events. */
public interface VelmeraNativeEventListener {
    void onImpression(VelmeraNativeAdView view, VelmeraAdInfo adInfo);

    void onNativeAdClick(VelmeraNativeAdView view, VelmeraAdInfo adInfo);

    void onAdClose(VelmeraNativeAdView view);
}
