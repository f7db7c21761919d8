/* Stand-in for the mediation SDK's core, which loads these adapters and is not part of this project. */
package com.velmera.media.adapter.listener;

import android.os.Bundle;

import com.velmera.media.VelmeraAdapterError;

public interface VelmeraAppOpenAdapterListener {
    void onAppOpenAdLoaded(Bundle extras, Object ad);

    void onAppOpenAdLoadFailed(Bundle extras, VelmeraAdapterError error);

    void onAppOpenAdDisplayed(Bundle extras);

    void onAppOpenAdDisplayFailed(Bundle extras, VelmeraAdapterError error);

    void onAppOpenAdClicked(Bundle extras);

    void onAppOpenAdHidden(Bundle extras);
}
