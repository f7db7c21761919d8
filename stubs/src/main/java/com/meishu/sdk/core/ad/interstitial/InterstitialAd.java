/* Stand-in for the Meishu (MS) ad SDK, which is not part of this project. */
package com.meishu.sdk.core.ad.interstitial;

import android.app.Activity;
import android.content.Context;

import com.meishu.sdk.core.ad.BaseAd;
import com.meishu.sdk.core.loader.InteractionListener;

import standin.adserver.Ad;
import standin.adserver.Creatives;

/** Shown full screen on the Activity given, or else on the loader's. */
public class InterstitialAd extends BaseAd {
    private InteractionListener listener;

    InterstitialAd(Context context, String pid, Ad ad) {
        super(context, pid, ad);
    }

    public void setInteractionListener(InteractionListener listener) { this.listener = listener; }

    public boolean isAdValid() { return valid; }

    public void showAd(Activity activity) {
        valid = false;
        Creatives.showFullScreen(activity != null ? activity : context, ad,
                () -> { if (listener != null) listener.onAdExposure(); },
                () -> { if (listener != null) listener.onAdClicked(); },
                () -> { if (listener != null) listener.onAdClosed(); });
    }
}
