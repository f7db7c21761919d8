/* Stand-in for the mediation SDK's core, which loads these adapters and is not part of this project. */
package com.velmera.media.adapter;

import android.app.Activity;

import com.velmera.media.adapter.listener.VelmeraBannerListener;
import com.velmera.media.adapter.params.VelmeraPlatformParams;

public interface VelmeraBannerAdAdapter {
    void loadBannerAd(VelmeraPlatformParams params, Activity activity, VelmeraBannerListener listener);

    boolean isReady();

    void destroy();
}
