/* Stand-in for the TaKu (TopOn) ad SDK, which is not part of this project. */
package com.anythink.nativead.api;

import android.content.Context;

import com.anythink.core.api.ATAdStatusInfo;
import com.anythink.core.api.AdError;

import standin.adserver.Ad;
import standin.adserver.AdServer;

/** Loads native ads of a placement; the loaded ad is taken once with getNativeAd. */
public class ATNative {
    private final Context context;
    private final String placementId;
    private final ATNativeNetworkListener listener;
    private Ad ad;
    private NativeAd nativeAd;

    public ATNative(Context context, String placementId, ATNativeNetworkListener listener) {
        this.context = context;
        this.placementId = placementId;
        this.listener = listener;
    }

    public void makeAdRequest() {
        AdServer.request(placementId, filled -> {
            ad = filled;
            nativeAd = new NativeAd(context, ad, checkAdStatus().getATTopAdInfo());
            listener.onNativeAdLoaded();
        }, (code, message) -> listener.onNativeAdLoadFail(new AdError(code, message)));
    }

    /** The loaded ad, handed out once; null before a fill or once taken. */
    public NativeAd getNativeAd() {
        NativeAd taken = nativeAd;
        nativeAd = null;
        return taken;
    }

    public ATAdStatusInfo checkAdStatus() {
        return new ATAdStatusInfo(placementId, ad);
    }
}
