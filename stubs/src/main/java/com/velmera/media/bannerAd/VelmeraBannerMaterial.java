/* Stand-in for the mediation SDK's core, which loads these adapters and is not part of this project. */
package com.velmera.media.bannerAd;

import android.view.View;

/** A loaded banner: the view the host places, and the network's ad behind it. */
public class VelmeraBannerMaterial {
    private final View bannerView;
    private final Object ad;

    private VelmeraBannerMaterial(View bannerView, Object ad) {
        this.bannerView = bannerView;
        this.ad = ad;
    }

    public View getBannerView() {
        return bannerView;
    }

    public Object getAd() {
        return ad;
    }

    public static class Builder {
        private final View view;
        private final Object ad;

        public Builder(View view, Object ad) {
            this.view = view;
            this.ad = ad;
        }

        public VelmeraBannerMaterial build() {
            return new VelmeraBannerMaterial(view, ad);
        }
    }
}
