/* Stand-in for the AMPS ad SDK (xyz.adscope.amps), which is not part of this project. */
package xyz.adscope.amps.ad.splash;

import android.content.Context;
import android.view.ViewGroup;

import standin.adserver.Creatives;
import xyz.adscope.amps.ad.AMPSBaseAd;
import xyz.adscope.amps.common.AMPSError;
import xyz.adscope.amps.config.AMPSRequestParameters;

public class AMPSSplashAd extends AMPSBaseAd {
    private final AMPSSplashLoadEventListener listener;

    public AMPSSplashAd(Context context, AMPSRequestParameters parameters, AMPSSplashLoadEventListener listener) {
        super(parameters);
        this.listener = listener;
    }

    @Override
    protected void loaded() {
        listener.onAmpsAdLoaded();
    }

    @Override
    protected void failed(AMPSError error) {
        listener.onAmpsAdFailed(error);
    }

    /** Shows the loaded splash in the container; it closes itself after its countdown. */
    public void show(ViewGroup container) {
        if (isReady()) {
            used = true;
            Creatives.showSplash(container, ad, listener::onAmpsAdShow, listener::onAmpsAdClicked, listener::onAmpsAdDismiss);
        }
    }
}
