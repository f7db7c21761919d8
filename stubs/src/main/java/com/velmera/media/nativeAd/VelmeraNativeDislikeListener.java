/* Stand-in for the mediation SDK's core, which loads these adapters and is not part of this project. */
package com.velmera.media.nativeAd;

import com.velmera.media.VelmeraAdInfo;

public interface VelmeraNativeDislikeListener {
    void onDislikeClick(VelmeraAdInfo adInfo);
}
