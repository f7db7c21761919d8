/* Stand-in for the mediation SDK's core, which loads these adapters and is not part of this project. */
package com.velmera.media.adapter.listener;

import android.os.Bundle;

import com.velmera.media.VelmeraAdapterError;

public interface VelmeraInterstitialAdapterListener {
    void onInterstitialAdLoaded(Bundle extras, Object ad);

    void onInterstitialAdLoadFailed(Bundle extras, VelmeraAdapterError error);

    void onInterstitialAdDisplayed(Bundle extras);

    void onInterstitialAdDisplayFailed(Bundle extras, VelmeraAdapterError error);

    void onInterstitialAdClicked(Bundle extras);

    void onInterstitialAdHidden(Bundle extras);
}
