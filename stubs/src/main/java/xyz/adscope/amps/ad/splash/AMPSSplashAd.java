/* Stand-in for the AMPS ad SDK (xyz.adscope.amps), which is not part of this project. */
package xyz.adscope.amps.ad.splash;

import android.content.Context;
import android.view.ViewGroup;

import standin.adserver.Ad;
import standin.adserver.AdServer;
import standin.adserver.Creatives;
import xyz.adscope.amps.common.AMPSError;
import xyz.adscope.amps.config.AMPSRequestParameters;

public class AMPSSplashAd {
    private final AMPSRequestParameters parameters;
    private final AMPSSplashLoadEventListener listener;
    private Ad ad;
    private boolean used;

    public AMPSSplashAd(Context context, AMPSRequestParameters parameters, AMPSSplashLoadEventListener listener) {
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

    /** Shows the loaded splash in the container; it closes itself after its countdown. */
    public void show(ViewGroup container) {
        if (isReady()) {
            used = true;
            Creatives.showSplash(container, ad, listener::onAmpsAdShow, listener::onAmpsAdClicked, listener::onAmpsAdDismiss);
        }
    }

    public void destroy() {
        used = true;
    }
}
