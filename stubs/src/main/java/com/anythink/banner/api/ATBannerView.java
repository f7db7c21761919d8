/* Stand-in for the TaKu (TopOn) ad SDK, which is not part of this project. */
package com.anythink.banner.api;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.anythink.core.api.ATAdStatusInfo;
import com.anythink.core.api.AdError;

import java.util.Map;

import standin.adserver.Ad;
import standin.adserver.AdServer;
import standin.adserver.Creatives;

/** A banner: on fill it holds the ad's creative (sized by "key_width"/"key_height"), shows once attached, clicks through it. */
public class ATBannerView extends FrameLayout {
    private String placementId;
    private Map<String, Object> localExtra = Map.of();
    private ATBannerExListener listener;
    private Ad ad;

    public ATBannerView(Context context) {
        super(context);
    }

    public void setPlacementId(String placementId) {
        this.placementId = placementId;
    }

    public void setLocalExtra(Map<String, Object> localExtra) {
        this.localExtra = localExtra == null ? Map.of() : localExtra;
    }

    public void setBannerAdListener(ATBannerExListener listener) {
        this.listener = listener;
    }

    /**
     * Loads once and never refreshes in this stub, so onBannerAutoRefreshed and
     * onBannerAutoRefreshFail are never called, unlike the TaKu banner, which can refresh itself.
     */
    public void loadAd() {
        AdServer.request(placementId, filled -> {
            ad = filled;
            removeAllViews();
            addView(Creatives.view(getContext(), ad, () -> listener.onBannerClicked(checkAdStatus().getATTopAdInfo())),
                    new LayoutParams(size("key_width"), size("key_height")));
            listener.onBannerLoaded();
            Creatives.onAttached(this, () -> listener.onBannerShow(checkAdStatus().getATTopAdInfo()));
        }, (code, message) -> listener.onBannerFailed(new AdError(code, message)));
    }

    private int size(String key) {
        Object value = localExtra.get(key);
        return value instanceof Integer && (Integer) value > 0 ? (Integer) value : ViewGroup.LayoutParams.MATCH_PARENT;
    }

    public ATAdStatusInfo checkAdStatus() {
        return new ATAdStatusInfo(placementId, ad);
    }

    public void destroy() {
        removeAllViews();
        ad = null;
    }
}
