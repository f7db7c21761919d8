/* Stand-in for the mediation SDK's core, which loads these adapters and is not part of this project. */
package com.velmera.media.nativeAd;

/** A native video the host plays in its own player, reporting the playback back to the network. */
public interface VelmeraCustomVideo {
    String getVideoUrl();

    String getCoverUrl();

    String getMaterialId();

    int getVideoWidth();

    int getVideoHeight();

    void reportVideoStart();

    void reportVideoPause();

    void reportVideoResume();

    void reportVideoComplete();

    void reportVideoError();

    void reportVideoProgress(long current, long total);
}
