/* Stand-in for the CSJ ad SDK, which is not part of this project. */
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.view.View;

import standin.adserver.Creatives;

/** An express (banner) ad: its view holds the creative, shows once attached to a window, clicks on a click. */
public class TTNativeExpressAd {
    private final MediationManager manager;
    private final View view;
    private ExpressAdInteractionListener listener;

    TTNativeExpressAd(Context context, MediationManager manager) {
        this.manager = manager;
        view = Creatives.view(context, manager.ad, () -> {
            if (listener != null) listener.onAdClicked(getExpressAdView(), manager.interactionType());
        });
        Creatives.onAttached(view, () -> {
            manager.destroy();
            if (listener != null) listener.onAdShow(view, manager.interactionType());
        });
    }

    public interface ExpressAdInteractionListener {
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);

        /**
         * Never called in this stub, which has no render step; in CSJ, render() draws the view and
         * reports through these.
         */
        void onRenderFail(View view, String message, int code);

        void onRenderSuccess(View view, float width, float height);
    }

    public View getExpressAdView() {
        return view;
    }

    public void setExpressInteractionListener(ExpressAdInteractionListener listener) {
        this.listener = listener;
    }

    public MediationManager getMediationManager() {
        return manager;
    }

    public void destroy() {
        manager.destroy();
    }
}
