/* Stand-in for the mediation SDK's core, which loads these adapters and is not part of this project. */
package com.velmera.media.adapter.params;

import android.view.ViewGroup;

/** An app-open request: the container the splash shows in, its timeout in milliseconds and whether it is a preload. */
public class VelmeraAppOpenPlatformParams extends VelmeraPlatformParams {
    private ViewGroup appOpenViewGroup;
    private int timeOut = 5000;
    private boolean preload;

    public VelmeraAppOpenPlatformParams(String adUnitId) {
        super(adUnitId);
    }

    public ViewGroup getAppOpenViewGroup() {
        return appOpenViewGroup;
    }

    public void setAppOpenViewGroup(ViewGroup appOpenViewGroup) {
        this.appOpenViewGroup = appOpenViewGroup;
    }

    public int getRequestTimeout() {
        return timeOut;
    }

    public int getTimeOut() {
        return timeOut;
    }

    public boolean isPreload() {
        return preload;
    }

    public void setPreload(boolean preload) {
        this.preload = preload;
    }
}
