/* Stand-in for the Sigmob ad SDK, which is not part of this project. */
package com.sigmob.windad.newInterstitial;

import android.app.Activity;
import android.content.Context;

import com.sigmob.windad.WindAdError;
import com.sigmob.windad.WindAds;
import com.sigmob.windad.WindBaseAd;

import standin.adserver.Creatives;

/** An interstitial: loads its placement's ad from the ad server and shows it full screen. */
public class WindNewInterstitialAd extends WindBaseAd {
    private WindNewInterstitialAdListener listener;

    public WindNewInterstitialAd(WindNewInterstitialAdRequest request) {
        super(request.placementId);
    }

    public void setWindNewInterstitialAdListener(WindNewInterstitialAdListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onLoadSuccess() {
        listener.onInterstitialAdLoadSuccess(placementId);
    }

    @Override
    protected void onLoadError(WindAdError error) {
        listener.onInterstitialAdLoadError(error, placementId);
    }

    /** Shows on the Activity given, or else on the context the SDK was initialized with. */
    public void show(Activity activity) {
        Context context = activity != null ? activity : WindAds.sharedAds().getContext();
        if (!ready || context == null) {
            listener.onInterstitialAdShowError(new WindAdError(-1, ready ? "WindAds is not initialized" : "ad is not ready"), placementId);
            return;
        }
        ready = false;
        Creatives.showFullScreen(context, ad, () -> listener.onInterstitialAdShow(placementId),
                () -> listener.onInterstitialAdClicked(placementId), () -> listener.onInterstitialAdClosed(placementId));
    }
}
