/* Stand-in for the mediation SDK's core, which loads these adapters and is not part of this project. */
package com.velmera.media.adapter.listener;

import android.os.Bundle;

import com.velmera.media.VelmeraAdapterError;
import com.velmera.media.nativeAd.VelmeraNativeMaterial;

public interface VelmeraNativeAdAdapterListener {
    void onNativeAdLoaded(VelmeraNativeMaterial material, Bundle extras);

    void onNativeAdLoadFailed(Bundle extras, VelmeraAdapterError error);
}
