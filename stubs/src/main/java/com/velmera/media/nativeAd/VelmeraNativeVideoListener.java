/* Stand-in for the mediation SDK's core, which loads these adapters and is not part of this project. */
package com.velmera.media.nativeAd;

import com.velmera.media.VelmeraError;

/** The host's listener for a native ad's video. */
public interface VelmeraNativeVideoListener {
    void onVideoStart();

    void onVideoPause();

    void onVideoResume();

    void onVideoComplete();

    void onVideoProgressUpdate(long current, long total);

    void onVideoError(VelmeraError error);
}
