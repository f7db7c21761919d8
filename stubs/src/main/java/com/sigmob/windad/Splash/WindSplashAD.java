/* Stand-in for the Sigmob ad SDK, which is not part of this project. */
package com.sigmob.windad.Splash;

import android.view.ViewGroup;

import com.sigmob.windad.WindAdError;
import com.sigmob.windad.WindBaseAd;

import standin.adserver.Creatives;

/** A splash: loads its placement's ad from the ad server and shows it in a container until its countdown ends. */
public class WindSplashAD extends WindBaseAd {
    private final WindSplashADListener listener;

    public WindSplashAD(WindSplashAdRequest request, WindSplashADListener listener) {
        super(request.placementId);
        this.listener = listener;
    }

    @Override
    protected void onLoadSuccess() {
        listener.onSplashAdLoadSuccess(placementId);
    }

    @Override
    protected void onLoadError(WindAdError error) {
        listener.onSplashAdLoadFail(error, placementId);
    }

    public void show(ViewGroup container) {
        if (!ready) {
            listener.onSplashAdShowError(new WindAdError(-1, "ad is not ready"), placementId);
            return;
        }
        ready = false;
        Creatives.showSplash(container, ad, () -> listener.onSplashAdShow(placementId),
                () -> listener.onSplashAdClick(placementId), () -> listener.onSplashAdClose(placementId));
    }
}
