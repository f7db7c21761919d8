/* Stand-in for the Meishu (MS) ad SDK, which is not part of this project. */
package com.meishu.sdk.core.ad.reward;

import android.app.Activity;
import android.content.Context;

import com.meishu.sdk.core.ad.BaseAd;

import java.util.HashMap;

import standin.adserver.Ad;
import standin.adserver.Creatives;

/** Shown full screen; closing it rewards, then closes. Video playback is not simulated, so the media listener hears nothing. */
public class RewardVideoAd extends BaseAd {
    private RewardInteractionListener listener;

    RewardVideoAd(Context context, String pid, Ad ad) {
        super(context, pid, ad);
    }

    public void setInteractionListener(RewardInteractionListener listener) { this.listener = listener; }

    public void setMediaListener(RewardAdMediaListener listener) { }

    public boolean isAdValid() { return valid; }

    public void destroy() { valid = false; }

    public void showAd(Activity activity) {
        valid = false;
        Creatives.showFullScreen(activity != null ? activity : context, ad,
                () -> { if (listener != null) listener.onAdExposure(); },
                () -> { if (listener != null) listener.onAdClicked(); },
                () -> {
                    if (listener != null) {
                        listener.onReward(new HashMap<>());
                        listener.onAdClosed();
                    }
                });
    }
}
