/* Stand-in for the mediation SDK's core, which loads these adapters and is not part of this project. */
package com.velmera.media.nativeAd;

import android.view.View;

import java.util.List;

/** How a native material registers the host's ad view with its network. */
public interface VelmeraNativeAdBinding {
    void bind(VelmeraNativeMaterial material, VelmeraNativeAdView adView, List<View> clickViews, View closeView);
}
