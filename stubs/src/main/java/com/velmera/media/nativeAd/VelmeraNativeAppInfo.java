/* Stand-in for the mediation SDK's core, which loads these adapters and is not part of this project. */
package com.velmera.media.nativeAd;

/** The app an install ad promotes. */
public interface VelmeraNativeAppInfo {
    String getAppName();

    String getPublisher();

    String getAppVersion();

    String getAppPrivacyUrl();

    String getAppPermissonUrl();

    String getFunctionUrl();
}
