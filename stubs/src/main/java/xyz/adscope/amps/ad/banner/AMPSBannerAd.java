/* Stand-in for the AMPS ad SDK (xyz.adscope.amps), which is not part of this project. */
package xyz.adscope.amps.ad.banner;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import standin.adserver.Ad;
import standin.adserver.AdServer;
import standin.adserver.Creatives;
import xyz.adscope.amps.common.AMPSError;
import xyz.adscope.amps.config.AMPSRequestParameters;

public class AMPSBannerAd {
    private final AMPSRequestParameters parameters;
    private final AMPSBannerLoadEventListener listener;
    private Ad ad;
    private boolean used;

    public AMPSBannerAd(Context context, AMPSRequestParameters parameters, AMPSBannerLoadEventListener listener) {
        this.parameters = parameters;
        this.listener = listener;
    }

    public void loadAd() {
        AdServer.request(parameters.getSpaceId(), filled -> {
            if (!used) {
                ad = filled;
                listener.onAmpsAdLoaded();
            }
        }, (code, message) -> listener.onAmpsAdFailed(new AMPSError(code, message)));
    }

    /** From the load until shown or destroyed. */
    public boolean isReady() {
        return ad != null && !used;
    }

    public int getEcpm() {
        return ad == null ? 0 : (int) Math.round(ad.ecpm);
    }

    /** Renders the loaded banner into the container; on screen it counts as shown. */
    public void show(ViewGroup container) {
        if (isReady()) {
            used = true;
            View view = Creatives.view(container.getContext(), ad, listener::onAmpsAdClicked);
            container.addView(view);
            Creatives.onAttached(view, listener::onAmpsAdShow);
        }
    }

    public void destroy() {
        used = true;
    }
}
