/* Stand-in for the mediation SDK's core, which loads these adapters and is not part of this project. */
package com.velmera.media.adapter.listener;

import android.os.Bundle;

import com.velmera.media.VelmeraAdapterError;
import com.velmera.media.bannerAd.VelmeraBannerMaterial;

public interface VelmeraBannerListener {
    void onAdViewLoaded(VelmeraBannerMaterial material, Bundle extras);

    void onAdViewLoadFailed(Bundle extras, VelmeraAdapterError error);

    void onAdViewShow(Bundle extras);

    void onAdViewClicked(Bundle extras);

    void onAdViewCollapsed(Bundle extras);
}
