/* Stand-in for the AMPS ad SDK (xyz.adscope.amps), which is not part of this project. */
package xyz.adscope.amps.ad;

import standin.adserver.Ad;
import standin.adserver.AdServer;
import xyz.adscope.amps.common.AMPSError;
import xyz.adscope.amps.config.AMPSRequestParameters;

/** What the splash, banner, interstitial and reward ads share: one load of the space, ready until shown or destroyed. */
public abstract class AMPSBaseAd {
    protected final AMPSRequestParameters parameters;
    protected Ad ad;
    protected boolean used;

    protected AMPSBaseAd(AMPSRequestParameters parameters) {
        this.parameters = parameters;
    }

    public void loadAd() {
        AdServer.request(parameters.getSpaceId(), filled -> {
            if (!used) {
                ad = filled;
                loaded();
            }
        }, (code, message) -> failed(new AMPSError(code, message)));
    }

    /** From the load until shown or destroyed. */
    public boolean isReady() {
        return ad != null && !used;
    }

    public int getEcpm() {
        return ad == null ? 0 : (int) Math.round(ad.ecpm);
    }

    public void destroy() {
        used = true;
    }

    /** Tells the listener that the ad is in (not after a destroy). */
    protected abstract void loaded();

    /** Tells the listener that the load failed. */
    protected abstract void failed(AMPSError error);
}
