/* Stand-in for the Meishu (MS) ad SDK, which is not part of this project. */
package com.meishu.sdk.core.ad.banner;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.meishu.sdk.core.ad.BaseAd;
import com.meishu.sdk.core.loader.InteractionListener;

import standin.adserver.Ad;
import standin.adserver.Creatives;

/** A banner: its view, made on the loader's Activity, reports exposure once attached to a window, and clicks. */
public class IBannerAd extends BaseAd {
    private InteractionListener listener;

    IBannerAd(Context context, String pid, Ad ad) {
        super(context, pid, ad);
    }

    public void setInteractionListener(InteractionListener listener) { this.listener = listener; }

    public void showAd(ViewGroup container) {
        View view = Creatives.view(context, ad, () -> { if (listener != null) listener.onAdClicked(); });
        container.addView(view);
        Creatives.onAttached(view, () -> { if (listener != null) listener.onAdExposure(); });
    }
}
