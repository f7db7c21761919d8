/* Stand-in for the Kuaishou (KS) ad SDK, which is not part of this project: it serves ads from standin.adserver. */
package com.kwad.sdk.api;

public class KsAdVideoPlayConfig {
    boolean videoSoundEnable;

    private KsAdVideoPlayConfig() {
    }

    public void setVideoSoundEnable(boolean enable) {
        videoSoundEnable = enable;
    }

    public static class Builder {
        public KsAdVideoPlayConfig build() { return new KsAdVideoPlayConfig(); }
    }
}
