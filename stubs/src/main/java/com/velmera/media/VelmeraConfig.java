/* Stand-in for the mediation SDK's core, which loads these adapters and is not part of this project. */
package com.velmera.media;

public class VelmeraConfig {
    /** Keys of the custom extra parameters bundle. */
    public static class KEY {
        public static final String AD_WIDTH = "ad_width";
        public static final String AD_HEIGHT = "ad_height";
        public static final String MUTED = "muted";
    }
}
