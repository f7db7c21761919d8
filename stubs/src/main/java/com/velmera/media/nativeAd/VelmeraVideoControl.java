/* Stand-in for the mediation SDK's core, which loads these adapters and is not part of this project. */
package com.velmera.media.nativeAd;

/** Lets the host drive a native ad's video. */
public interface VelmeraVideoControl {
    void startVideo();

    void pauseVideo();

    void setVideoMute(boolean mute);

    long getVideoDuration();
}
